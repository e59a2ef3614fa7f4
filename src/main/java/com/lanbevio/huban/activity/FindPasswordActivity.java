/*
 * Resets a phone account's password in two steps. getCode generates a code on the device and
 * stores it together with the phone in SPUtils. It then asks the service to send the code, and on
 * success starts a Countdown thread that updates the code button through mhandler for about a
 * minute. findPassword validates the typed fields and compares the code and phone with the stored
 * pair. Only when both match does it post the new password; success removes the stored code and
 * closes. onDestroy stops the countdown and drops any pending button updates.
 */
package com.lanbevio.huban.activity;

import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.ValidCode;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.SPUtils;
import com.lanbevio.huban.utili.SignatureUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a new password for a registered phone, once the valid code it was sent (GetValidCode)
 * has been typed in; back on the login screen when done.
 */
public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_code)
    Button btn_code;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Which way psdStatus switches next: true means the next tap hides the password text, false
     * means it shows it.
     */
    private boolean openEye = true;

    /**
     * Shared with the Countdown thread, which lowers it each tick and sets it back to 60 when a
     * full countdown ends.
     */
    int second = 60;

    /**
     * Built when the activity is constructed, on the main thread, so runnables posted to it may
     * touch the views.
     */
    Handler mhandler = new Handler();
    /**
     * Volatile so the countdown thread sees the flag that onDestroy sets on the main thread.
     */
    private volatile boolean destroyed;
    private Thread countdownThread;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_phone.setTypeface(tf);
        et_code.setTypeface(tf);
        et_password.setTypeface(tf);
        btn_code.setTypeface(tf);
        btn_submit.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    @OnClick({R.id.iv_close, R.id.iv_eye, R.id.btn_code, R.id.btn_submit})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_eye:
                psdStatus();
                break;
            case R.id.btn_code:
                getCode();
                break;
            case R.id.btn_submit:
                findPassword();
                break;
        }
    }

    private void findPassword() {
        String phone = et_phone.getText().toString().trim();
        String validCode = et_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        if (phone.isEmpty()) {
            showToast("请输入手机号码");
            return;
        }

        // Only the length is checked, 11 characters; the characters themselves are not.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }

        if (validCode.isEmpty()) {
            showToast("请输入验证码");
            return;
        }

        if (password.isEmpty()) {
            showToast("请输入新密码");
            return;
        }

        String v_code = (String) SPUtils.get(mContext, "ValidCode", "");
        String v_mobile = (String) SPUtils.get(mContext, "Mobile", "");
        // Both the code and the phone must match the stored pair, so a code sent to one number is
        // rejected if the phone field now holds another.
        if (!v_code.equals(validCode) || !v_mobile.equals(phone)) {
            showToast("验证码错误,请重新获取");
            return;
        }

        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/FindPassword", map, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务器异常");
            }

            @Override
            public void onResponse(Code response) {
                dismissProgressDialog();
                Log.i(className, response.toString());
                if (response.Code == 0) {
                    // The used code is removed so it cannot reset the password a second time; the
                    // stored Mobile is left.
                    SPUtils.remove(mContext, "ValidCode");
                    showToast("密码已重置,请登录");
                    finish();
                } else {
                    showToast("重置失败,请重试");
                }
            }
        });
    }

    private void psdStatus() {
        if (openEye) {
            iv_eye.setImageResource(R.mipmap.icon_close_eye);
            // Changing the input type can reset the font, so tf is applied again after each
            // switch.
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_password.setTypeface(tf);
            openEye = false;
        } else {
            iv_eye.setImageResource(R.mipmap.icon_open_eye);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            et_password.setTypeface(tf);
            openEye = true;
        }
    }

    private void getCode() {
        String v_mobile = et_phone.getText().toString().trim();
        if (v_mobile.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        showProgressDialog();
        // The code is stored before the request goes out, and each later request overwrites it.
        String validCode = SignatureUtil.generateValid();
        SPUtils.put(mContext, "ValidCode", validCode);
        SPUtils.put(mContext, "Mobile", v_mobile);

        Map<String, String> map = new HashMap<>();
        map.put("mobile", v_mobile);
        map.put("validCode", validCode);
        map.put("name", "示例");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetValidCode", map, new MyResultCallback<ValidCode>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                Log.e(className, e.toString());
                showToast("获取验证码失败");
            }

            @Override
            public void onResponse(ValidCode response) {
                dismissProgressDialog();
                Log.i(className, response.toString());
                if (response.Code == 0) {
                    showToast("验证码已发送");
                    // The first update the thread posts disables the button, so no second
                    // countdown starts while one is running.
                    countdownThread = new Thread(new Countdown());
                    countdownThread.start();
                } else {
                    showToast("系统错误");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // The stored code is removed on exit only if a countdown was ever started, that is, after
        // a successful send.
        if (countdownThread != null) {
            countdownThread.interrupt();
            SPUtils.remove(mContext, "ValidCode");
        }
        // Drops button updates still queued, so none run against a destroyed activity.
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Disables the code button and counts down once per second, then clears the stored code
    class Countdown implements Runnable {
        @Override
        public void run() {
            // Starting from 60, the loop runs 59 times, lowering second to 59, 58, … 1 and
            // sleeping a second after each. The posted text shows whatever second holds when the
            // runnable runs.
            while (second > 1 && !destroyed) {
                second--;
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        btn_code.setText("重新发送(" + second + ")");
                        btn_code.setBackgroundColor(getResources().getColor(R.color.gray));
                        btn_code.setTextColor(getResources().getColor(R.color.white));
                        btn_code.setEnabled(false);
                    }
                });
                // The interrupt from onDestroy ends the sleep early; the exception is ignored and
                // the loop condition then sees destroyed.
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
            if (destroyed) {
                return;
            }
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    btn_code.setText("重新发送");
                    btn_code.setEnabled(true);
                    btn_code.setBackgroundColor(getResources().getColor(R.color.white));
                    btn_code.setTextColor(getResources().getColor(R.color.darkblue));
                    // When the countdown runs out the code is forgotten, so a later submit fails
                    // the comparison until a new code is requested.
                    SPUtils.remove(mContext, "ValidCode");
                }
            });
            // Reset on the worker thread so the next successful send counts from 60 again.
            second = 60;
        }
    }
}
