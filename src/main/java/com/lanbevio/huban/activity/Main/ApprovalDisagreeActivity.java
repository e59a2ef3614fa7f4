/*
 * Lets an approver reject a voucher, sending it back to an earlier step of its approval process.
 * The BaseActivity hooks run in this order: setContentLayout binds the views,
 * dealLogicBeforeInitView reads the voucher, the process type and the current member, initView
 * sets fonts, and dealLogicAfterInitView calls init. init either offers the earlier steps to
 * choose from or presets the target step when the voucher is on its first step. A chosen step
 * comes back through onActivityResult into lastStep. Save selects one of eight reject methods by
 * process type id. Each one posts the same five parameters to its own service method and closes
 * the screen when the server returns code 0.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.ProcessStepBean;
import com.lanbevio.huban.entity.ProcessType;
import com.lanbevio.huban.entity.VoucherBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovalDisagreeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_orderNo)
    TextView tv_orderNo;
    @BindView(R.id.item_orderNo)
    TextView item_orderNo;

    @BindView(R.id.tv_rejectTo)
    TextView tv_rejectTo;
    @BindView(R.id.item_rejectTo)
    TextView item_rejectTo;

    @BindView(R.id.et_auditIdea)
    EditText et_auditIdea;

    @BindView(R.id.ll_rejectTo)
    LinearLayout ll_rejectTo;

    /**
     * Font applied to the body labels and the remark field; the title uses heiti instead.
     */
    private Typeface tf;
    private VoucherBean voucherBean;
    private MemberInfo memberInfo;
    private ProcessType processType;
    /**
     * The step to reject back to, sent as lastStepId. It stays null on later steps until the user
     * picks one, and it is preset to the Id 0 submission step when the voucher is on step 1.
     */
    private ProcessStepBean lastStep;
    /**
     * Choices handed to ProcessStepChooseActivity. init fills the list once, and it stays empty
     * when the current step is the first.
     */
    private List<ProcessStepBean> rejectSteps = new ArrayList<>();
    private List<MemberBean> checkMemberList = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_approval_disagree);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout that was just set.
        ButterKnife.bind(ApprovalDisagreeActivity.this);// 黄油刀注入
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        // The caller must supply both the voucher and the process type as serializable extras
        // under these exact keys.
        voucherBean = (VoucherBean) getIntent().getSerializableExtra("VoucherBean");
        // The logged-in member whose Id is sent as memberId with every rejection.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        processType = (ProcessType) getIntent().getSerializableExtra("ProcessType");
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);

        tv_orderNo.setTypeface(tf);
        item_orderNo.setTypeface(tf);

        tv_rejectTo.setTypeface(tf);
        item_rejectTo.setTypeface(tf);

        et_auditIdea.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        init();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save, R.id.ll_rejectTo})
    public void onClickEvent(View v) {
        // Handles only the three ids listed in @OnClick, so other ids fall through without effect.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                disagree();
                break;
            case R.id.ll_rejectTo:
                chooseRejectStep();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 119 is the request code used by chooseRejectStep. Null data means the chooser closed
        // without a result, and the previous lastStep is kept.
        if (requestCode == 119) {
            if (data != null) {
                lastStep = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                // Shows the chosen step name so the user can see where the voucher will be sent.
                item_rejectTo.setText(lastStep.Name);
            }
        }
    }

    private void disagree() {
        // Ids outside 1 to 8 match no case, so nothing is sent and the screen stays open.
        switch (processType.getId()) {
            case 1:// 请假
                rejectLeave();
                break;
            case 2:// 加班
                rejectExtraWork();
                break;
            case 3:// 财务报销
                rejectReimburse();
                break;
            case 4:// 出差
                rejectBusiness();
                break;
            case 5:// 费用申请
                rejectExpense();
                break;
            case 6:// 公章
                rejectOfficialSeal();
                break;
            case 7:// 用车
                rejectCarApply();
                break;
            case 8:// 其他
                rejectOtherProcess();
                break;
        }
    }

    /**
     * 选择要驳回到的流程步骤
     */
    private void chooseRejectStep() {
        Intent intent = new Intent(mContext, ProcessStepChooseActivity.class);
        // The ArrayList is passed through the Intent as a Serializable extra.
        intent.putExtra("ProcessStepBeanList", (Serializable) rejectSteps);
        startActivityForResult(intent, 119);
    }

    private void chooseCheckMembers() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent, 121);
    }

    private void init() {
        item_orderNo.setText(voucherBean.OrderNo);

        // Example: if the current step has Sort 3 and the steps have Sorts 1, 2, 3 and 4, the
        // options are the Id 0 submission entry, then Sort 1 and Sort 2, in the order they appear
        // in voucherBean.Steps.
        if (voucherBean.CurrentStep.Sort > 1) {// 当前步骤大于1，让用户选择驳回到哪一个步骤
            ll_rejectTo.setVisibility(View.VISIBLE);

            ProcessStepBean first = new ProcessStepBean();// 提交申请步骤
            // Id 0 is the value sent as lastStepId when the rejection goes all the way back to the
            // submission.
            first.Id = 0;
            first.Name = "提交申请";
            rejectSteps.add(first);

            // Only steps strictly before the current one qualify, so the current step and later
            // ones are never offered.
            for (ProcessStepBean step : voucherBean.Steps) {// 当前步骤之前的步骤
                if (step.Sort < voucherBean.CurrentStep.Sort) {
                    rejectSteps.add(step);
                }
            }
        } else {// 当前是第1步，直接驳回到提交申请步骤
            // The chooser is hidden and lastStep is filled in, so save works without the user
            // picking a step.
            ll_rejectTo.setVisibility(View.GONE);

            lastStep = new ProcessStepBean();
            lastStep.Id = 0;
            lastStep.Name = "提交申请";
        }
    }

    private void rejectLeave() {
        // Blocks the request until a target step exists, which on later steps means the user has
        // used the chooser.
        if(null==lastStep){
            showToast("请选择要驳回到的步骤");
            return;
        }
        // The remark is trimmed and may be empty, and it is sent as is with no length check.
        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        // The map holds strings, so each numeric id is turned into text by concatenation.
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        // stepId is the step being rejected, while lastStepId is the step the voucher returns to.
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("lastStepId", "" + lastStep.Id);
        // Save is disabled while the request is in flight to stop duplicate rejections, and both
        // callbacks enable it again.
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-backend.example/AppService.svc/RejectLeave", params, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("RejectLeave", code.toString());
                // Code 0 is success. The shared MyApplication.isRefresh flag is raised before the
                // screen closes.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已驳回");
                    finish();
                } else {
                    // On a non-zero code the screen stays open with its inputs, so the user can
                    // retry.
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * Same checks and parameters as rejectLeave, posted to the RejectExtraWork service method.
     */
    private void rejectExtraWork() {
        if(null==lastStep){
            showToast("请选择要驳回到的步骤");
            return;
        }
        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("lastStepId", "" + lastStep.Id);
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-backend.example/AppService.svc/RejectExtraWork", params, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("RejectExtraWork", code.toString());
                // Only code 0 closes the screen and raises the refresh flag.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已驳回");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * Same checks and parameters as rejectLeave, posted to the RejectReimburse service method.
     */
    private void rejectReimburse() {
        if(null==lastStep){
            showToast("请选择要驳回到的步骤");
            return;
        }
        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("lastStepId", "" + lastStep.Id);
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-backend.example/AppService.svc/RejectReimburse", params, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("RejectReimburse", code.toString());

                // On success, marks the shared state for refresh and closes; otherwise it stays
                // open for a retry.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已驳回");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * Same checks and parameters as rejectLeave, posted to the RejectBusiness service method.
     */
    private void rejectBusiness() {
        if(null==lastStep){
            showToast("请选择要驳回到的步骤");
            return;
        }
        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("lastStepId", "" + lastStep.Id);
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-backend.example/AppService.svc/RejectBusiness", params, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("RejectBusiness", code.toString());

                // Success is judged only by code 0 in the parsed response.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已驳回");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * Same checks and parameters as rejectLeave, posted to the RejectExpense service method.
     */
    private void rejectExpense() {
        if(null==lastStep){
            showToast("请选择要驳回到的步骤");
            return;
        }

        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("lastStepId", "" + lastStep.Id);
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-backend.example/AppService.svc/RejectExpense", params, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("RejectExpense", code.toString());
                // Code 0 raises the refresh flag and finishes, and any other code only shows a
                // toast.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已驳回");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * Same checks and parameters as rejectLeave, posted to the RejectOfficialSeal service method.
     */
    private void rejectOfficialSeal() {
        if(null==lastStep){
            showToast("请选择要驳回到的步骤");
            return;
        }

        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("lastStepId", "" + lastStep.Id);
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-backend.example/AppService.svc/RejectOfficialSeal", params, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("RejectOfficialSeal", code.toString());

                // Only code 0 closes the screen and raises the refresh flag.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已驳回");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * Same checks and parameters as rejectLeave, posted to the RejectCarApply service method.
     */
    private void rejectCarApply() {
        if(null==lastStep){
            showToast("请选择要驳回到的步骤");
            return;
        }

        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("lastStepId", "" + lastStep.Id);
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-backend.example/AppService.svc/RejectCarApply", params, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("RejectCarApply", code.toString());

                // Only code 0 closes the screen and raises the refresh flag.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已驳回");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * Same checks and parameters as rejectLeave, posted to the RejectOtherProcess service method,
     * which serves process type id 8.
     */
    private void rejectOtherProcess() {
        if(null==lastStep){
            showToast("请选择要驳回到的步骤");
            return;
        }

        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("lastStepId", "" + lastStep.Id);
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-backend.example/AppService.svc/RejectOtherProcess", params, new MyResultCallback<Code>() {

            @Override
            public void onError(Request request, Exception e) {
                // Network or parsing failures re-enable save and show the shared system error,
                // leaving the user's input in place.
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("RejectOtherProcess", code.toString());

                // Only code 0 closes the screen and raises the refresh flag.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已驳回");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }
}
