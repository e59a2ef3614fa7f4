/*
 * Shows the screen for agreeing to one approval voucher, lets the approver choose the next step
 * and the next approvers when the flow continues, and posts the approval to a server endpoint
 * chosen by process type. init works out the remaining steps from the voucher's step list and
 * picks a default next step. The two picker screens send their choices back through
 * onActivityResult, which replaces nextStep and checkMemberList. agree hands off to one of eight
 * pass methods. Each pass method checks that shared state, builds the same form parameters and
 * posts them asynchronously, keeping the save button disabled until a callback arrives.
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

/**
 * 功能:同意审批
 */

public class ApprovalAgreeActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields when bind runs in setContentLayout, so every id must
     * exist in activity_approval_agree.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_orderNo)
    TextView tv_orderNo;
    @BindView(R.id.item_orderNo)
    TextView item_orderNo;
    @BindView(R.id.tv_submitTo)
    TextView tv_submitTo;
    @BindView(R.id.item_submitTo)
    TextView item_submitTo;
    /**
     * This arrow marks the submit-to row as tappable. init hides it when IsOverStep is 1 and only
     * one step remains, because the row is then disabled.
     */
    @BindView(R.id.iv_arrowRight)
    ImageView iv_arrowRight;
    /**
     * Tapping this row opens the step picker. init hides it whenever no routing to a further step
     * is needed.
     */
    @BindView(R.id.ll_submitTo)
    LinearLayout ll_submitTo;
    @BindView(R.id.tv_auditor)
    TextView tv_auditor;
    @BindView(R.id.item_auditor)
    TextView item_auditor;
    /**
     * Tapping this row opens the contacts picker. Its visibility always matches ll_submitTo,
     * because init sets both together.
     */
    @BindView(R.id.ll_auditor)
    LinearLayout ll_auditor;
    @BindView(R.id.et_auditIdea)
    EditText et_auditIdea;

    /**
     * This typeface is loaded in dealLogicBeforeInitView and then applied to the labels and the
     * remark box in initView.
     */
    private Typeface tf;
    /**
     * Read from the "VoucherBean" intent extra. It supplies Id, OrderNo, Steps, CurrentStep,
     * IsLastCheck and IsOverStep for the whole screen.
     */
    private VoucherBean voucherBean;//单据
    private MemberInfo memberInfo;//当前登录用户
    /**
     * Holds the steps whose Sort is greater than the current step's, kept in the order of
     * voucherBean.Steps. init fills it once, and it is sent to the step picker.
     */
    private List<ProcessStepBean> residueSteps = new ArrayList<>();//剩余的步骤
    /**
     * Set by init to the first remaining step, and replaced by the step picker's result. It is
     * only sent when routing is needed.
     */
    private ProcessStepBean nextStep;//下一步骤
    /**
     * Starts empty. It is replaced as a whole by the list ContactsActivity returns, and it is also
     * handed back to that screen as the current selection.
     */
    private List<MemberBean> checkMemberList = new ArrayList<>();//审批人列表
    /**
     * Read from the "ProcessType" intent extra. Its id, from 1 to 8, decides which pass method and
     * endpoint agree uses.
     */
    private ProcessType processType;//流程类型

    @Override
    public void setContentLayout() {
        // The content view must be set before bind, or the views to bind are not there yet.
        setContentView(R.layout.activity_approval_agree);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        // These casts assume the starting intent stored both extras as Serializable objects of
        // exactly these types.
        voucherBean= (VoucherBean) getIntent().getSerializableExtra("VoucherBean");
        // This is the logged-in user whose Id is sent as memberId with every approval.
        memberInfo=MemberManager.getInstance(mContext).getMemberInfo();
        processType= (ProcessType) getIntent().getSerializableExtra("ProcessType");
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_orderNo.setTypeface(tf);
        item_orderNo.setTypeface(tf);
        tv_submitTo.setTypeface(tf);
        item_submitTo.setTypeface(tf);
        tv_auditor.setTypeface(tf);
        item_auditor.setTypeface(tf);
        et_auditIdea.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // init reads voucherBean, so it relies on dealLogicBeforeInitView having already loaded it
        // from the intent.
        init();
    }

    @OnClick({R.id.iv_back, R.id.iv_save,R.id.ll_submitTo,R.id.ll_auditor})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_save:
                agree();
                break;

            case R.id.ll_submitTo:
                chooseSubmitStep();
                break;

            case R.id.ll_auditor:
                chooseCheckMembers();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 119 and 121 are the ones used by chooseSubmitStep and chooseCheckMembers.
        // The result code is not checked, so any non-null data is applied.
        switch (requestCode){
            case 119:
                if (data!=null){
                    nextStep = (ProcessStepBean) data.getSerializableExtra("ProcessStepBean");
                    // The chosen step replaces the default from init, and its name is shown in the
                    // submit-to row.
                    item_submitTo.setText(nextStep.Name);
                }
                break;
            case 121:
                if (data!=null){
                    // The returned list replaces the whole selection. The label shows the count
                    // followed by 人; for example, three members shows "3人".
                    checkMemberList= (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    item_auditor.setText(checkMemberList.size()+"人");
                }
                break;
        }
    }

    /**
     * 同意审批
     */
    private void agree() {
        // Only ids 1 to 8 are handled. For any other id, tapping save sends nothing and shows no
        // message.
        switch (processType.getId()){
            case 1:
                passLeave();
                break;
            case 2:
                passExtraWork();
                break;
            case 3:
                passReimburse();
                break;
            case 4:
                passBusiness();
                break;
            case 5:
                passExpense();
                break;
            case 6:
                passOfficialSeal();
                break;
            case 7:
                passCarApply();
                break;
            case 8:
                passOtherProcess();
                break;

        }
    }

    /**
     * 选择提交到的步骤
     */
    private void chooseSubmitStep() {//ProcessStepChooseActivity
        Intent intent=new Intent(mContext,ProcessStepChooseActivity.class);
        // residueSteps is an ArrayList, so this cast to Serializable holds at runtime.
        intent.putExtra("ProcessStepBeanList", (Serializable) residueSteps);
        startActivityForResult(intent,119);
    }

    /**
     * 选择审批人
     */
    private void chooseCheckMembers() {//ContactsActivity
        Intent intent=new Intent(mContext,ContactsActivity.class);
        // The current selection is passed along so the contacts screen can start from it. The
        // result comes back under request code 121.
        intent.putExtra("HasSelectedMemberList", (Serializable) checkMemberList);
        startActivityForResult(intent,121);
    }

    /**
     * 页面初始化
     */
    private void init() {
        // Example: if the steps have Sort values 1, 2, 3 and 4 and the current step's Sort is 2,
        // residueSteps becomes the Sort 3 and 4 steps, and nextStep starts as the Sort 3 step.
        for (ProcessStepBean processStepBean : voucherBean.Steps) {
            if (voucherBean.CurrentStep.Sort < processStepBean.Sort) {
                residueSteps.add(processStepBean);
            }
        }
        item_orderNo.setText(voucherBean.OrderNo);//编号

        // When IsLastCheck is 0, both routing rows are hidden whatever steps remain. The pass
        // methods then send nextStepId 0 and no approvers.
        if (voucherBean.IsLastCheck == 0) {
            ll_submitTo.setVisibility(View.GONE);
            ll_auditor.setVisibility(View.GONE);
        } else {
            // When IsLastCheck is not 0 and no steps remain, the flow ends here, so there is
            // nothing to route and the rows stay hidden.
            if (residueSteps.size() > 0) {
                ll_submitTo.setVisibility(View.VISIBLE);
                ll_auditor.setVisibility(View.VISIBLE);
            } else {//结束
                ll_submitTo.setVisibility(View.GONE);
                ll_auditor.setVisibility(View.GONE);
            }
        }

        // nextStep gets a default whenever steps remain, even if the rows are hidden. That way the
        // pass methods' null check passes without opening the picker.
        if (residueSteps.size() > 0) {
            nextStep = residueSteps.get(0);
            item_submitTo.setText(nextStep.Name);

            // When IsOverStep is 1 and only one step remains, that step is the only choice, so the
            // row is disabled and its arrow hidden. With two or more steps the picker stays
            // available. Other IsOverStep values leave the row as the layout set it.
            if (voucherBean.IsOverStep == 1) {
                if (residueSteps.size() == 1) {
                    ll_submitTo.setEnabled(false);
                    iv_arrowRight.setVisibility(View.GONE);
                } else {
                    ll_submitTo.setEnabled(true);
                    iv_arrowRight.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 请假审批通过
     */
    private void passLeave() {
        // For each voucher type the sending works the same way. The types differ only in endpoint
        // and log tag.
        int nextStepId;
        StringBuilder checkMemberIds = new StringBuilder();

        // Routing data is required only under the same condition init used to show the rows:
        // IsLastCheck is 1 and at least one step remains.
        if (voucherBean.IsLastCheck==1&&residueSteps.size()>0){
            if (nextStep == null) {
                showToast("请选择审批步骤");
                return;
            }
            nextStepId = nextStep.Id;

            // An empty approver list stops the request with a toast before anything is sent, so
            // the save button stays enabled.
            if (checkMemberList.size() == 0) {
                showToast("请选择审批人");
                return;
            }
            // Each member Id is followed by a comma. The surplus trailing comma is removed next.
            for (MemberBean memberInfo : checkMemberList) {
                checkMemberIds.append(memberInfo.Id + ",");
            }
            // Example: Ids 5 and 9 give "5,9,", and cutting off the last character leaves "5,9".
            // The size check above guarantees at least one comma is there to cut.
            checkMemberIds = new StringBuilder(checkMemberIds.substring(0, checkMemberIds.length() - 1));
        }else{
            // 0 tells the server there is no next step. checkMemberIds stays empty, so an empty
            // string is sent.
            nextStepId=0;
        }

        // The remark is trimmed and may be empty. No check requires the approver to write one.
        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        // Every value is sent as a string form field. stepId is the step being approved, while
        // nextStepId is where the voucher goes next.
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("nextStepId", "" + nextStepId);
        params.put("checkMemberIds", "" + checkMemberIds);
        // Disabling save blocks repeat taps from sending a second approval while this one is
        // outstanding. Both callbacks enable it again.
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/PassLeave", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                // The button is enabled again before the result is checked, so a failed result
                // lets the user retry straight away.
                iv_save.setEnabled(true);
                Log.i("PassLeave", code.toString());
                // A result Code of 0 means success. It sets the application-wide
                // MyApplication.isRefresh flag, confirms with a toast and closes the screen.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已同意");
                    finish();
                } else {
                    // Any non-zero Code keeps the screen open with the chosen step, approvers and
                    // remark intact for a retry.
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * 加班审批通过
     */
    private void passExtraWork() {
        // Works like passLeave, with the same routing checks, Id joining and parameters, but posts
        // to the PassExtraWork endpoint.
        int nextStepId;
        StringBuilder checkMemberIds = new StringBuilder();

        if (voucherBean.IsLastCheck==1&&residueSteps.size()>0){
            if (nextStep == null) {
                showToast("请选择审批步骤");
                return;
            }
            nextStepId = nextStep.Id;

            if (checkMemberList.size() == 0) {
                showToast("请选择审批人");
                return;
            }
            for (MemberBean memberInfo : checkMemberList) {
                checkMemberIds.append(memberInfo.Id + ",");
            }
            // Example: one selected member with Id 7 gives "7,", which is cut to "7".
            checkMemberIds = new StringBuilder(checkMemberIds.substring(0, checkMemberIds.length() - 1));
        }else{
            nextStepId=0;
        }

        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("nextStepId", "" + nextStepId);
        params.put("checkMemberIds", "" + checkMemberIds);
        // Save stays disabled until onError or onResponse runs.
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/PassExtraWork", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("PassExtraWork", code.toString());
                // On success the isRefresh flag is set and the screen closes. Otherwise only a
                // retry toast is shown.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已同意");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * 报销审批通过
     */
    private void passReimburse() {
        // Works like passLeave, but posts to the PassReimburse endpoint.
        int nextStepId;
        StringBuilder checkMemberIds = new StringBuilder();

        if (voucherBean.IsLastCheck==1&&residueSteps.size()>0){
            if (nextStep == null) {
                showToast("请选择审批步骤");
                return;
            }
            nextStepId = nextStep.Id;

            if (checkMemberList.size() == 0) {
                showToast("请选择审批人");
                return;
            }
            for (MemberBean memberInfo : checkMemberList) {
                checkMemberIds.append(memberInfo.Id + ",");
            }
            checkMemberIds = new StringBuilder(checkMemberIds.substring(0, checkMemberIds.length() - 1));
        }else{
            // No routing is needed, either because this is not the final check or because no steps
            // remain, so 0 is sent as the next step.
            nextStepId=0;
        }

        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("nextStepId", "" + nextStepId);
        params.put("checkMemberIds", "" + checkMemberIds);
        iv_save.setEnabled(false);
        // The Code result is logged under the PassReimburse tag before it is checked.
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/PassReimburse", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("PassReimburse", code.toString());
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已同意");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * 出差审批通过
     */
    private void passBusiness() {
        // Works like passLeave, but posts to the PassBusiness endpoint.
        int nextStepId;
        StringBuilder checkMemberIds = new StringBuilder();

        if (voucherBean.IsLastCheck==1&&residueSteps.size()>0){
            if (nextStep == null) {
                showToast("请选择审批步骤");
                return;
            }
            nextStepId = nextStep.Id;

            // The approver check runs only after the step check passes, so the step message always
            // takes priority.
            if (checkMemberList.size() == 0) {
                showToast("请选择审批人");
                return;
            }
            for (MemberBean memberInfo : checkMemberList) {
                checkMemberIds.append(memberInfo.Id + ",");
            }
            checkMemberIds = new StringBuilder(checkMemberIds.substring(0, checkMemberIds.length() - 1));
        }else{
            nextStepId=0;
        }

        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("nextStepId", "" + nextStepId);
        params.put("checkMemberIds", "" + checkMemberIds);
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/PassBusiness", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("PassBusiness", code.toString());
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已同意");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * 费用审批通过
     */
    private void passExpense() {
        // Works like passLeave, but posts to the PassExpense endpoint.
        int nextStepId;
        StringBuilder checkMemberIds = new StringBuilder();

        if (voucherBean.IsLastCheck==1&&residueSteps.size()>0){
            if (nextStep == null) {
                showToast("请选择审批步骤");
                return;
            }
            nextStepId = nextStep.Id;

            if (checkMemberList.size() == 0) {
                showToast("请选择审批人");
                return;
            }
            for (MemberBean memberInfo : checkMemberList) {
                checkMemberIds.append(memberInfo.Id + ",");
            }
            checkMemberIds = new StringBuilder(checkMemberIds.substring(0, checkMemberIds.length() - 1));
        }else{
            nextStepId=0;
        }

        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        // nextStepId is the picked or default step's Id when routing applies, and 0 otherwise.
        params.put("nextStepId", "" + nextStepId);
        params.put("checkMemberIds", "" + checkMemberIds);
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/PassExpense", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("PassExpense", code.toString());
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已同意");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * 公章审批通过
     */
    private void passOfficialSeal() {
        // Works like passLeave, but posts to the PassOfficialSeal endpoint.
        int nextStepId;
        StringBuilder checkMemberIds = new StringBuilder();

        if (voucherBean.IsLastCheck==1&&residueSteps.size()>0){
            if (nextStep == null) {
                showToast("请选择审批步骤");
                return;
            }
            nextStepId = nextStep.Id;

            if (checkMemberList.size() == 0) {
                showToast("请选择审批人");
                return;
            }
            for (MemberBean memberInfo : checkMemberList) {
                checkMemberIds.append(memberInfo.Id + ",");
            }
            checkMemberIds = new StringBuilder(checkMemberIds.substring(0, checkMemberIds.length() - 1));
        }else{
            nextStepId=0;
        }

        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("nextStepId", "" + nextStepId);
        params.put("checkMemberIds", "" + checkMemberIds);
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/PassOfficialSeal", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network or parse error only re-enables save and shows the shared system-error
                // message, so the screen and inputs stay as they were.
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("PassOfficialSeal", code.toString());
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已同意");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * 车辆申请审批通过
     */
    private void passCarApply() {
        // Works like passLeave, but posts to the PassCarApply endpoint.
        int nextStepId;
        StringBuilder checkMemberIds = new StringBuilder();

        if (voucherBean.IsLastCheck==1&&residueSteps.size()>0){
            if (nextStep == null) {
                showToast("请选择审批步骤");
                return;
            }
            nextStepId = nextStep.Id;

            if (checkMemberList.size() == 0) {
                showToast("请选择审批人");
                return;
            }
            for (MemberBean memberInfo : checkMemberList) {
                checkMemberIds.append(memberInfo.Id + ",");
            }
            checkMemberIds = new StringBuilder(checkMemberIds.substring(0, checkMemberIds.length() - 1));
        }else{
            nextStepId=0;
        }

        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("nextStepId", "" + nextStepId);
        // The string form of the builder is sent: the joined Ids, or an empty string when there is
        // no routing.
        params.put("checkMemberIds", "" + checkMemberIds);
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/PassCarApply", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("PassCarApply", code.toString());
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已同意");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }

    /**
     * 其他流程审批通过
     */
    private void passOtherProcess() {
        // Handles every process type with id 8 and posts to the PassOtherProcess endpoint, with
        // the same checks as the other pass methods.
        int nextStepId;
        StringBuilder checkMemberIds = new StringBuilder();

        if (voucherBean.IsLastCheck==1&&residueSteps.size()>0){
            if (nextStep == null) {
                showToast("请选择审批步骤");
                return;
            }
            nextStepId = nextStep.Id;

            if (checkMemberList.size() == 0) {
                showToast("请选择审批人");
                return;
            }
            for (MemberBean memberInfo : checkMemberList) {
                checkMemberIds.append(memberInfo.Id + ",");
            }
            checkMemberIds = new StringBuilder(checkMemberIds.substring(0, checkMemberIds.length() - 1));
        }else{
            nextStepId=0;
        }

        String remark = et_auditIdea.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", "" + voucherBean.Id);
        params.put("memberId", "" + memberInfo.Id);
        params.put("stepId", "" + voucherBean.CurrentStep.Id);
        params.put("remark", remark);
        params.put("nextStepId", "" + nextStepId);
        params.put("checkMemberIds", "" + checkMemberIds);
        iv_save.setEnabled(false);
        OkHttpClientManager.postAsyn("http://appservice.oa-service.example/AppService.svc/PassOtherProcess", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                iv_save.setEnabled(true);
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                iv_save.setEnabled(true);
                Log.i("PassOtherProcess", code.toString());
                // As with the other pass methods, only a zero Code closes the screen. A non-zero
                // Code leaves it open for another attempt.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("已同意");
                    finish();
                } else {
                    showToast("操作失败,请重试");
                }
            }
        });
    }
}
