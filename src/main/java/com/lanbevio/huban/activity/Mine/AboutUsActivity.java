/*
 * Shows an about screen with the app name from string resources and the installed version name
 * read through AppUtils. Its back button closes the activity.
 */
package com.lanbevio.huban.activity.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.utili.AppUtils;

/**
 * About page: the app's name and the installed version. Started by SettingActivity.
 */
public class AboutUsActivity extends BaseActivity {

    ImageView iv_back;
    TextView tv_title, tv_appName, tv_version;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The activity itself is the listener, and onClickEvent handles this id by finishing.
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTypeface(heiti);
        tv_appName = (TextView) findViewById(R.id.tv_appName);
        tv_appName.setTypeface(heiti);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        tv_appName.setText(R.string.app_name);
        // The label is rebuilt each time the activity is created, so it always shows the version
        // of the installed build, e.g. "版本号 " followed by the version name.
        tv_version.setText("版本号 " + AppUtils.getVersionName(mContext));
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
