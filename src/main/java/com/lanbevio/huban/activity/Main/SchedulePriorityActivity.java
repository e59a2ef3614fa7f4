/*
 * Lets the user pick a schedule priority from a list and returns it to the caller with result code
 * 128, putting the chosen SchedulePriority in the extra "SchedulePriority". Rows come from
 * SchedulePriorityAdapter, and a tapped row's position is used as an index into
 * SchedulePriority.values(), so the adapter has to list the priorities in enum order. The
 * pull-to-refresh frame ends every pull right away and loads nothing. The back button finishes the
 * screen without setting a result.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.SchedulePriorityAdapter;
import com.lanbevio.huban.entity.SchedulePriority;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class SchedulePriorityActivity extends BaseActivity {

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
        setContentView(R.layout.activity_schedule_priority);
        // Binding must come after setContentView, because the @BindView fields are looked up in
        // that layout and stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // Depends on tv_title having been bound in setContentLayout.
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        initList();

        // Both check methods hide their indicator and call refreshComplete immediately, so a pull
        // never shows a header or footer and never leaves the frame in a refreshing state.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Nothing is loaded; the pull is simply ended.
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
    }

    @OnClick({R.id.iv_back})
    @Override
    public void onClickEvent(View v) {
        // Only the back button is routed here, through the @OnClick binding.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;

        }
    }

    private void initList() {
        SchedulePriorityAdapter adapter = new SchedulePriorityAdapter(mContext);
        // The list has no header views, so a row's click position matches the adapter index used
        // below.
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the third row (position 2) selects values()[2]; the index is
                // taken directly, so a row beyond the enum's size would throw.
                SchedulePriority s = SchedulePriority.values()[position];
                Intent intent = new Intent();
                // Enums are Serializable, so this call stores the constant through the
                // Serializable extra overload.
                intent.putExtra("SchedulePriority", s);
                // 设置结果，并进行传送
                setResult(128,intent);
                // Finishing right after setResult delivers the code 128 and the intent to the
                // activity that started this one.
                finish();
            }
        });
    }
}
