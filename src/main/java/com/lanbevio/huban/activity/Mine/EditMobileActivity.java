/*
 * Lets a signed-in member change the phone number on their account in two steps. getCode checks
 * the entered number, makes a verification code with SignatureUtil.generateValid, saves the code
 * and the number in SPUtils under "ValidCode" and "Mobile", and asks the server to send the code.
 * When the server confirms the send, getCode starts a Countdown thread that locks the send button.
 * updateMobile accepts the change only if the typed code and number match the saved pair, then
 * posts the update. The countdown thread and the UI share the second counter and the destroyed
 * flag, and onDestroy stops the thread, drops the saved code and clears pending handler posts.
 */
package com.lanbevio.huban.activity.Mine;

import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.ValidCode;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.SPUtils;
import com.lanbevio.huban.utili.SignatureUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.Map;

public class EditMobileActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_code)
    Button btn_code;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    private Typeface tf;
    private MemberInfo memberInfo;
    /**
     * Seconds left on the resend lock. Countdown decrements it on a worker thread, posted UI
     * runnables read it, and it is set back to 60 when the lock ends.
     */
    int second = 60;
    /**
     * Created while the activity is constructed, so it posts to the main thread; Countdown uses it
     * for every change to btn_code.
     */
    Handler mhandler = new Handler();
    /**
     * Set by onDestroy; volatile so the Countdown thread sees the change and stops posting UI
     * updates.
     */
    private volatile boolean destroyed;
    private Thread countdownThread;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_mobile_edit);
        // Binding must follow setContentView so the annotated fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
    }

    @Override
    public void initView() {
        et_phone.setTypeface(tf);
        et_code.setTypeface(tf);
        btn_code.setTypeface(tf);
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Read here because updateMobile later sends memberInfo.Id, and the ad decision below
        // depends on VipStatus.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();

        // The ad container is shown only when VipStatus is not 1 and ads are enabled app-wide;
        // otherwise GONE collapses it.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }

        // Pull gestures load nothing here: the header and footer are hidden, and every check and
        // begin callback calls refreshComplete at once, so the content can be dragged but no
        // refresh ever runs.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
    }

    @OnClick({R.id.btn_code, R.id.iv_back, R.id.iv_save})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_code:
                getCode();
                break;

            case R.id.iv_save:
                updateMobile();
                break;
        }
    }

    private void updateMobile() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // Only the length is checked, so any 11-character entry passes.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        // The change goes ahead only when the code is non-empty and equals the one saved by
        // getCode, and the phone equals the number that code was sent to. Editing the number after
        // requesting a code is therefore rejected.
        if (code.isEmpty() || !code.equals(SPUtils.get(mContext, "ValidCode", ""))
                || !phone.equals(SPUtils.get(mContext, "Mobile", ""))) {
            showToast("验证码错误");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("memberId", "" + memberInfo.Id);
        map.put("phone", phone);
        showProgressDialog();

        OkHttpClientManager.postAsyn("http://appservice.service.example/AppService.svc/UpdatePhone", map, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code response) {
                dismissProgressDialog();
                Log.i(className, response.toString());
                // Code 0 means the number was updated and 3 means it already exists; any other
                // value gets the generic failure message.
                if (response.Code == 0) {
                    showSuccessDialog("修改成功");
                } else if (response.Code == 3) {
                    showFailedDialog("手机号已存在");
                } else {
                    showFailedDialog("修改失败,请重试");
                }
            }
        });
    }

    private void getCode() {
        String phone = et_phone.getText().toString().trim();
        if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }

        showProgressDialog();
        // The code is made on the device and saved before the request is sent, so updateMobile can
        // compare against it without asking the server.
        String validCode = SignatureUtil.generateValid();

        SPUtils.put(mContext, "ValidCode", validCode);
        SPUtils.put(mContext, "Mobile", phone);

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("validCode", validCode);
        map.put("name", "示例");
        OkHttpClientManager.postAsyn("http://203.0.113.10:83/AppService.svc/GetValidCode", map, new MyResultCallback<ValidCode>() {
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
                    // The countdown starts only after the server confirms the send, so a failed
                    // send leaves the button enabled for another try.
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
        // The flag is set before the interrupt, so once the sleep is cut short the loop sees
        // destroyed and exits.
        destroyed = true;
        if (countdownThread != null) {
            countdownThread.interrupt();
            // The saved code is removed only if a countdown was started, that is, if a code was
            // actually sent from this activity.
            SPUtils.remove(mContext, "ValidCode");
        }
        // Drops any UI runnables Countdown has already queued, so none of them touch views after
        // the activity is gone.
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Disables the code button and counts down once per second, then clears the stored code
    class Countdown implements Runnable {
        @Override
        public void run() {
            // Starting from 60, the loop runs 59 times and shows 59 down to 1, one second apart.
            // It ends early once destroyed is set.
            while (second > 1 && !destroyed) {
                second--;
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // second is read when this runnable runs on the main thread, not when it
                        // was posted, so the label shows whatever value the worker has reached by
                        // then.
                        btn_code.setText("重新发送(" + second + ")");
                        btn_code.setBackgroundColor(getResources().getColor(R.color.gray));
                        btn_code.setTextColor(getResources().getColor(R.color.white));
                        btn_code.setEnabled(false);
                    }
                });
                // An interrupt from onDestroy lands here. The exception is ignored, and the loop
                // condition, which now sees destroyed, ends the thread.
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
            // Skips restoring the button after destruction, so no view work is queued for a
            // finished activity.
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
                    // Removing the saved code when the countdown ends limits it to about a minute;
                    // after that, updateMobile rejects it.
                    SPUtils.remove(mContext, "ValidCode");
                }
            });
            // Reset on the worker thread so the next send starts a fresh 60-second lock.
            second = 60;
        }
    }
}
