/*
 * Lets a member change the account password from a three-field form. initView looks up and styles
 * each view by hand and registers the activity as click listener for the back and save buttons.
 * dealLogicAfterInitView loads member info and sets up the ad slot and an inert pull-to-refresh
 * layout. updatePassword checks the inputs on the device, posts the member id with the old and new
 * passwords, and reports the server's Code in a dialog.
 */
package com.lanbevio.huban.activity.Mine;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.Map;

public class EditPasswordActivity extends BaseActivity {

    ImageView iv_back, iv_save;
    TextView tv_old_psd, tv_new_psd, tv_re_psd, tv_title;
    EditText et_old_psd, et_new_psd, et_re_psd;
    PtrClassicFrameLayout ptr;
    FrameLayout flContainer;

    Typeface tf;
    private MemberInfo memberInfo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_password_update);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Passing this compiles only because BaseActivity implements View.OnClickListener.
        iv_back.setOnClickListener(this);
        iv_save = (ImageView) findViewById(R.id.iv_save);
        iv_save.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTypeface(heiti);

        tv_old_psd = (TextView) findViewById(R.id.tv_old_psd);
        tv_old_psd.setTypeface(tf);
        tv_new_psd = (TextView) findViewById(R.id.tv_new_psd);
        tv_new_psd.setTypeface(tf);
        tv_re_psd = (TextView) findViewById(R.id.tv_re_psd);
        tv_re_psd.setTypeface(tf);

        et_old_psd = (EditText) findViewById(R.id.et_old_psd);
        et_old_psd.setTypeface(tf);
        et_new_psd = (EditText) findViewById(R.id.et_new_psd);
        et_new_psd.setTypeface(tf);
        et_re_psd = (EditText) findViewById(R.id.et_re_psd);
        et_re_psd.setTypeface(tf);

        ptr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        flContainer = (FrameLayout) findViewById(R.id.flContainer);
    }

    @Override
    public void dealLogicAfterInitView() {
        // memberInfo has to be set here before any save, because updatePassword reads its Id.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();

        // The ad container is shown only when VipStatus is not 1 and ads are enabled app-wide;
        // otherwise it is collapsed.
        if (memberInfo.VipStatus != 1 && MyApplication.showAd) {
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_SLOT_ID", flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }

        // Header and footer are hidden and every callback completes at once, so pulling the layout
        // triggers no refresh or load.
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

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_save:
                updatePassword();
                break;

            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    private void updatePassword() {
        String oldPsd = et_old_psd.getText().toString().trim();
        String newPsd = et_new_psd.getText().toString().trim();
        String rePsd = et_re_psd.getText().toString().trim();
        // Checks run in the order old, new, confirm, then equality, so the toast names the first
        // problem found. Values are trimmed, so surrounding spaces never count toward a password.
        if (oldPsd.isEmpty()) {
            showToast("请输入旧密码");
            return;
        }

        if (newPsd.isEmpty()) {
            showToast("请输入新密码");
            return;
        }

        if (rePsd.isEmpty()) {
            showToast("再输入一次密码");
            return;
        }

        // Only the new and confirmation entries are compared here; the old password is just sent
        // along.
        if (!newPsd.equals(rePsd)) {
            showToast("两次输入的密码不相同");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("memberId", String.valueOf(memberInfo.Id));
        map.put("oldPwd", oldPsd);
        map.put("newPwd", newPsd);

        showProgressDialog();
        OkHttpClientManager.postAsyn("http://appservice.service.example/AppService.svc/EditPassword", map, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showFailedDialog("服务器异常");
            }

            @Override
            public void onResponse(Code response) {
                dismissProgressDialog();
                Log.i(className, response.toString());
                // Code 0 is the only success; every other value shows the same failure message.
                if (response.Code == 0) {
                    showSuccessDialog("修改成功");
                } else {
                    showFailedDialog("修改失败,请重试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
