/*
 * Starts process-wide services and receives JMessage events, keeping an app-wide unread-message
 * counter in step with those events. onCreate first points the static myApplication at the running
 * application. It then sets up location, vibration, the map SDK, JMessage, crash reporting, ads
 * and image routing, and registers this object so the onEvent overloads get called. Each incoming
 * message raises unReadMsgCount, and a click on a single-chat notification lowers it by that
 * conversation's unread count. Both changes send the "ShowMsgCountAction" broadcast and refresh
 * the launcher badge. The public static flags and lists are mutable state that other screens read
 * and write.
 */
package com.lanbevio.huban.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.lanbevio.huban.JMessage.NotificationClickEventReceiver;
import com.lanbevio.huban.activity.Message.ChatActivity;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.service.LocationService;
import com.lanbevio.huban.utili.AppUtils;
import com.lanbevio.huban.utili.BadgeUtils;
import com.lanbevio.huban.utili.CustomDialog;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.SPUtils;
import com.lanbevio.huban.utili.TTAdManagerHolder;
import com.lanbevio.huban.utili.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication {

    /**
     * getInstance returns whatever this holds when called; onCreate reassigns it to the running
     * application.
     */
    public static MyApplication myApplication = new MyApplication();
    /**
     * Stays null until onCreate sets it to a "huban" folder under the app's internal files
     * directory.
     */
    public static String THUMP_PICTURE_DIR = null;

    public static String photoSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/image/";//拍照返回原图保存的路径

    public static List<String> forAddFriend = new ArrayList<>();
    /**
     * Each change is followed by the "ShowMsgCountAction" broadcast and a badge update, so
     * listeners re-read it after that broadcast.
     */
    public static int unReadMsgCount = 0;
    public static boolean clearChatRecord = false;
    public static boolean isExitGroup = false;
    public static boolean hasAddConversation = false;
    public static boolean isAddTask = false; // 判断是否完成新增任务以便刷新任务列表
    public static boolean isRefresh = false;
    public static Conversation delConversation; // 删除的会话
    /**
     * Gets the group ID of each incoming group message that mentions the current user; nothing
     * checks for duplicates, so one group can appear several times.
     */
    public static List<Long> hasAtMeList = new ArrayList<>();
    /**
     * Gets the group ID of each incoming group message flagged as addressed to everyone, with the
     * same duplicate behaviour as hasAtMeList.
     */
    public static List<Long> hasAtAllList = new ArrayList<>();

    public static boolean showAd = false; // 是否展示过开屏广告
    public static int adDelayMinute = 120; // 开屏广告切入后台时间超过120分钟展示一次

    /**
     * Taken once when the object is constructed, so every getRequest call on the same instance
     * sends the same timestamp.
     */
    public String timestamp = TimeUtils.getTimestamp();
    public LocationService locationService;
    public Vibrator mVibrator;

    public static MyApplication getInstance() {
        return myApplication;
    }

    /**
     * Returns a suffix starting with "&", meant to be appended to a URL that already has a query
     * string, e.g. "&os=android&version=1.2&timestamp=<timestamp>".
     */
    public String getRequest() {
        return "&os=android" + "&version=" + AppUtils.getVersionName(myApplication) + "&timestamp=" + timestamp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files here, before onCreate runs code that may need classes
        // from them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, because the later steps pass myApplication as their Context (files
        // dir, JMessage init, receiver registration, SPUtils).
        myApplication = this;
        THUMP_PICTURE_DIR = myApplication.getFilesDir().getAbsolutePath() + "/huban"; //获取项目私有存储空间的地址
        locationService = new LocationService(getApplicationContext()); // initialize the service
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE); //获取震动服务
        // The map SDK is initialized with the application context before any map component is
        // used, then switched to HTTPS.
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setHttpsEnable(true);
        // JMessage must be initialized before the notification flag is set and before the event
        // receiver is registered below; the second argument turns on message roaming.
        JMessageClient.init(myApplication, true);
        JMessageClient.setNotificationFlag(7);
        new NotificationClickEventReceiver(getApplicationContext());
        // Once registered, JMessage dispatches each event to the onEvent overload whose parameter
        // type matches it.
        JMessageClient.registerEventReceiver(myApplication);  //注册JMessage消息接收
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        // The push registration ID is kept in preferences under "RegistrationID", so other code
        // can read it without calling JPush.
        SPUtils.put(myApplication, "RegistrationID", registrationID);
        initBugly();
        initAd();
        OkHttpClientManager.routePictures(this);
    }

    private void initAd() {
        TTAdManagerHolder.init(this);
    }

    private void initBugly() {
        // Crash reports are tagged with this app's version name and package name, and their upload
        // is delayed by 20000 ms after start.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppVersion(AppUtils.getVersionName(myApplication));
        strategy.setAppPackageName(myApplication.getPackageName());
        strategy.setAppReportDelay(20000);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * 接收消息
     */
    public void onEvent(MessageEvent event) {
        // Every incoming message is counted, then listeners are told through the broadcast and the
        // badge is updated.
        unReadMsgCount++;
        sendBroadcast();
        BadgeUtils.sendIconNumNotification(myApplication);
        Message msg = event.getMessage();
        // Mention tracking applies only to group messages, where the target info is a GroupInfo
        // that supplies the group ID.
        if (msg.getTargetType().equals(ConversationType.group)) {
            GroupInfo info = (GroupInfo) msg.getTargetInfo();
            if (msg.isAtMe()) {
                hasAtMeList.add(info.getGroupID());
            }
            if (msg.isAtAll()) {
                hasAtAllList.add(info.getGroupID());
            }
        }
    }

    /**
     * 处理通知栏消息点击
     */
    public void onEvent(NotificationClickEvent event) {
        Message msg = event.getMessage();
        // This early return also leaves unReadMsgCount and the badge untouched for group
        // notifications.
        if (msg.getTargetType().equals(ConversationType.group)) return; // NotificationClickEventReceiver opens group chats
        Conversation conv = JMessageClient.getSingleConversation(msg.getFromID(), msg.getFromAppKey());
        Log.i("********************", "" + unReadMsgCount);
        Log.i("********************", "" + conv.getUnReadMsgCnt());
        // The subtraction must come before the reset below, or it would subtract 0. Example: a
        // total of 5 with 3 unread in this conversation leaves 2.
        unReadMsgCount -= conv.getUnReadMsgCnt();
        conv.setUnReadMessageCnt(0);
        sendBroadcast();
        BadgeUtils.sendIconNumNotification(myApplication);
        Intent intent = new Intent(myApplication, ChatActivity.class);
        intent.putExtra("ConversationTargetId", msg.getFromID());
        intent.putExtra("ConversationTargetAppKey", msg.getFromAppKey());
        // The cast selects the Serializable overload of putExtra for the sender ID.
        intent.putExtra("title", (Serializable) msg.getFromID());
        // started from the application context, so a new task is required
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myApplication.startActivity(intent);
    }

    /**
     * 监听登录状态
     */
    public void onEvent(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        event.getMyInfo();
        // Only user_logout triggers the dialog; all other reasons are ignored.
        switch (reason) {
            case user_logout:
                tipMessage();
                break;
            default:
                break;
        }
    }

    /**
     * 发送未读消息数变化广播
     */
    private void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ShowMsgCountAction");
        sendBroadcast(intent);
    }

    /**
     * 提示消息框
     */
    private void tipMessage() {
        CustomDialog.Builder builder = new CustomDialog.Builder(myApplication);
        builder.setMessage("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
        builder.setTitle("\u63d0\u793a");
        builder.setPositiveButton("\u786e\u5b9a",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When the button is pressed, local member info is cleared, JMessage logs
                        // out, the login screen starts in a new task, and then the dialog closes.
                        MemberManager.getInstance(myApplication).clearMemberInfo();
                        JMessageClient.logout();
                        Intent intent = new Intent(myApplication, LoginActivity.class);
                        // started from the application context, so a new task is required
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        CustomDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

}
