package com.lanbevio.huban.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.lanbevio.huban.R;
import com.lanbevio.huban.utili.ExitManager;

/**
 * Opened by SplashActivity when there is no network. "重新加载" closes it, so the splash below
 * checks the network again on its resume; back leaves the app.
 */
public class NoNetActivity extends BaseActivity {

    private TextView tv_title;
    private TextView tv_tips;
    private Button btn_retry;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_no_net);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        btn_retry = (Button) findViewById(R.id.btn_retry);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // A swipe would only bring the splash back here.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_tips.setTypeface(tf);
        btn_retry.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        btn_retry.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The splash would open this page again: close it as well.
        ExitManager.getInstance().exit();
        finish();
    }
}
