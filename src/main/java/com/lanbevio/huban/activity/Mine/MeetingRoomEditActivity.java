/*
 * Lets the user edit or delete one meeting room, which is passed in through the launching Intent
 * under the key "MeetingRoomBean". setContentLayout binds the views, and dealLogicBeforeInitView
 * needs them bound because it uses flContainer to show or hide an ad. initView sets fonts, and
 * dealLogicAfterInitView fills the two inputs and makes the pull layout bounce only. The three
 * header icons go through onClickEvent to finish, to a confirm-then-delete dialog, or to a checked
 * update. Each network call posts the room Id and, on Code 0, sets the shared
 * MyApplication.isRefresh flag and closes the screen.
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
import com.lanbevio.huban.entity.MeetingRoomBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.AlertDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.Map;

public class MeetingRoomEditActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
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
     * Room being edited, read from the Intent. It must be present, because dealLogicAfterInitView,
     * delete and update read its fields with no null check.
     */
    private MeetingRoomBean meetingRoomBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_meeting_room_edit);
        // Binding must come after setContentView so the ids resolve in the inflated layout; every
        // @BindView field stays null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        meetingRoomBean = (MeetingRoomBean)getIntent().getSerializableExtra("MeetingRoomBean");


        // The ad container is hidden when the member's VipStatus is 1 or when the app-wide showAd
        // flag is off. Only in the other case is an express ad loaded into it at 600 by 150.
        if(MemberManager.getInstance(mContext).getMemberInfo().VipStatus == 1||!MyApplication.showAd){
            flContainer.setVisibility(View.GONE);
        }else{
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("945248381",flContainer,600,150);
        }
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
        et_name.setText(meetingRoomBean.RoomName);
        et_remark.setText(meetingRoomBean.Remark);

        // 只保留回弹效果：隐藏头尾视图，不刷新也不加载
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Hiding the footer each time the layout asks whether it may pull up keeps the
                // overscroll bounce with no loading footer. refreshComplete here and in the begin
                // callbacks ends any load state at once.
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                // A pull is still allowed only when the library's default check says the content
                // cannot scroll further that way.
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
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
    }

    /**
     * The three bound icons all end here; an id not listed in the switch does nothing.
     */
    @OnClick({R.id.iv_back,R.id.iv_delete,R.id.iv_save})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_save:
                update();
                break;
        }
    }

    /**
     * Only the positive button deletes. The negative button has an empty listener, so cancelling
     * leaves the room as it was.
     */
    private void showDeleteDialog(){
        new AlertDialog(mContext).builder().setCancelable(true)
                .setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    private void delete(){
        Map<String, String> paramsMap = new HashMap<>();
        // The Id is sent as its decimal string; for example, Id 42 becomes "42".
        paramsMap.put("id",meetingRoomBean.Id+"");
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/DeleteMeetingRoom",paramsMap,new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }
            @Override
            public void onResponse(Code response) {
                Log.i("deleteMeetingRoom",response.toString());
                // Result codes: 0 means deleted, so the refresh flag is set and the screen closes.
                // 11 means the room still has meetings, and the screen stays open. Any other code
                // shows a generic failure.
                if(response.Code == 0){
                    MyApplication.isRefresh = true;
                    showToast("删除成功");
                    finish();
                }else if(response.Code == 11){
                    showToast("该会议室下存在会议,无法删除");
                }else{
                    showToast("删除失败,请重试");
                }

            }
        });
    }

    /**
     * Both inputs are trimmed before the check, so a name of only spaces counts as empty and stops
     * the request. The remark may be empty and is then sent as an empty string.
     */
    private void update(){
        String roomName = et_name.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();



        if(roomName.isEmpty()){
            showToast("请输入会议室名称");
            return;
        }


        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id",meetingRoomBean.Id+"");
        paramsMap.put("roomName",roomName);
        paramsMap.put("remark",remark);
        // Unlike delete, only code 0 is singled out here; every other code shows the same retry
        // message and the screen stays open.
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/UpdateMeetingRoom",paramsMap,new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request shows the base class's generic error, and isRefresh is left
                // unchanged.
                showSystemError();
            }
            @Override
            public void onResponse(Code response) {
                Log.i("deleteMeetingRoom",response.toString());
                if(response.Code == 0){
                    MyApplication.isRefresh = true;
                    showToast("修改成功");
                    finish();
                }else{
                    showToast("修改失败,请重试");
                }

            }
        });
    }
}
