/*
 * Shows one meeting's details, starting from the MeetingBean passed in the intent and fetching it
 * again from the server each time the screen resumes. dealLogicBeforeInitView reads the intent and
 * decides whether to show the ad container, and initView sets the fonts. dealLogicAfterInitView
 * shows the delete icon only to holders of the SeeAllMeetings authority and makes pull gestures
 * load nothing. getMeetingById replaces the shared meetingBean field on a successful reply, then
 * initData copies that field into the views. deleteMeeting posts the same id and closes the screen
 * on success after setting MyApplication.isRefresh.
 */
package com.lanbevio.huban.activity.Main;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.MeetingDetailAdapter;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MeetingBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.AlertDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.Map;

public class MeetingDetailActivity extends BaseActivity {
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_initiator)
    TextView tv_initiator;
    @BindView(R.id.item_initiator)
    TextView item_initiator;
    @BindView(R.id.tv_meetingRoom)
    TextView tv_meetingRoom;
    @BindView(R.id.item_meetingRoom)
    TextView item_meetingRoom;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.item_time)
    TextView item_time;
    @BindView(R.id.tv_theme)
    TextView tv_theme;
    @BindView(R.id.item_theme)
    TextView item_theme;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_participants)
    TextView tv_participants;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Holds the meeting being shown: set from the intent, replaced by a successful reload, and its
     * Id is what both reload and delete send.
     */
    private MeetingBean meetingBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_meeting_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // getMeetingById in onResume reads meetingBean.Id, so this extra must be read before the
        // screen first resumes.
        meetingBean = (MeetingBean) getIntent().getSerializableExtra("MeetingBean");
        // The ad container is shown only when the member's VipStatus is not 1 and ads are switched
        // on globally; for example VipStatus 0 with showAd true shows it, while VipStatus 1 hides
        // it whatever showAd is.
        if (MemberManager.getInstance(mContext).getMemberInfo().VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("945248381", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // The title and the theme value use the heiti typeface; every other label uses tf.
        tv_title.setTypeface(heiti);
        tv_initiator.setTypeface(tf);
        item_initiator.setTypeface(tf);
        tv_meetingRoom.setTypeface(tf);
        item_meetingRoom.setTypeface(tf);
        tv_time.setTypeface(tf);
        item_time.setTypeface(tf);
        tv_theme.setTypeface(tf);
        item_theme.setTypeface(heiti);
        tv_content.setTypeface(tf);
        tv_participants.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {

        // Deletion is offered only to users with the SeeAllMeetings authority; for anyone else the
        // icon is hidden, so the delete case in onClickEvent cannot be reached by a tap.
        if (AuthorityUtils.hasAuth(mContext, Authority.SeeAllMeetings)) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }

        // Each check hides the header or footer and calls refreshComplete, and both begin
        // callbacks finish at once, so a pull in either direction loads nothing and the layout
        // springs back.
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
    public void onResume() {
        super.onResume();
        // Because the reload happens here rather than once at creation, the details are fetched
        // again every time the screen returns to the front.
        getMeetingById();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_delete})
    public void onClickEvent(View view) {
        // Both icons reach this method through the click listeners set up by the view binding.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the meeting; on failure the data passed in the intent is shown.
     */
    private void getMeetingById() {
        // The id is sent as a string form field; for example Id 42 is sent as "42".
        Map<String, String> params = new HashMap<>();
        params.put("id", meetingBean.Id + "");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetMeetingById", params, new MyResultCallback<MeetingBean>() {
            @Override
            public void onError(Request request, Exception e) {
                initData();
            }

            @Override
            public void onResponse(MeetingBean response) {
                Log.i("GetMeetingById", response.toString());
                // Only Code 0 replaces meetingBean; any other code keeps the previous bean and
                // renders that instead.
                if (response.Code == 0) {
                    meetingBean = response;
                    initData();
                } else {
                    initData();
                }
            }
        });
    }

    /**
     * Copies meetingBean into the views; it is called only from the reload callbacks, so nothing
     * is filled in until the first reply or error arrives.
     */
    private void initData() {
        item_initiator.setText(meetingBean.UserName);
        item_meetingRoom.setText(meetingBean.RoomName);
        // Start and end are joined exactly as given; for example "09:00" and "10:00" become "09:00
        // ~ 10:00".
        item_time.setText(meetingBean.StartTime + " ~ " + meetingBean.EndTime);
        item_theme.setText(meetingBean.MeetingTitle);
        // Empty content hides the whole text view rather than leaving a blank line; a later reload
        // that brings content makes it visible again.
        if (meetingBean.MeetingContent.isEmpty()) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(meetingBean.MeetingContent);
            tv_content.setVisibility(View.VISIBLE);
        }
        // A new adapter is built from MeetingRelation on every render, so each reload replaces the
        // participant grid as a whole.
        final MeetingDetailAdapter adapter = new MeetingDetailAdapter(mContext, meetingBean.MeetingRelation);
        gv.setAdapter(adapter);
    }

    /**
     * Only the positive button calls deleteMeeting; the negative button's handler is empty.
     */
    private void showDeleteDialog() {
        new AlertDialog(mContext).builder().setCancelable(true)
                .setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMeeting();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    private void deleteMeeting() {
        Map<String, String> params = new HashMap<>();
        params.put("id", meetingBean.Id + "");
        // On Code 0 the shared MyApplication.isRefresh flag is set before the screen finishes;
        // other codes keep the screen open with a retry message, and transport errors go to
        // showSystemError.
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/DeleteMeeting", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("DeleteMeeting", response.toString());
                if (response.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("删除成功");
                    finish();
                } else {
                    showToast("删除失败,请重试");
                }
            }
        });
    }
}
