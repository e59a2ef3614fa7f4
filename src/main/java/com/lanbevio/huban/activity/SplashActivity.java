/*
 * Runs the launch screen. Each connected onResume either starts the one-time version check or,
 * once that check has finished, calls init. A newer server version leads through a storage
 * permission check to an update download, while other outcomes go to init. init chooses between
 * the login screen, a delayed jump to the main screen, or a splash ad, depending on login state
 * and the stored install time. isCheckUpdate and isCheckPending keep the version request to one
 * per instance and keep a resume from racing its callback. Navigation either goes through the
 * handler's message codes or, on the ad path, calls goMain directly.
 */
package com.lanbevio.huban.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.VersionBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AppUtils;
import com.lanbevio.huban.utili.ExitManager;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.utili.NetUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.SPUtils;
import com.lanbevio.huban.utili.TTAdManagerHolder;
import com.lanbevio.huban.utili.TimeUtils;
import com.lanbevio.huban.utili.ToastUtils;
import com.lanbevio.huban.utili.UIUtils;
import com.lanbevio.huban.widgets.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends Activity{
    /**
     * what codes read by handler.handleMessage; go_update leads to checkPermission rather than
     * straight to goUpdate.
     */
    private static final int go_main = 0;
    private static final int go_update = 1;
    private static final int update_fail = 3;
    private static final int go_login = 4;

    private Context context = this;
    private ProgressDialog pd;
    private int memberId = 0;
    /**
     * True until the first connected onResume, so checkUpdate runs at most once per activity
     * instance.
     */
    private boolean isCheckUpdate = true;
    /**
     * True while the version request is outstanding; onResume then skips init so the callback is
     * the only path that starts it.
     */
    private boolean isCheckPending = false;

    private TextView tv_copyright;
    private TextView tv_title;

    //开屏广告加载超时时间(ms)
    private static final int AD_TIME_OUT = 3000;
    /**
     * Tag used for every log line in the ad flow.
     */
    private static final String TAG = "AD_Log";
    //是否强制跳转到主页面
    private boolean mForceGoMain;
    private FrameLayout mSplashContainer;
    /**
     * Checked in onCreate; the missing ones are requested there with request code 1, which
     * onRequestPermissionsResult does not act on.
     */
    private final static String[] ADpermissions = {
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    List<String> permissionList = new ArrayList<>();
    private TTAdNative mTTAdNative;
    private View viewCover;
    private View viewCover1;
    //是否使用个性化模板广告
    private boolean mIsExpress = false;

    /**
     * Filled from the version response before go_update is sent, and read by goUpdate as the
     * download address.
     */
    private String url = "";

    boolean hasShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        context = this;

        // Collects only the permissions not yet granted, so the request below asks for nothing
        // already held.
        for (String permission : ADpermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }

        // Registers with ExitManager, whose exit() this activity calls in onDestroy.
        ExitManager.getInstance().addActivity(this);

        // The same typeface object is applied to both text views.
        Typeface typeface = FontUtils.GetFontType(context, "founder_lantingxihei.ttf");
        tv_copyright = findViewById(R.id.tv_copyright);
        tv_copyright.setTypeface(typeface);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setTypeface(typeface);

        mSplashContainer = (FrameLayout) findViewById(R.id.flContainer);
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Tap-catching overlays shown only for ads with interaction type 4, wired up in
        // onSplashAdLoad.
        viewCover = findViewById(R.id.viewCover);
        viewCover1 = findViewById(R.id.viewCover1);

        // The request is skipped entirely when every permission is already granted.
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Example: the first connected resume clears isCheckUpdate and calls checkUpdate. A resume
        // while the request is pending does nothing. A resume after it completes calls init again.
        if (NetUtils.isConnected(context)) {
            if (isCheckUpdate) {
                isCheckUpdate = false;
                checkUpdate();
            } else if (!isCheckPending) {
                init();
            }
        } else {
            // Offline: opens NoNetActivity and leaves isCheckUpdate set, so the check still runs
            // on the next connected resume.
            startActivity(new Intent(context, NoNetActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void checkUpdate() {
        HashMap params = new HashMap();

        String urlPath = "http://appservice.example/AppService.svc/GetVersionApp";
        // Set before posting so a resume during the request does not call init.
        isCheckPending = true;

        OkHttpClientManager.postAsyn(urlPath, params, new BaseActivity.MyResultCallback<VersionBean>() {

            @Override
            public void onError(Request request, Exception e) {
                // A failed request falls back to normal startup instead of blocking on the update
                // check.
                isCheckPending = false;
                init();
            }

            @Override
            public void onResponse(VersionBean bean) {
                isCheckPending = false;
                // Code 0 is treated as success; adDelayMinute is stored before init reads it, and
                // url before goUpdate needs it.
                if (bean.Code == 0) {
                    MyApplication.adDelayMinute = bean.AdDelayMinute;
                    url = bean.Url;
                    int version = bean.Version;

                    int localVersion = AppUtils.getVersionCode(context);

                    // Example: a server version of 12 against a local 11 posts go_update, while 11
                    // against 11 goes to init.
                    if (version > localVersion) {
                        handler.sendEmptyMessage(go_update);
                    } else {
                        init();
                    }
                } else {
                    init();
                }
            }
        });
    }

    private void init() {
        // Users who are not logged in are sent to login at once; only logged-in users reach the ad
        // logic.
        if (MemberManager.getInstance(this).getIsLogin()) {
            String installTime = (String) SPUtils.get(context, "InstallTime", "");

            boolean isShowAd = false;

            // On the first logged-in launch the current time is stored as InstallTime and no ad is
            // shown.
            if (installTime.isEmpty()) {
                SPUtils.put(context, "InstallTime", TimeUtils.getThisDateTime());
            } else {
                // The difference is compared with adDelayMinute * 60; for example, a delay of 30
                // gives a threshold of 1800 in getTimeDiff's units, and it must be strictly
                // greater.
                int timeDiff = TimeUtils.getTimeDiff(installTime, TimeUtils.getThisDateTime());

                if (timeDiff > MyApplication.adDelayMinute * 60)
                    isShowAd = true;
            }

            if (isShowAd) {
                initAd();
            } else {
                // Without an ad, the main screen opens after a fixed 2000 ms pause.
                handler.sendEmptyMessageDelayed(go_main, 2000);
            }
        } else {
            handler.sendEmptyMessage(go_login);
        }
    }

    /**
     * 加载开屏广告
     */
    private void initAd() {
        AdSlot adSlot = null;
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，
            float expressViewWidth = UIUtils.getScreenWidthDp(this);
            float expressViewHeight = UIUtils.getHeight(this);
            adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                //模板广告需要设置期望大小,单位dp
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                .build();
        } else {
            adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        }

        //请求开屏广告，对回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Load errors skip the ad and go to the main screen.
            @MainThread
            @Override
            public void onError(int code, String message) {
                // String.valueOf turns a null message into the text "null" before logging.
                Log.d(TAG, String.valueOf(message));
                goMain();
            }

            @MainThread
            @Override
            public void onTimeout() {
                // Called when no ad loads within AD_TIME_OUT.
                goMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only while the activity is not finishing; otherwise the
                // flow goes to the main screen.
                if (view !=null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    goMain();
                }

                //交互类型4为下载类广告
                viewCover.setVisibility(ad.getInteractionType() == 4 ?  View.VISIBLE : View.GONE);
                viewCover1.setVisibility(ad.getInteractionType() == 4 ?  View.VISIBLE : View.GONE);
                // Tapping the overlay asks for confirmation. Cancel goes to the main screen, and
                // OK replays the tap on the ad's splash view with performClick.
                viewCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog alertDialog = new AlertDialog(context).builder().setCancelable(true).setMsg("是否下载？");
                        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goMain();
                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ad.getSplashView().performClick();
                            }
                        }).show();
                    }
                });
                // The second overlay uses the same confirmation dialog and actions as viewCover.
                viewCover1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog alertDialog = new AlertDialog(context).builder().setCancelable(true).setMsg("是否下载？");
                        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goMain();
                            }
                        }).setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ad.getSplashView().performClick();
                            }
                        }).show();
                    }
                });

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Ad clicks need no extra handling here.
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    // Skipping the ad and its countdown ending both go to the main screen.
                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goMain();
                    }
                });

                // A download listener is attached only for interaction type 4; its callbacks only
                // log.
                if (ad.getInteractionType() == 4) {
                    //设置下载狀态监听
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            Log.i(TAG, "onIdle");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes,
                                String fileName, String appName) {
                            if (!hasShow) {
                                Log.i(TAG, "下载中");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes,
                                String fileName, String appName) {
                            Log.i(TAG, "下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes,
                                String fileName, String appName) {
                            Log.i(TAG, "下载失败");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName,
                                String appName) {
                            Log.i(TAG, "下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.i(TAG, "安装完成");
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * The common exit of the ad flow, reached from load error, timeout, failed attach, skip,
     * time-over and the overlay dialog's cancel button.
     */
    private void goMain() {
        startActivity(new Intent(context, MainActivity.class));
    }

    private void goLogin() {
        startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Created during field initialisation, so it is bound to the thread that constructs the
     * activity; each what code maps to one navigation step.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case go_main:
                    goMain();
                    break;
                case go_update:
                    checkPermission();
                    break;
                case update_fail:
                    ToastUtils.showShortToast(context, "更新失败，请稍后重试");

                    if (pd != null)
                        pd.dismiss();

                    goMain();
                    break;
                case go_login:
                    goLogin();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Holds a single entry, which is why checkPermission and the result handler only look at index
     * 0.
     */
    private String[] permissions = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private void checkPermission() {
        // Below API 23 permissions are granted at install, so the update proceeds directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,permissions[0])
                != PackageManager.PERMISSION_GRANTED) {
                startRequestPermission();
            } else {
                goUpdate();
            }
        } else {
            goUpdate();
        }
    }
    private void startRequestPermission() {
        ActivityCompat.requestPermissions(this, permissions, 321);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 321, the request from startRequestPermission, is handled. grantResults[0] is
        // the storage permission.
        if (requestCode == 321 && Build.VERSION.SDK_INT >= 23) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // A false rationale after a denial means the system will not ask again, so the
                // user is told to enable it manually; a plain denial finishes the activity.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    ToastUtils.showShortToast(this,  "权限申请已拒绝,请手动打开获取存储空间权限");
                } else {
                    finish();
                }
            } else {
                goUpdate();
            }
        }
    }

    private void goUpdate() {
        // Builds a download-only update task from the server url, with the prompt's title and
        // message text.
        DownloadBuilder builder=AllenVersionChecker.getInstance().
            downloadOnly(UIData.create().setDownloadUrl(url).
                setContent("检测到新版本,是否更新?").setTitle("更新提示"));
        builder.setApkDownloadListener(new APKDownloadListener() {
            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadSuccess(File file) {
            }

            @Override
            public void onDownloadFail() {
            }
        });

        // Cancelling the update dialog resumes the normal startup path through init.
        builder.setOnCancelListener(() -> init());

        builder.setForceRedownload(true);
        builder.executeMission(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Calls ExitManager's exit(), the counterpart of the addActivity call made in onCreate.
        ExitManager.getInstance().exit();
    }
}
