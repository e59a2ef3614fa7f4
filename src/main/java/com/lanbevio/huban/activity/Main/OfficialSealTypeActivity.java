/*
 * Shows a list of seal types and returns the one the user taps to the calling screen. Tapping row
 * N picks the Nth declared OfficialSealType constant. The result is sent with result code 125
 * under the extra key "OfficialSealType", then the screen closes. A promotional container is shown
 * only for non-VIP members when ads are enabled. Pull-to-refresh and load-more gestures are
 * accepted but end at once with nothing to load.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.OfficialSealTypeAdapter;
import com.lanbevio.huban.entity.OfficialSealType;
import com.lanbevio.huban.manager.MemberManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class OfficialSealTypeActivity extends BaseActivity {
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    public void setContentLayout() {
        // The layout must be inflated before ButterKnife.bind, because binding looks up every
        // @BindView id and throws if one is missing.
        setContentView(R.layout.activity_official_seal_type);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The container is shown only when VipStatus differs from 1 and the global showAd flag is
        // set. Otherwise it is collapsed with GONE, so it takes no space. This relies on
        // flContainer being bound already.
        if (MemberManager.getInstance(mContext).getMemberInfo().VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            // The container, id string and size values are passed straight to the inherited
            // loader. This method does not read or change them.
            loadExpressAd("945248381", flContainer, 600, 150);
        } else
            flContainer.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        OfficialSealTypeAdapter adapter = new OfficialSealTypeAdapter(mContext);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The row position is used as an enum ordinal. Position 0 yields the first
                // declared constant and position 2 the third. The adapter's row order must
                // therefore match the enum's declaration order. A position past the last constant
                // throws ArrayIndexOutOfBoundsException.
                OfficialSealType type = OfficialSealType.values()[position];
                Intent intent = new Intent();
                intent.putExtra("OfficialSealType", type);
                // The caller must match result code 125 and read the enum from the
                // "OfficialSealType" extra. Enum constants are Serializable, so putExtra stores it
                // as such.
                setResult(125, intent);
                finish();
            }
        });
        // The handler turns pull gestures into no-ops. Each check hides the header or footer and
        // calls refreshComplete. Each begin callback calls refreshComplete as well, so no
        // indicator stays visible.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(final PtrFrameLayout frame, final View content, final View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                // The return value still reports whether the list can be pulled up, so scrolling
                // inside the list keeps working normally.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
    }

    @OnClick({R.id.iv_back})
    @Override
    public void onClickEvent(View v) {
        // Only iv_back is registered for this handler, so every other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
