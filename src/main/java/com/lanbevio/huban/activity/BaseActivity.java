package com.lanbevio.huban.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.utili.ExitManager;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.utili.LoadingDialog;
import com.lanbevio.huban.utili.SuccessDialog;
import com.lanbevio.huban.utili.TTAdManagerHolder;
import com.lanbevio.huban.widgets.PtrClassicHeader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Base of every screen except the splash. onCreate sets the shared fields, then calls the hooks
 * in the order setContentLayout, dealLogicBeforeInitView, initView, dealLogicAfterInitView.
 * Clicks bound to this activity go to onClickEvent.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    public Context mContext;
    public String className;
    /** tf: Lanting Xihei for labels and values; heiti: HeiTi for titles. */
    public Typeface tf, heiti;
    /** Pull-to-refresh header, set with ptr.setHeaderView(header) and ptr.addPtrUIHandler(header). */
    public PtrClassicHeader header;
    /** List footer shown when the last page has been loaded. */
    public View view;

    private ProgressDialog progressDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, so the hooks may already use SwipeBackHelper.getCurrentPage(this).
        SwipeBackHelper.onCreate(this);
        // Leaving the app (MainActivity's second back) and signing out close every screen through it.
        ExitManager.getInstance().addActivity(this);

        mContext = this;
        className = getClass().getName();
        tf = FontUtils.GetFounderLantingXihei(this);
        heiti = FontUtils.GetFounderHeiTi(this);
        header = new PtrClassicHeader(this);

        TextView footer = new TextView(this);
        footer.setText("没有更多数据了");
        footer.setTextColor(Color.GRAY);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setTypeface(tf);
        view = footer;

        setContentLayout();
        dealLogicBeforeInitView();
        initView();
        dealLogicAfterInitView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }

    /** setContentView and ButterKnife.bind. */
    public abstract void setContentLayout();

    /** Intent extras and data the views need, before the views are set up. */
    public abstract void dealLogicBeforeInitView();

    /** Typefaces and other view set-up. */
    public abstract void initView();

    /** Listeners and first loads. */
    public abstract void dealLogicAfterInitView();

    public abstract void onClickEvent(View view);

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    public Typeface getLantingXihei() {
        return FontUtils.GetFounderLantingXihei(this);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shown when a request fails in transport or its answer can't be read. */
    public void showSystemError() {
        showToast("服务器异常");
    }

    public void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void showLoadingDialog() {
        // Closes any dialog already showing so only one is on screen.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(this, R.drawable.animation_loading);
        try {
            loadingDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Shows the message, then closes the screen after 1.5 s: callers set MyApplication.isRefresh
     * before it, so the screen below reloads.
     */
    public void showSuccessDialog(String msg) {
        final SuccessDialog dialog = new SuccessDialog(mContext, msg);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                finish();
            }
        }, 1500);
    }

    /** Shows the message; the screen stays open so the user can retry. */
    public void showFailedDialog(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Loads an express (feed) ad into container; width and height are the wanted size in dp.
     * When no ad comes, the container stays empty.
     */
    public void loadExpressAd(String codeId, final FrameLayout container, int width, int height) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdManagerHolder.get().createAdNative(this).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(className, "express ad: " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                ad.render();
            }
        });
    }

    /**
     * Callback of OkHttpClientManager.postAsyn. The answer is parsed into T, which is read from
     * the anonymous subclass's type argument; both methods run on the main thread.
     */
    public static abstract class MyResultCallback<T> {

        public Type mType;

        public MyResultCallback() {
            Type superclass = getClass().getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                throw new RuntimeException("Missing type parameter.");
            }
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
