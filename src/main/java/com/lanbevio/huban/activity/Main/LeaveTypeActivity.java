/*
 * Shows a list of leave types and returns the chosen one to the screen that started it.
 * setContentLayout sets the layout and binds the views, and the other hooks, called from
 * BaseActivity, set up pull-to-refresh, the title typeface and the list. A row tap puts the
 * matching LeaveType into the result and closes the screen. The back arrow closes it with no
 * result. Pull gestures are accepted but end at once without any reload.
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
import com.lanbevio.huban.adapter.LeaveTypeAdapter;
import com.lanbevio.huban.entity.LeaveType;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class LeaveTypeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ptr)
    PtrFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_leave_type);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Both refresh and load-more are allowed but finish immediately: the header or footer is
        // hidden and refreshComplete is called, so the list never shows a loading state.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return true;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void initView() {
        // heiti is a typeface provided by BaseActivity, applied here to the title only.
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        LeaveTypeAdapter adapter = new LeaveTypeAdapter(mContext);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes straight into LeaveType.values(), so the adapter's rows
                // must follow the enum's declaration order; for example, tapping row 2 returns the
                // third constant.
                LeaveType leaveType = LeaveType.values()[i];
                Intent intent = new Intent();
                intent.putExtra("LeaveType", leaveType);
                // A caller must check for result code 118 and read the "LeaveType" extra to
                // receive the choice.
                setResult(118, intent);
                finish();
            }
        });
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onClickEvent(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
