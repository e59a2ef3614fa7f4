/*
 * Shows the login screen and turns a tap on its login button into an asynchronous login call,
 * while three text links open other screens. login() rejects an empty phone or password, posts
 * both with the device id, and on success stores the returned member in MemberManager before
 * opening MainActivity, which reads it back. Views are bound by ButterKnife in setContentLayout,
 * and swipe-back is turned off so the screen can't be swiped away.
 */
package com.lanbevio.huban.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AppUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {


    /**
     * These fields stay non-private because the binding class assigns them directly on bind and
     * nulls them on unbind.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @BindView(R.id.tv_welcome)
    TextView tv_welcome;
    @BindView(R.id.tv_join_company)
    TextView tv_join_company;
    @BindView(R.id.tv_create_company)
    TextView tv_create_company;
    @BindView(R.id.tv_or)
    TextView tv_or;
    @BindView(R.id.btn_login)
    Button btn_login;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login);
        // Binding must come after setContentView, since the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        et_phone.setTypeface(tf);
        tv_or.setTypeface(tf);
        et_password.setTypeface(tf);
        tv_forget_pwd.setTypeface(tf);
        tv_join_company.setTypeface(tf);
        tv_create_company.setTypeface(tf);
        btn_login.setTypeface(tf);

        tv_welcome.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    @OnClick({R.id.btn_login, R.id.tv_create_company, R.id.tv_forget_pwd, R.id.tv_join_company})
    public void onClickEvent(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.tv_forget_pwd:
                intent = new Intent(mContext, FindPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_join_company:
                intent = new Intent(mContext, JoinCompanyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_create_company:
                intent = new Intent(mContext, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login(){
        // Both values are trimmed, so input made only of spaces counts as empty.
        final String phone = et_phone.getText().toString().trim();
        final String password = et_password.getText().toString().trim();

        // Phone is checked first: with both fields empty, only the phone prompt is shown.
        if (phone.isEmpty()){
            showToast("请输入手机号码");
            return;
        }else if (password.isEmpty()){
            showToast("请输入密码");
            return;
        }

        Map<String,String> params = new HashMap<>();
        params.put("phone",phone);
        params.put("password",password);
        // The token is the device id from AppUtils; MainActivity later compares the server's
        // stored Token with this same value to detect a login on another device.
        params.put("token", AppUtils.getUuId(mContext));
        OkHttpClientManager.postAsyn("http://oa-api.example/AppService.svc/Login", params, new MyResultCallback<MemberInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(MemberInfo response) {
                Log.i("login", response.toString());
                // Code 0 means success and Code 4 a wrong password; any other code gets the
                // generic retry message.
                if (response.Code == 0){
                    // The member is saved before MainActivity starts, because its
                    // dealLogicBeforeInitView reads the member from MemberManager.
                    MemberManager.getInstance(mContext).setMemberInfo(response);
                    Intent mIntent = new Intent(mContext, MainActivity.class);
                    startActivity(mIntent);
                }else if (response.Code == 4){
                    showToast("密码不正确");
                }else {
                    showToast("登录失败,请重试");
                }
            }

        });
    }

}
