/*
 * Collects a name and a remark for a new meeting room and posts them, with the member's company
 * id, to the add service. On success it sets MyApplication.isRefresh, which makes the list screen
 * reload from page 1 when it resumes. An ad container is shown only when ads are enabled app-wide
 * and the member's VipStatus is not 1. The pull-to-refresh frame accepts gestures but loads
 * nothing and hides its indicators.
 */
package com.lanbevio.huban.activity.Mine;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.Map;

public class MeetingRoomAddActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    /**
     * Read before the views are set up; supplies CompanyId and VipStatus.
     */
    private MemberInfo memberInfo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_meeting_room_add);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo=MemberManager.getInstance(mContext).getMemberInfo();
        // flContainer is used here, so ButterKnife.bind in setContentLayout must already have run.
        if (memberInfo.VipStatus!=1&&MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("AD_SLOT_ID",flContainer, 600,150);
        }else flContainer.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_name.setTypeface(tf);
        et_name.setTypeface(tf);
        et_remark.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        //refresh and load more
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                // Pull-up is allowed only when the content is scrolled to its bottom.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                // Pull-down is allowed only when the content is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_save})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                addMeetingRoom();
                break;
        }
    }

    private void addMeetingRoom() {
        // Both fields are trimmed, so a name made only of spaces counts as empty.
        String name = et_name.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        // No request is sent without a name; the remark may be empty.
        if (name.isEmpty()) {
            showToast("请输入会议室名称");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("companyId", "" + memberInfo.CompanyId);
        params.put("roomName", name);
        params.put("remark", remark);
        // Both callbacks close the progress dialog before any result dialog appears.
        showProgressDialog();
        OkHttpClientManager.postAsyn("http://service.example/AppService.svc/AddMeetingRoom", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                // A transport failure shows a generic server-error message instead of the
                // add-failed one.
                dismissProgressDialog();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code response) {
                dismissProgressDialog();
                Log.i("addMeetingRoom",  response.toString());
                if (response.Code == 0) {
                    // Tells the list screen to reload when it next resumes; this is set only on
                    // success, so a failed add leaves that list untouched.
                    MyApplication.isRefresh=true;
                    showSuccessDialog("添加成功");
                } else {
                    showFailedDialog("添加失败,请重试");
                }
            }
        });

    }
}
