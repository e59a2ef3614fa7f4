/*
 * Fills the Mine tab from the stored member and turns taps on its entries into screen launches.
 * findViews reads the member from MemberManager once and binds the views; initViews then sets
 * fonts, click listeners, texts and the avatar from that snapshot; onClick sends each entry to its
 * activity by view id. The holder is the one click listener for all six entries, so a new entry
 * needs both a setOnClickListener call in initViews and a case in onClick.
 */
package com.lanbevio.huban.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.Contact.MemberInfoActivity;
import com.lanbevio.huban.activity.Mine.CompanyManagerActivity;
import com.lanbevio.huban.activity.Mine.EditPasswordActivity;
import com.lanbevio.huban.activity.Mine.FeedbackActivity;
import com.lanbevio.huban.activity.Mine.LogActivity;
import com.lanbevio.huban.activity.Mine.SettingActivity;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.CropSquareTransform;
import com.lanbevio.huban.utili.XCRoundImageView;

/**
 * Mine tab: the signed-in member's avatar, name and company, and the entries for member info,
 * company management, logs, feedback, password and settings. MainActivity builds a new holder on
 * every resume, so the member shown is always the stored one.
 */
public class MineViewHolder extends BaseViewHolder {
    private TextView tv_title, tv_name, tv_company;
    private TextView tv_companyManager, tv_log, tv_feedback, tv_editPassword, tv_setting;
    private XCRoundImageView iv_avatar;
    private LinearLayout ll_memberInfo;
    /**
     * Public so code outside the holder can reach the flContainer frame; the holder itself only
     * binds it and never fills it.
     */
    public FrameLayout adContainer;

    /**
     * Snapshot of the stored member, taken once in findViews; a member changed later in
     * MemberManager shows only in a new holder.
     */
    private MemberInfo memberInfo;

    public MineViewHolder(Activity act) {
        super(act);
    }

    @Override
    protected void findViews() {
        // Read before any view work, because initViews fills the name, company and avatar from
        // this object and so must run after findViews.
        memberInfo = MemberManager.getInstance(mAct).getMemberInfo();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_company = (TextView) findViewById(R.id.tv_company);
        iv_avatar = (XCRoundImageView) findViewById(R.id.iv_avatar);
        ll_memberInfo = (LinearLayout) findViewById(R.id.ll_memberInfo);
        tv_companyManager = (TextView) findViewById(R.id.tv_companyManager);
        tv_log = (TextView) findViewById(R.id.tv_log);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_editPassword = (TextView) findViewById(R.id.tv_editPassword);
        tv_setting = (TextView) findViewById(R.id.tv_setting);
        adContainer = (FrameLayout) findViewById(R.id.flContainer);
    }

    @Override
    protected void initViews() {
        tv_title.setTypeface(heiti);
        tv_name.setTypeface(heiti);
        tv_company.setTypeface(tf);
        tv_companyManager.setTypeface(tf);
        tv_log.setTypeface(tf);
        tv_feedback.setTypeface(tf);
        tv_editPassword.setTypeface(tf);
        tv_setting.setTypeface(tf);

        // All six share this holder as listener, and onClick tells them apart by view id.
        ll_memberInfo.setOnClickListener(this);
        tv_companyManager.setOnClickListener(this);
        tv_log.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_editPassword.setOnClickListener(this);
        tv_setting.setOnClickListener(this);

        tv_name.setText(memberInfo.UserName);
        tv_company.setText(memberInfo.CompanyName);
        // A non-empty HeadImage is a server path appended to the image host prefix; an empty one
        // shows the bundled icon_avatar instead. Both go through the same CropSquareTransform, so
        // the two cases reach the round view shaped alike.
        if (!memberInfo.HeadImage.isEmpty()) {
            Picasso.with(mAct)
                    .load("http://image.example" + memberInfo.HeadImage)
                    .transform(new CropSquareTransform())
                    .into(iv_avatar);
        } else {
            Picasso.with(mAct)
                    .load(R.mipmap.icon_avatar)
                    .transform(new CropSquareTransform())
                    .into(iv_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the six bound in initViews fall through the switch with no action.
        switch (v.getId()) {
            case R.id.ll_memberInfo:
                // Own profile by member Id, as GroupDetailActivity opens it for the member's own entry
                MemberBean bean = new MemberBean();
                // Only Id is filled in, so this intent gives MemberInfoActivity nothing else about
                // the member.
                bean.Id = memberInfo.Id;
                Intent intent = new Intent(mAct, MemberInfoActivity.class);
                intent.putExtra("MemberBean", bean);
                mAct.startActivity(intent);
                break;
            case R.id.tv_companyManager:
                mAct.startActivity(new Intent(mAct, CompanyManagerActivity.class));
                break;
            case R.id.tv_log:
                mAct.startActivity(new Intent(mAct, LogActivity.class));
                break;
            case R.id.tv_feedback:
                mAct.startActivity(new Intent(mAct, FeedbackActivity.class));
                break;
            case R.id.tv_editPassword:
                mAct.startActivity(new Intent(mAct, EditPasswordActivity.class));
                break;
            case R.id.tv_setting:
                mAct.startActivity(new Intent(mAct, SettingActivity.class));
                break;
        }
    }
}
