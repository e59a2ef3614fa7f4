/*
 * Hosts the four-tab main screen: each tab change and each resume builds a fresh view holder for
 * the checked tab and swaps its root view into the container, with an ad slot on the first and
 * fourth tabs for members whose VipStatus isn't 1 once ads are enabled. Both also re-fetch the
 * member, save it, store authority ids and names and log into JMessage, unless the server's token
 * differs from this device's id, which prompts a re-login. Setup reports the push registration id
 * and registers a receiver that refreshes the unread badge; two back presses within two seconds
 * exit.
 */
package com.lanbevio.huban.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.AuthorityCategoryBean;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AppUtils;
import com.lanbevio.huban.utili.CustomDialog;
import com.lanbevio.huban.utili.ExitManager;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.SPUtils;
import com.lanbevio.huban.utili.ThreadUtil;
import com.lanbevio.huban.utili.TimeUtils;
import com.lanbevio.huban.view.BaseViewHolder;
import com.lanbevio.huban.view.ContactsViewHolder;
import com.lanbevio.huban.view.MainViewHolder;
import com.lanbevio.huban.view.MessageViewHolder;
import com.lanbevio.huban.view.MineViewHolder;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {

    private FrameLayout fl_container;
    private RadioGroup rg_tabs;
    public RadioButton rb1;
    public RadioButton rb2;
    public RadioButton rb3;
    public RadioButton rb4;

    /**
     * Unread-message badge, updated by showRedPoint.
     */
    private TextView tv_circle;

    /**
     * Read once in dealLogicBeforeInitView; getMemberById saves fresh replies to MemberManager but
     * doesn't reassign this field, so the Id and VipStatus checks here use the value loaded at
     * creation.
     */
    private MemberInfo memberInfo;
    /**
     * Starts at 0, so the first back press always shows the exit prompt.
     */
    private long mExitTime;
    /**
     * Request code shared by every permission request in getPersimmions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Keeps the permission prompt to the first onResume of this activity instance.
     */
    private boolean permissionAsked;

    private ShowMsgCountReceiver showMsgCountReceiver;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        fl_container = (FrameLayout)findViewById(R.id.fl_container);
        rg_tabs = (RadioGroup)findViewById(R.id.rg_tabs);
        rb1 = (RadioButton)findViewById(R.id.rb1);
        rb2 = (RadioButton)findViewById(R.id.rb2);
        rb3 = (RadioButton)findViewById(R.id.rb3);
        rb4 = (RadioButton)findViewById(R.id.rb4);
        tv_circle = (TextView)findViewById(R.id.tv_circle);
        tv_circle.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        //注册一个接收消息的Receiver
        registerShowMsgCountReceiver();
        //更新设备的token
        String token = (String) SPUtils.get(mContext,"RegistrationID","");
        // The push alias is the registration id saved under RegistrationID, or an empty string if
        // none was saved; 0 is passed as the sequence number.
        JPushInterface.setAlias(mContext, 0, token);
        // The same id is sent to the server against this member's Id.
        updatePushTokenByMemberId(token);

        //切换菜单页
        rg_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switchView(id);
            }
        });
        rb1.setTypeface(getLantingXihei());
        rb2.setTypeface(getLantingXihei());
        rb3.setTypeface(getLantingXihei());
        rb4.setTypeface(getLantingXihei());

    }

    private void switchView(int id) {
        // The fetch is asynchronous, so the ad check below uses memberInfo as it was, not the
        // reply.
        getMemberById();

        switch (id) {
            case R.id.rb1:
                // A new holder is built on every switch; showView discards the previous tab's
                // view.
                MainViewHolder mainViewHolder = new MainViewHolder(this);
                mainViewHolder.createView(R.layout.view_main, null);
                showView(mainViewHolder);
                // The ad slot shows only when VipStatus isn't 1 and MyApplication.showAd is set;
                // otherwise it is hidden.
                if (memberInfo.VipStatus != 1 && MyApplication.showAd){
                    mainViewHolder.adContainer.setVisibility(View.VISIBLE);
                    loadExpressAd("YOUR_AD_CODE_ID", mainViewHolder.adContainer, 600, 150);
                }else {
                    mainViewHolder.adContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.rb2:
                MessageViewHolder messageViewHolder = new MessageViewHolder(this);
                messageViewHolder.createView(R.layout.view_message, null);
                showView(messageViewHolder);
                break;
            case R.id.rb3:
                ContactsViewHolder contactsViewHolder = new ContactsViewHolder(this);
                contactsViewHolder.createView(R.layout.view_contacts, null);
                showView(contactsViewHolder);
                break;
            case R.id.rb4:
                MineViewHolder mineViewHolder = new MineViewHolder(this);
                mineViewHolder.createView(R.layout.view_mine, null);
                showView(mineViewHolder);
                // Same ad rule as the first tab.
                if (memberInfo.VipStatus != 1 && MyApplication.showAd){
                    mineViewHolder.adContainer.setVisibility(View.VISIBLE);
                    loadExpressAd("YOUR_AD_CODE_ID", mineViewHolder.adContainer, 600, 150);
                }else {
                    mineViewHolder.adContainer.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public void onResume() {


        if (!permissionAsked) {
            permissionAsked = true;
            getPersimmions();
        }
        getMemberById();
        isForeground = true;

        // The first resume after install records the time and keeps ads off; later resumes turn
        // ads on once getTimeDiff from that time exceeds adDelayMinute * 60, for example above
        // 1800 when adDelayMinute is 30. Nothing here turns showAd back off.
        String installTime = (String) SPUtils.get(mContext,"InstallTime","");
        if (installTime.isEmpty()){
            SPUtils.put(mContext,"InstallTime", TimeUtils.getThisDateTime());
            MyApplication.showAd = false;
        }else {
            long timDiff = TimeUtils.getTimeDiff(installTime, TimeUtils.getThisDateTime());
            if (timDiff > MyApplication.adDelayMinute *60){
                MyApplication.showAd = true;
            }
        }

        // A RadioGroup keeps at most one button checked, so these checks rebuild at most one tab,
        // repeating the work switchView does.
        if (rb1.isChecked()){
            MainViewHolder mainViewHolder = new MainViewHolder(this);
            mainViewHolder.createView(R.layout.view_main, null);
            showView(mainViewHolder);
            if (memberInfo.VipStatus != 1 && MyApplication.showAd){
                mainViewHolder.adContainer.setVisibility(View.VISIBLE);
                loadExpressAd("YOUR_AD_CODE_ID", mainViewHolder.adContainer, 600, 150);
            }else {
                mainViewHolder.adContainer.setVisibility(View.GONE);
            }
        }
        if (rb2.isChecked()){
            MessageViewHolder messageViewHolder = new MessageViewHolder(this);
            messageViewHolder.createView(R.layout.view_message, null);
            showView(messageViewHolder);
        }
        if (rb3.isChecked()){
            ContactsViewHolder contactsViewHolder = new ContactsViewHolder(this);
            contactsViewHolder.createView(R.layout.view_contacts, null);
            showView(contactsViewHolder);
        }

        if (rb4.isChecked()){
            MineViewHolder mineViewHolder = new MineViewHolder(this);
            mineViewHolder.createView(R.layout.view_mine, null);
            showView(mineViewHolder);
            if (memberInfo.VipStatus != 1 && MyApplication.showAd){
                mineViewHolder.adContainer.setVisibility(View.VISIBLE);
                loadExpressAd("YOUR_AD_CODE_ID", mineViewHolder.adContainer, 600, 150);
            }else {
                mineViewHolder.adContainer.setVisibility(View.GONE);
            }
        }

        super.onResume();
    }

    @Override
    public void onClickEvent(View v) {

    }

    private void showView(BaseViewHolder holder){
        // Clearing first keeps exactly one tab's root in the container; a null holder leaves it
        // empty.
        fl_container.removeAllViews();
        if (holder != null){
            fl_container.addView(holder.getRootView());
        }
    }

    /** 对back键进行监听,实现退出程序 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, so holding back doesn't run exit repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: a press at 10000 ms with mExitTime 0 shows the prompt and stores 10000; a press
        // at 11500 ms gives 1500, not over 2000, so ExitManager exits.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            ExitManager.getInstance().exit();
        }
    }

    /**
     * Registers MessageReceiver with the app-local LocalBroadcastManager for
     * MESSAGE_RECEIVED_ACTION, keeping it in mMessageReceiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();  //本地通知，使用IntentFilter来过滤想要捕获的广播
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);  //注册本地广播接收者
    }


    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Static, so the flag is shared across instances; each onResume sets it true.
     */
    public static boolean isForeground = false;

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only MESSAGE_RECEIVED_ACTION is handled, and any exception thrown while reading
                // the extras is caught and dropped.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                }
            } catch (Exception e) {
            }
        }
    }

    private void getMemberById(){
        Map<String,String> params = new HashMap<>();
        // The version is sent as Android followed by the app's version name.
        params.put("id","" + memberInfo.Id);
        params.put("version","Android"+ AppUtils.getVersionName(mContext));
        OkHttpClientManager.postAsyn("http://oa-api.example/AppService.svc/GetMemberById", params, new MyResultCallback<MemberInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(MemberInfo response) {
                Log.i("GetMemberById", response.toString());
                // Code 0 means success; any other code only shows a failure toast.
                if (response.Code == 0){
                    MemberManager.getInstance(mContext).setMemberInfo(response);

                    //权限
                    StringBuilder ids = new StringBuilder();
                    StringBuilder names = new StringBuilder();
                    // Each id and name gets a trailing comma; for example, ids 3 and 7 give 3,7,
                    // with a final comma, which is cut to 3,7 below.
                    for (AuthorityCategoryBean b:response.AuthorityCategory
                         ) {
                        ids.append(b.AuthorityCategoryId).append(",");
                        names.append(b.MemberCategoryName).append(",");
                    }

                    // The guard keeps an empty list as an empty string, since substring(0, -1)
                    // would throw.
                    if (response.AuthorityCategory.size()>0) {
                        ids = new StringBuilder(ids.substring(0, ids.length() - 1));
                        names = new StringBuilder(names.substring(0, names.length() - 1));
                    }

                    // A token other than this device's id means the account logged in elsewhere,
                    // since LoginActivity sends that id; then authorities aren't stored and IM
                    // login is skipped, although the member was already saved above.
                    if (!response.Token.equals(AppUtils.getUuId(mContext))){
                        TipMessage();
                    }else {
                        SPUtils.put(mContext,"AuthorityIds", ids.toString());
                        SPUtils.put(mContext,"AuthorityNames", names.toString());

                        //登录成功极光IM
                        loginIm(response);
                    }

                }else {
                    showToast("获取用户信息失败");
                }
            }

        });
    }

    /**
     * On confirm it clears the stored member and opens LoginActivity; the dialog is cancelable, so
     * dismissing it any other way leaves the session as it is.
     */
    private void TipMessage(){
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage("您的账号已在其他设备登录，请重新登录");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The member is cleared before LoginActivity starts, so a fresh login replaces it.
                MemberManager.getInstance(mContext).clearMemberInfo();
                Intent mIntent = new Intent(mContext, LoginActivity.class);
                startActivity(mIntent);
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    private void loginIm(MemberInfo memberInfo){
        // The member's phone is the IM user name; the result code is only logged.
        JMessageClient.login(memberInfo.Phone, "IM_PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                Log.i("JiGuangLoginResult",responseCode+"");
            }
        });
    }

    private void updatePushTokenByMemberId(String pushToken){
        Map<String,String> params = new HashMap<>();
        params.put("memberId","" + memberInfo.Id);
        params.put("pushToken", pushToken);
        // Failures are ignored and the reply is only logged.
        OkHttpClientManager.postAsyn("http://oa-api.example/AppService.svc/UpdatePushTokenByMemberId", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Code response) {
                Log.i(className, response.toString());
            }

        });
    }

    /**
     * Fires on any ShowMsgCountAction broadcast and redraws the badge from
     * MyApplication.unReadMsgCount.
     */
    private class ShowMsgCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showRedPoint();
        }
    }

    public void showRedPoint() {
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                // Counts from 1 to 99 show as numbers, 100 or more as 99+, and 0 or less hides the
                // badge.
                if (MyApplication.unReadMsgCount>0) {
                    tv_circle.setVisibility(View.VISIBLE);
                    if (MyApplication.unReadMsgCount < 100) {
                        tv_circle.setText(""+MyApplication.unReadMsgCount);
                    }else {
                        tv_circle.setText("99+");
                    }
                }else{
                    tv_circle.setVisibility(View.GONE);
                }
            }
        });
    }

    private void registerShowMsgCountReceiver() {
        showMsgCountReceiver = new ShowMsgCountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ShowMsgCountAction");
        // Registered with the context rather than LocalBroadcastManager, so ShowMsgCountAction
        // broadcasts sent with sendBroadcast reach it; onDestroy unregisters it.
        registerReceiver(showMsgCountReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerShowMsgCountReceiver, called in dealLogicAfterInitView.
        unregisterReceiver(showMsgCountReceiver);
    }

    // Requested on the first resume only; each request also asks for the permissions after it
    @TargetApi(23)
    private void getPersimmions() {
        // Runtime requests apply from API 23; older versions grant these permissions at install.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 定位精确位置
            if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                // Example: with fine location and camera missing, this asks for all five, the
                // coarse check is skipped if that permission is granted, and the camera check
                // issues a second request for three; all use request code 127.
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO },
                        SDK_PERMISSION_REQUEST);
            }
            if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO },
                        SDK_PERMISSION_REQUEST);
            }
            if(ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[] { android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO },
                        SDK_PERMISSION_REQUEST);
            }
            if(ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO },
                        SDK_PERMISSION_REQUEST);
            }
            if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.RECORD_AUDIO },
                        SDK_PERMISSION_REQUEST);
            }
        }
    }

}
