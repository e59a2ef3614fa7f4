/*
 * Screen where a user applies to join a company with a company id, name, mobile number, SMS code
 * and password. getCode checks the number, creates a code on the device, saves the code and the
 * number with SPUtils and posts them to a service. If that request succeeds, a Countdown thread
 * uses mhandler to disable the resend text for about a minute. joinCompany validates the fields,
 * compares the entered code and number with the saved pair and only then posts the application,
 * turning the returned Code into a message. onDestroy sets destroyed and interrupts the countdown
 * so its loop stops and skips the final reset.
 */
package com.lanbevio.huban.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.H5.ContentActivity;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.ValidCode;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.SPUtils;
import com.lanbevio.huban.utili.SignatureUtil;

import java.util.HashMap;
import java.util.Map;

public class JoinCompanyActivity extends BaseActivity {
    @BindView(R.id.iv_back) ImageView iv_back;
    /**
     * psdStatus reads this to choose the next mode. When it is true, psdStatus hides the password
     * and sets it to false; when it is false, psdStatus shows the password and sets it to true.
     */
    private boolean openEye = true;
    /**
     * Records whether the ll_unknown tips panel is visible; each iv_wenhao click flips it.
     */
    private boolean showTips = false;
    @BindView(R.id.iv_eye) ImageView iv_eye;
    @BindView(R.id.iv_wenhao) ImageView iv_wenhao;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_validate) TextView tv_validate;
    @BindView(R.id.tv_agree) TextView tv_agree;
    @BindView(R.id.tv_agreement) TextView tv_agreement;
    @BindView(R.id.et_company_id) EditText et_company_id;
    @BindView(R.id.et_username) EditText et_username;
    @BindView(R.id.et_mobile) EditText et_mobile;
    @BindView(R.id.et_validate_code) EditText et_validate_code;
    @BindView(R.id.et_password) EditText et_password;
    @BindView(R.id.btn_submit) Button btn_submit;
    @BindView(R.id.ll_unknown) LinearLayout ll_unknown;
    private Typeface tf;
    /**
     * Seconds left in the resend countdown. The Countdown thread decrements it and sets it back to
     * 60 at the end.
     */
    int second=60;
    /**
     * Created as the activity is constructed, so it posts to that thread's looper. Countdown uses
     * it to run its view updates there.
     */
    Handler mhandler = new Handler();
    /**
     * volatile so the countdown thread sees the flag that onDestroy sets on the main thread.
     */
    private volatile boolean destroyed;
    /**
     * The thread from the most recent successful send, or null if none has started yet. onDestroy
     * interrupts it.
     */
    private Thread countdownThread;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_join_company);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Loaded before initView, which applies tf to the inputs and buttons.
        tf = getLantingXihei();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_validate.setTypeface(tf);
        tv_agree.setTypeface(tf);
        tv_agreement.setTypeface(tf);
        et_company_id.setTypeface(tf);
        et_username.setTypeface(tf);
        et_mobile.setTypeface(tf);
        et_validate_code.setTypeface(tf);
        et_password.setTypeface(tf);
        btn_submit.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @OnClick({R.id.iv_back,R.id.iv_eye,R.id.iv_wenhao,R.id.tv_validate,R.id.btn_submit,R.id.tv_agreement})
    @Override
    public void onClickEvent(View v) {
        // Each id listed in @OnClick has a case here; any other id does nothing.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_eye:
                psdStatus();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(mContext, ContentActivity.class);
                intent.putExtra("url", "http://www.portal.example/CommonPage?id=10");
                intent.putExtra("title","用户协议");
                startActivity(intent);
                break;
            case R.id.iv_wenhao:
                if (showTips) {
                    ll_unknown.setVisibility(View.GONE);
                    showTips = false;
                } else {
                    ll_unknown.setVisibility(View.VISIBLE);
                    showTips = true;
                }
                break;
            case R.id.tv_validate:
                getCode();
                break;
            case R.id.btn_submit:
                joinCompany();
                break;
        }
    }

    //加入公司
    private void joinCompany(){
        // Every value is trimmed, so a field that holds only spaces counts as empty.
        String companyId = et_company_id.getText().toString().trim();
        String username = et_username.getText().toString().trim();
        String validateCode = et_validate_code.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if(companyId.isEmpty()){
            showToast("请输入公司ID");
            return;
        }
        if(username.isEmpty()){
            showToast("请输入您的姓名");
            return;
        }
        if(mobile.isEmpty()){
            showToast("请输入手机号码");
            return;
        }
        // Only the length is checked here, so any 11 characters pass.
        if(mobile.length() != 11){
            showToast("请输入正确的手机号码");
            return;
        }
        if(validateCode.isEmpty()){
            showToast("请输入验证码");
            return;
        }
        if(password.isEmpty()){
            showToast("请输入密码");
            return;
        }
        // Compares the input with the code and number that getCode saved. Both must match, so
        // changing the number after requesting a code fails this check.
        Object code = SPUtils.get(mContext, "ValidCode", "");
        Object codeMobile = SPUtils.get(mContext, "Mobile", "");
        if(!code.equals(validateCode) || !codeMobile.equals(mobile)){
            showToast("验证码错误,请重新获取");
            return;
        }
        // The dialog is dismissed in both the error callback and the response callback.
        showProgressDialog();
        // The entered code is not sent with the request; the local comparison above is its only
        // use.
        Map<String,String> map = new HashMap<>();
        map.put("userName", username);
        map.put("password", password);
        map.put("mobile", mobile);
        map.put("companyCode", companyId);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/JoinCompany", map, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务器异常");
            }

            @Override
            public void onResponse(Code code) {
                dismissProgressDialog();
                Log.i(className, code.toString());
                // 0 means success and closes the screen. 3, 15 and 16 show specific messages:
                // number already registered, company not found, and application already pending.
                // Any other value shows a generic failure.
                if (code.Code == 0) {
                    showToast("提交成功,请等待审核");
                    finish();
                } else if (3 == code.Code) {
                    showToast("手机号已存在");
                } else if (15 == code.Code) {
                    showToast("公司不存在");
                } else if (16 == code.Code) {
                    showToast("您已提交过申请,请等待审核");
                }else {
                    showToast("提交失败,请重试");
                }
            }
        });
    }

    //密码状态
    private void psdStatus() {
        if (openEye) {
            iv_eye.setImageResource(R.mipmap.icon_close_eye);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // setInputType with a password variation switches the field to a monospace typeface,
            // so tf is applied again after each change.
            et_password.setTypeface(tf);
            openEye = false;
        } else {
            iv_eye.setImageResource(R.mipmap.icon_open_eye);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            et_password.setTypeface(tf);
            openEye = true;
        }
    }

    //获取验证码
    private void getCode(){
        String mobile = et_mobile.getText().toString().trim();
        if (mobile.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        showProgressDialog();
        // The code is created and saved before the request, so it stays stored even when sending
        // fails.
        String validCode = SignatureUtil.generateValid();
        SPUtils.put(mContext, "ValidCode", validCode);//存入验证码
        SPUtils.put(mContext, "Mobile", mobile);//存入手机号码
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("validCode", validCode);
        map.put("name", "虎斑");
        OkHttpClientManager.postAsyn("http://203.0.113.10:83/AppService.svc/GetValidCode", map, new MyResultCallback<ValidCode>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                Log.e(className, e.toString());
                showToast("获取验证码失败");
            }

            @Override
            public void onResponse(ValidCode code) {
                dismissProgressDialog();
                Log.i(className, code.toString());
                if (code.Code == 0) {
                    showToast("验证码已发送");
                    countdownThread = new Thread(new Countdown());
                    // The countdown's first tick disables tv_validate, so no new request can start
                    // from it until the countdown ends.
                    countdownThread.start();
                } else {
                    showToast("系统错误");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set before the interrupt so that the loop, woken early from sleep, finds the flag and
        // exits.
        destroyed = true;
        if (countdownThread != null) {
            countdownThread.interrupt();
            // The saved code is removed here only if a countdown was ever started.
            SPUtils.remove(mContext, "ValidCode");
        }
        // Drops view updates that were posted but have not run yet.
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs on its own thread and posts every view change through mhandler to the main thread.
     */
    class Countdown implements Runnable {
        @Override
        public void run() {
            // Starting from 60, each pass decrements second and posts one tick: 59, 58, down to 1,
            // about one second apart. The loop stops once second reaches 1. Each posted update
            // reads second when it runs, not when it was posted.
            while (second > 1 && !destroyed) {
                second--;
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_validate.setText("重新发送(" + second + ")");
                        tv_validate.setBackgroundColor(getResources().getColor(R.color.gray));
                        tv_validate.setTextColor(getResources().getColor(R.color.white));
                        tv_validate.setEnabled(false);
                    }
                });
                try {
                    // An interrupt from onDestroy ends the sleep early. The exception is
                    // swallowed, and the loop then exits through destroyed.
                    Thread.sleep(1000);
                } catch (Exception e) {

                }
            }
            if (destroyed) {
                // Skips re-enabling the view when the screen was destroyed during the count.
                return;
            }
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_validate.setText("重新发送");
                    tv_validate.setEnabled(true);
                    tv_validate.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_validate.setTextColor(getResources().getColor(R.color.darkblue));
                    // Removes the saved code once the resend window ends.
                    SPUtils.remove(mContext, "ValidCode");
                }
            });
            // Reset so the next successful send counts down from 60 again.
            second = 60;
        }
    }
}
