/*
 * Registers a new company account. The user enters company, name, mobile, a verification code and
 * a password; the entered code is checked against one stored on the device, and the form is then
 * posted. getCode generates the code locally, saves it under "ValidCode", asks the server to send
 * it, and on success starts a Countdown thread that disables the resend button for about a minute.
 * register reads that saved code back, so it only passes while a code is still stored. The
 * countdown ending removes the code, and so does onDestroy once a countdown has started.
 */
package com.lanbevio.huban.activity;

import android.content.Intent;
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
import com.lanbevio.huban.activity.H5.ContentActivity;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.RegisterBean;
import com.lanbevio.huban.entity.ValidCode;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AppUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.SPUtils;
import com.lanbevio.huban.utili.SignatureUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_company_name)
    EditText et_company_name;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_validate_code)
    EditText et_validate_code;
    @BindView(R.id.tv_validate)
    TextView tv_validate;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Starts true, so the first tap on the eye switches the field to hidden-password input.
     */
    private boolean openEye = true;

    /**
     * Seconds left on the resend countdown; Countdown decrements it and sets it back to 60 when a
     * full run completes.
     */
    int second = 60;

    /**
     * Created on the main thread with the activity; Countdown posts every UI change through it,
     * and onDestroy clears its queue.
     */
    Handler mhandler = new Handler();
    /**
     * volatile so the countdown thread sees the write from onDestroy and leaves its loop.
     */
    private volatile boolean destroyed;
    private Thread countdownThread;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_validate.setTypeface(tf);
        tv_agree.setTypeface(tf);
        tv_agreement.setTypeface(tf);
        et_company_name.setTypeface(tf);
        et_username.setTypeface(tf);
        et_mobile.setTypeface(tf);
        et_validate_code.setTypeface(tf);
        et_password.setTypeface(tf);
        btn_submit.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    @OnClick({R.id.iv_back,R.id.btn_submit,R.id.tv_validate,R.id.iv_eye ,R.id.tv_agreement})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                register();
                break;
            case R.id.iv_eye:
                psdStatus();
                break;
            case R.id.tv_validate:
                getCode();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(mContext, ContentActivity.class);
                // The agreement link opens a fixed page URL and title in ContentActivity.
                intent.putExtra("url", "http://www.office-site.example/CommonPage?id=10");
                intent.putExtra("title","\u7528\u6237\u534f\u8bae");
                startActivity(intent);
                break;
        }
    }

    private void register() {

        String companyName = et_company_name.getText().toString().trim();
        String userName = et_username.getText().toString().trim();
        String validCode = et_validate_code.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // This device identifier is sent to the server as the "token" field.
        String uuId = AppUtils.getUuId(mContext);

        // Checks run in order and stop at the first failure, each with its own toast; with both
        // company and mobile empty, only the company message appears.
        if(companyName.isEmpty()){
            showToast("\u8bf7\u8f93\u5165\u516c\u53f8\u540d\u79f0");
            return;
        }
        if(userName.isEmpty()){
            showToast("\u8bf7\u8f93\u5165\u60a8\u7684\u59d3\u540d");
            return;
        }

        if(mobile.isEmpty()){
            showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return;
        }

        // Only the length is checked: the trimmed mobile must be exactly 11 characters.
        if(mobile.length() != 11 ){
            showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return;
        }

        if(validCode.isEmpty()){
            showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }

        if(password.isEmpty()){
            showToast("\u8bf7\u8f93\u5165\u5bc6\u7801");
            return;
        }

        // Falls back to "" when getCode has not stored a code; empty input was already rejected
        // above, so without a stored code this check never passes.
        String v_code = (String) SPUtils.get(mContext, "ValidCode", "");
        if (!v_code.equals(validCode)){
            showToast("\u9a8c\u8bc1\u7801\u9519\u8bef,\u8bf7\u91cd\u65b0\u83b7\u53d6");
            return;
        }

        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userName",userName);
        map.put("passWord",password);
        map.put("phone",mobile);
        map.put("token",uuId);
        map.put("companyName",companyName);
        OkHttpClientManager.postAsyn("http://appservice.app-host.example/AppService.svc/Register", map, new MyResultCallback<RegisterBean>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("\u670d\u52a1\u5668\u5f02\u5e38");
            }

            @Override
            public void onResponse(RegisterBean response) {
                dismissProgressDialog();
                Log.i(className,response.toString());
                // Code 0 saves a MemberInfo holding only the returned Id and opens MainActivity
                // without finishing this screen; 3, 14 and any other code each show a different
                // toast.
                if(response.Code == 0){
                    MemberInfo memberInfo = new MemberInfo();
                    memberInfo.Id = response.Id;
                    MemberManager.getInstance(mContext).setMemberInfo(memberInfo);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                }else if(response.Code == 3){
                    showToast("\u624b\u673a\u53f7\u5df2\u5b58\u5728");
                }else if(response.Code == 14){
                    showToast("\u516c\u53f8\u5df2\u5b58\u5728");
                }else {
                    showToast("\u6ce8\u518c\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                }
            }
        });
    }

    private void psdStatus() {
        // Each branch sets the typeface again after setInputType, because changing the input type
        // also changes the field's typeface.
        if (openEye) {
            iv_eye.setImageResource(R.mipmap.icon_close_eye);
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
        String v_mobile = et_mobile.getText().toString().trim();
        // The same 11-character rule as in register, checked before any code is generated or
        // stored.
        if(v_mobile.length() != 11 ){
            showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return;
        }
        showProgressDialog();
        // The code and mobile are saved before the request, so they are already stored when
        // onError or onResponse runs.
        String validCode = SignatureUtil.generateValid();
        SPUtils.put(mContext, "ValidCode", validCode);
        SPUtils.put(mContext, "Mobile", v_mobile);

        Map<String, String> map = new HashMap<>();
        map.put("mobile", v_mobile);
        map.put("validCode", validCode);
        map.put("name","\u793a\u4f8b");
        OkHttpClientManager.postAsyn("http://203.0.113.10:83/AppService.svc/GetValidCode", map, new MyResultCallback<ValidCode>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                Log.e(className, e.toString());
                showToast("\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25");
            }

            @Override
            public void onResponse(ValidCode response) {
                dismissProgressDialog();
                Log.i(className, response.toString());
                if(response.Code == 0){
                    showToast("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
                    // A new thread is started for each successful response; the first tick
                    // disables tv_validate, which blocks further requests until the countdown
                    // ends.
                    countdownThread = new Thread(new Countdown());
                    countdownThread.start();
                }else {
                    showToast("\u7cfb\u7edf\u9519\u8bef");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set first, so a running Countdown exits its loop and skips its final reset post.
        destroyed = true;
        if (countdownThread != null) {
            // interrupt wakes the thread from sleep; the stored code is removed here only if a
            // countdown was ever started.
            countdownThread.interrupt();
            SPUtils.remove(mContext, "ValidCode");
        }
        // Drops posted UI updates that have not run yet, so none of them touch views after
        // destroy.
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //倒计时显示
    class Countdown implements Runnable {
        @Override
        public void run() {
            // second starts at 60 and is decremented before each post, so the labels go from 59
            // down to 1, about one second apart. The loop stops when second reaches 1.
            while (second > 1 && !destroyed) {
                second--;
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_validate.setText("\u91cd\u65b0\u53d1\u9001("+second +")");
                        tv_validate.setBackgroundColor(getResources().getColor(R.color.gray));
                        tv_validate.setTextColor(getResources().getColor(R.color.white));
                        tv_validate.setEnabled(false);
                    }
                });
                try {
                    // An interrupt is swallowed here, and the loop condition then sees destroyed
                    // and stops.
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
            // After destroy, the thread returns without the reset post, and second is not restored
            // to 60.
            if (destroyed) {
                return;
            }
            // The final post re-enables the button and deletes the stored code, so a sent code
            // stays valid for roughly one countdown.
            mhandler.post(new Runnable() {
                public void run() {
                    tv_validate.setText("\u91cd\u65b0\u53d1\u9001");
                    tv_validate.setEnabled(true);
                    tv_validate.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_validate.setTextColor(getResources().getColor(R.color.darkblue));
                    SPUtils.remove(mContext, "ValidCode");
                }
            });
            // Runs on the worker thread after the reset is posted, so the next getCode counts down
            // from 60 again.
            second = 60;
        }
    }

}
