/*
 * Shows one member's card, fetched from the app service on every resume, either by id or by phone
 * as the intent selects. A successful answer is stored in memberBean and drawn by initData. Clicks
 * other than back do nothing until memberBean is set. After that they dial or text the member's
 * phone, open a JMessage chat whose user is looked up by that phone, or pass the bean or its Id on
 * to the edit, profile and work-record screens. The edit button's visibility is decided once, from
 * the signed-in user's info read before the views are set up.
 */
package com.lanbevio.huban.activity.Contact;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.Main.JobRecordActivity;
import com.lanbevio.huban.activity.Message.ChatActivity;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.XCRoundImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Another member's card: avatar, name, gender, department and position, with buttons to call,
 * text or chat with the member, and rows opening the full profile and the member's work records.
 * The member is loaded by "MemberId", or by "Phone" when "UsePhone" is set (the IM user name is
 * the member's phone). Managers and holders of EmployeeManager also get the edit button.
 */
public class MemberCardActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_tel)
    ImageView iv_tel;
    @BindView(R.id.iv_gender)
    ImageView iv_gender;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;
    @BindView(R.id.xcr_avatar)
    XCRoundImageView xcr_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_cardDetail)
    TextView tv_cardDetail;
    @BindView(R.id.tv_jobInfo)
    TextView tv_jobInfo;
    @BindView(R.id.tv_jobDetail)
    TextView tv_jobDetail;
    @BindView(R.id.ll_cardDetail)
    LinearLayout ll_cardDetail;
    @BindView(R.id.ll_jobDetail)
    LinearLayout ll_jobDetail;

    /**
     * The signed-in user, not the member on the card; here it only decides whether the edit button
     * shows.
     */
    private MemberInfo memberInfo;
    /**
     * Null until the first answer arrives; the clicks that need the member do nothing before.
     */
    private MemberBean memberBean;
    private boolean usePhone = false;
    private String phone;
    /**
     * Stays 0 when the extra is absent; with usePhone false the request then asks for id "0".
     */
    private int memberId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_member_card);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // Only one key is used per request: the phone when this is true, otherwise memberId.
        usePhone = getIntent().getBooleanExtra("UsePhone", false);
        phone = getIntent().getStringExtra("Phone");
        memberId = getIntent().getIntExtra("MemberId", 0);
    }

    @Override
    public void initView() {
        tv_name.setTypeface(heiti);
        tv_department.setTypeface(tf);
        tv_position.setTypeface(tf);
        tv_cardDetail.setTypeface(tf);
        tv_jobInfo.setTypeface(heiti);
        tv_jobDetail.setTypeface(tf);
        tv_cardDetail.setText("个人资料");
        tv_jobInfo.setText("工作");
        tv_jobDetail.setText("工作记录");
    }

    @Override
    public void dealLogicAfterInitView() {
        // The same rule as the profile's private section: managers and employee administrators.
        if (memberInfo.IsManager == 1 || AuthorityUtils.hasAuth(mContext, Authority.EmployeeManager)) {
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_edit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so changes made on the edit screen show.
        getMember();
    }

    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.iv_tel, R.id.iv_message, R.id.iv_chat,
            R.id.ll_cardDetail, R.id.ll_jobDetail})
    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Every action below reads memberBean, so until the first successful answer only back
        // responds.
        if (memberBean == null) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_edit:
                intent = new Intent(mContext, MemberInfoActivity.class);
                intent.putExtra("MemberBean", memberBean);
                startActivity(intent);
                break;
            case R.id.iv_tel:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + memberBean.Phone)));
                break;
            case R.id.iv_message:
                // The smsto: scheme opens a messaging app with the member's phone as the
                // recipient.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + memberBean.Phone)));
                break;
            case R.id.iv_chat:
                startChat();
                break;
            case R.id.ll_cardDetail:
                intent = new Intent(mContext, MemberDetailActivity.class);
                intent.putExtra("MemberBean", memberBean);
                startActivity(intent);
                break;
            case R.id.ll_jobDetail:
                intent = new Intent(mContext, JobRecordActivity.class);
                // The record screen gets the card member's Id from the loaded bean, not the
                // signed-in user's.
                intent.putExtra("MemberId", memberBean.Id);
                intent.putExtra("IsOne", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * The member's IM user is the one named by the phone, as the contacts list's forwarding does.
     */
    private void startChat() {
        JMessageClient.getUserInfo(memberBean.Phone, new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                // A result code of 0 means the IM server found the user; userInfo is only read in
                // that branch.
                if (i == 0) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("mIsSingle", true);
                    // The conversation target uses the user name and app key returned by the IM
                    // server, not the typed phone.
                    intent.putExtra("ConversationTargetId", userInfo.getUserName());
                    intent.putExtra("ConversationTargetAppKey", userInfo.getAppKey());
                    intent.putExtra("title", memberBean.UserName);
                    startActivity(intent);
                } else {
                    showToast("获取用户信息失败");
                }
            }
        });
    }

    private void getMember() {
        Map<String, String> params = new HashMap<>();
        String url;
        if (usePhone) {
            params.put("phone", phone);
            url = "http://appservice.example/AppService.svc/GetMemberByPhone";
        } else {
            // The id is sent as text, e.g. memberId 42 becomes "42".
            params.put("id", "" + memberId);
            url = "http://appservice.example/AppService.svc/GetMemberById";
        }
        // Each resume issues a new request. Whichever successful answer arrives last sets
        // memberBean and redraws the card.
        OkHttpClientManager.postAsyn(url, params, new MyResultCallback<MemberBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(MemberBean response) {
                Log.i("GetMember", response.toString());
                // On a non-zero Code, memberBean keeps its earlier value, so the card keeps the
                // last good data, or stays blank before the first success.
                if (response.Code == 0) {
                    memberBean = response;
                    initData();
                } else {
                    showToast("获取员工信息失败,请重试");
                }
            }
        });
    }

    /**
     * Called only after a successful answer has been stored, so memberBean is set here.
     */
    private void initData() {
        tv_name.setText(memberBean.UserName);
        tv_department.setText(memberBean.DepartmentName);
        tv_position.setText(memberBean.Position);
        // Blue for Gender 1 (男), pink otherwise (女), as the profile reads Gender.
        iv_gender.setColorFilter(memberBean.Gender == 1 ? Color.parseColor("#2F80ED") : Color.parseColor("#EB5787"));
        // A non-empty HeadImage is a path appended to the image host. Otherwise the bundled
        // default avatar is used. Both go through CropSquareTransform first.
        if (!memberBean.HeadImage.isEmpty()) {
            Picasso.with(mContext)
                    .load("http://image.example" + memberBean.HeadImage)
                    .transform(new CropSquareTransform())
                    .into(xcr_avatar);
        } else {
            Picasso.with(mContext)
                    .load(R.mipmap.icon_avatar)
                    .transform(new CropSquareTransform())
                    .into(xcr_avatar);
        }
    }
}
