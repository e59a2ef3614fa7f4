/*
 * Lets the signed-in member fill in a new meeting and post it to the server.
 * dealLogicBeforeInitView loads memberInfo, which dealLogicAfterInitView and addMeeting later
 * read, so that hook has to run before either of them. Start and end times come from a date-time
 * picker. The room and the participant list come back from two child screens through
 * onActivityResult. addMeeting checks every field, joins the participant ids and posts the form.
 * It then reacts to the numeric code in the reply.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.Mine.MeetingRoomActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MeetingRoomBean;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.TimeUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingAddActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_initiator)
    TextView tv_initiator;
    @BindView(R.id.item_initiator)
    TextView item_initiator;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.item_start)
    TextView item_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.item_end)
    TextView item_end;
    @BindView(R.id.tv_meetingRoom)
    TextView tv_meetingRoom;
    @BindView(R.id.item_meetingRoom)
    TextView item_meetingRoom;
    @BindView(R.id.tv_participants)
    TextView tv_participants;
    @BindView(R.id.item_participants)
    TextView item_participants;
    @BindView(R.id.tv_theme)
    TextView tv_theme;
    @BindView(R.id.et_theme)
    EditText et_theme;
    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.ll_meetingRoom)
    LinearLayout ll_meetingRoom;
    @BindView(R.id.ll_chooseParticipants)
    LinearLayout ll_chooseParticipants;

    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout  flContainer;

    /**
     * Signed-in member. It supplies the initiator name, the VIP check for the ad and the
     * addMemberId parameter.
     */
    private MemberInfo  memberInfo;
    /**
     * Room picked in MeetingRoomActivity. It stays null until a reply arrives, and addMeeting
     * refuses to submit while it is null.
     */
    private MeetingRoomBean meetingRoomBean;
    /**
     * Starts empty. Each reply from ContactsActivity replaces the whole list, and the list is sent
     * back as the current selection on the next pick.
     */
    private List<MemberBean>  participantsList=new ArrayList<MemberBean>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_meeting_add);
        // Binding must follow setContentView, because the views are looked up in the content that
        // was just set.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo=MemberManager.getInstance(mContext).getMemberInfo();
        // The container is shown and an express ad is loaded only when VipStatus is not 1 and the
        // application's showAd flag is set. Otherwise the container is removed from layout.
        if(memberInfo.VipStatus!=1 && MyApplication.showAd){
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_CODE_ID",flContainer,600,150);
        }else{
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_initiator.setTypeface(tf);
        item_initiator.setTypeface(tf);
        tv_start.setTypeface(tf);
        item_start.setTypeface(tf);
        tv_end.setTypeface(tf);
        item_end.setTypeface(tf);
        tv_meetingRoom.setTypeface(tf);
        item_meetingRoom.setTypeface(tf);
        tv_participants.setTypeface(tf);
        item_participants.setTypeface(tf);
        tv_theme.setTypeface(tf);
        et_theme.setTypeface(tf);
        et_content.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Reads memberInfo, so it depends on dealLogicBeforeInitView having loaded it.
        item_initiator.setText(memberInfo.UserName);

        // Every callback calls refreshComplete at once, and the check methods hide the header or
        // footer. So a pull never shows a refresh or load-more state, while the checks still
        // return the library's default pull tests.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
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

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_start, R.id.ll_end, R.id.ll_meetingRoom,
            R.id.ll_chooseParticipants})
    public void onClickEvent(View view) {
        // Views are matched by id. Back closes the screen, save submits, and the four rows open
        // the pickers.
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_save:
                addMeeting();
                break;
            case R.id.ll_chooseParticipants:
                //选择参会人员
                chooseParticipants();
                break;
            case R.id.ll_meetingRoom:
                //选择会议室
                chooseMeetingRoom();
                break;
            case R.id.ll_start:
                //选择开始时间
                chooseDateTime(item_start);
                break;
            case R.id.ll_end:
                //选择结束时间
                chooseDateTime(item_end);
                break;
        }
    }

    /**
     * Sets item to the picked time, e.g. a date picked at 09:30 is written as its year-month-day
     * followed by "09:30".
     */
    private void chooseDateTime(final TextView item) {
        TimePickerView pvTime = new TimePickerView.Builder(mContext, (date, v) -> {
            String time= TimeUtils.getStringDate(date,"yyyy-MM-dd HH:mm");
            // Only item_start and item_end are handled; any other view passed in leaves both
            // labels unchanged.
            switch (item.getId()){
                case R.id.item_start:
                    item_start.setText(time);
                    break;
                case R.id.item_end:
                    item_end.setText(time);
                    break;
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitColor(Color.parseColor("#ec6d51"))
                .setCancelColor(Color.parseColor("#666666"))
                .build();
        pvTime.show();
    }

    private void chooseParticipants() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        // Passes the current selection so the contacts screen receives it. Request code 110 routes
        // the reply in onActivityResult.
        intent.putExtra("HasSelectedMemberList", (Serializable) participantsList);
        startActivityForResult(intent, 110);
    }

    private void chooseMeetingRoom() {
        Intent intent = new Intent(mContext, MeetingRoomActivity.class);
        // Request code 111 routes the reply to the room branch of onActivityResult.
        intent.putExtra("isChoose", true);
        startActivityForResult(intent, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Replies are told apart by request code alone. A null intent leaves the earlier selection
        // and its label untouched.
        switch (requestCode){
            case 110:
                if (intent != null) {
                    participantsList = (List<MemberBean>) intent.getSerializableExtra("SelectedMemberList");
                    // The label shows the count followed by 人, e.g. three selected members display
                    // as 3人.
                    item_participants.setText(participantsList.size()+"人");
                }
                break;
            case 111:
                if (intent != null) {
                    meetingRoomBean = (MeetingRoomBean) intent.getSerializableExtra("MeetingRoomBean");
                    // The room label shows the returned bean's RoomName, and the bean itself is
                    // kept for its Id.
                    item_meetingRoom.setText(meetingRoomBean.RoomName);
                }
                break;
        }
    }

    private void addMeeting() {
        // Checks run in this order: start, end, room, participants, theme. The first failure shows
        // a toast and returns without sending anything. Content may be left empty.
        String start=item_start.getText().toString().trim();
        String end=item_end.getText().toString().trim();
        String theme=et_theme.getText().toString().trim();
        String content=et_content.getText().toString().trim();
        if(start.isEmpty()){
            showToast("请选择会议开始时间");
            return;
        }
        if(end.isEmpty()){
            showToast("请选择会议结束时间");
            return;
        }
        if(meetingRoomBean==null){
            showToast("请选择会议地点");
            return;
        }
        if(participantsList.size()==0){
            showToast("请选择参会人员");
            return;
        }
        if(theme.isEmpty()){
            showToast("请输入会议主题");
            return;
        }
        // Save stays disabled until the request errors or responds, so repeated taps cannot post
        // the same meeting twice.
        iv_save.setEnabled(false);
        StringBuilder memberBuilder=new StringBuilder();
        for (MemberBean memberBean : participantsList) {
            memberBuilder.append(memberBean.Id);
            memberBuilder.append(",");
        }
        // Drops the trailing comma, e.g. ids 5 and 9 build "5,9," and become "5,9". The earlier
        // size check means at least one id is always present here.
        memberBuilder=new StringBuilder(memberBuilder.substring(0,memberBuilder.length()-1));
        Map<String, String> params = new HashMap<>();
        // Numeric ids are turned into strings by concatenating them with an empty string.
        params.put("roomId",  meetingRoomBean.Id + "");
        params.put("addMemberId", memberInfo.Id + "");
        params.put("meetingContent", content);
        params.put("meetingTitle", theme);
        params.put("startTime", start);
        params.put("endTime", end);
        params.put("memberArray", memberBuilder.toString());
        // Both callbacks below dismiss this dialog and enable save again, so neither outcome
        // leaves the screen locked.
        showProgressDialog();
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/AddMeeting", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
                iv_save.setEnabled(true);
            }

            @Override
            public void onResponse(Code code) {
                dismissProgressDialog();
                iv_save.setEnabled(true);
                Log.i("AddMeeting", code.toString());
                // Code 0 is success and sets MyApplication.isRefresh. Code 12 means the time slot
                // conflicts with another meeting. Any other code shows a generic failure.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showSuccessDialog("添加成功");
                } else if (code.Code == 12) {
                    //会议时间段与其他会议冲突
                    showFailedDialog("当前会议时间段与其他会议冲突,请更换会议室或重新选择开会时间");
                } else {
                    showFailedDialog("添加失败,请重试");
                }
            }
        });

    }
}
