/*
 * Shows the settings screen: the app version, an about page, a contact entry that offers to dial a
 * fixed number, and logout. Like MeetingRoomEditActivity, it binds the views, sets fonts, then
 * fills the version text and makes the pull layout bounce only. Clicks reach onClickEvent, which
 * opens AboutUsActivity or one of two confirm dialogs. Confirming logout clears stored member
 * info, logs out of JMessageClient, opens LoginActivity, calls ExitManager's exit, and then
 * finishes.
 */
package com.lanbevio.huban.activity.Mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.LoginActivity;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AppUtils;
import com.lanbevio.huban.utili.ExitManager;
import com.lanbevio.huban.widgets.AlertDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_aboutHuban)
    LinearLayout ll_aboutHuban;
    @BindView(R.id.ll_contactUs)
    LinearLayout ll_contactUs;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_aboutHuban)
    TextView tv_aboutHuban;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.item_version)
    TextView item_version;
    @BindView(R.id.tv_contactUs)
    TextView tv_contactUs;
    @BindView(R.id.item_contactUs)
    TextView item_contactUs;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // The title uses the heiti typeface and every other label uses tf; both come from the base
        // class.
        tv_title.setTypeface(heiti);
        tv_aboutHuban.setTypeface(tf);
        tv_version.setTypeface(tf);
        item_version.setTypeface(tf);
        tv_contactUs.setTypeface(tf);
        item_contactUs.setTypeface(tf);
        tv_logout.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The version name goes through String.valueOf, so a null result shows as the text "null"
        // instead of throwing.
        item_version.setText(String.valueOf(AppUtils.getVersionName(mContext)));

        // 只保留回弹效果：隐藏头尾视图，不刷新也不加载
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // This is the same bounce-only handler as in the meeting-room editor: the header
                // and footer are hidden, and any refresh or load is ended immediately.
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

    /**
     * Four ids come through here. item_version, item_contactUs and the other labels have no click
     * handling.
     */
    @OnClick({R.id.iv_back,R.id.ll_aboutHuban,R.id.ll_contactUs,R.id.tv_logout})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_aboutHuban:
                startActivity(new Intent(mContext,AboutUsActivity.class));
                break;
            case R.id.ll_contactUs:
                showCallDialog();
                break;
            case R.id.tv_logout:
                popLogout();
                break;
        }
    }

    /**
     * The contact row shows the number in a dialog first. The positive button uses ACTION_DIAL,
     * which opens the dialer with the number filled in but does not place the call, so no call
     * permission is needed.
     */
    private void showCallDialog(){
        new AlertDialog(mContext).builder().setCancelable(true)
                .setMsg("12345678900")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12345678900"));
                        startActivity(intent);
                    }
                }).show();
    }


    /**
     * Only the positive button logs out; cancelling leaves the session as it was.
     */
    private void popLogout(){
        new AlertDialog(mContext).builder().setCancelable(true)
                .setMsg("确认退出？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Order: stored member info is cleared and the chat session ended before
                        // LoginActivity starts. ExitManager's exit then runs, and this activity
                        // finishes last.
                        MemberManager.getInstance(mContext).clearMemberInfo();
                        JMessageClient.logout();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        ExitManager.getInstance().exit();
                        finish();
                    }
                }).show();
    }
}
