/*
 * Shows one process rule, passed in as a serialized ProcessRuleBean, and lets the user edit or
 * delete it. Only the passed bean's Id is used to load data: each onResume refetches the rule from
 * GetProcessRuleById and redraws every field, so changes made in ProcessEditActivity appear on
 * return. Deleting goes through a confirmation dialog and then DeleteProcessRuleById. On success
 * it sets MyApplication.isRefresh, which makes ProcessApprovalDetailActivity reload its list on
 * its next resume, and then closes this screen.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.ProcessStepAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.ProcessDepartmentBean;
import com.lanbevio.huban.entity.ProcessMemberBean;
import com.lanbevio.huban.entity.ProcessRuleBean;
import com.lanbevio.huban.entity.ProcessType;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.AlertDialog;
import com.lanbevio.huban.widgets.MyListView;

import java.util.HashMap;
import java.util.Map;

public class ProcessDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_processName)
    TextView tv_processName;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_steps)
    TextView tv_steps;
    @BindView(R.id.lv_child)
    MyListView lv_child;
    @BindView(R.id.tv_processExplain)
    TextView tv_processExplain;
    @BindView(R.id.item_processExplain)
    TextView item_processExplain;
    @BindView(R.id.tv_copyMember)
    TextView tv_copyMember;
    @BindView(R.id.item_copyMember)
    TextView item_copyMember;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.item_department)
    TextView item_department;
    @BindView(R.id.tv_overApply)
    TextView tv_overApply;
    @BindView(R.id.item_overApply)
    TextView item_overApply;

    @BindView(R.id.line_explain)
    View line_explain;
    @BindView(R.id.line_copy)
    View line_copy;

    private ProcessStepAdapter processStepAdapter;
    /**
     * The rule received from the caller. Its Id keys both requests, and the editor receives this
     * bean as it came in, not the refetched data.
     */
    private ProcessRuleBean processRuleBean;
    /**
     * Holds ProcessType.values(); a rule's Type is used as a 1-based index into it.
     */
    private ProcessType[] processType;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_process_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Must be present, because every later request reads processRuleBean.Id.
        processRuleBean = (ProcessRuleBean) getIntent().getSerializableExtra("ProcessRuleBean");
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_processName.setTypeface(tf);
        tv_steps.setTypeface(tf);
        tv_type.setTypeface(tf);
        tv_processExplain.setTypeface(tf);
        item_processExplain.setTypeface(tf);
        tv_copyMember.setTypeface(tf);
        item_copyMember.setTypeface(tf);
        tv_department.setTypeface(tf);
        item_department.setTypeface(tf);
        tv_overApply.setTypeface(tf);
        item_overApply.setTypeface(tf);

    }

    @Override
    public void dealLogicAfterInitView() {
        processType = ProcessType.values();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, including the first, so the screen shows the server's state
        // after returning from the editor.
        getProcessRuleById();

    }


    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.iv_delete})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;

            case R.id.iv_edit:
                Intent intent = new Intent(mContext, ProcessEditActivity.class);
                intent.putExtra("ProcessRuleBean", processRuleBean);
                startActivity(intent);


                break;
            case R.id.iv_delete:

                showDeleteDialog();

                break;
        }

    }

    private void showDeleteDialog() {
        // Cancelable confirmation dialog. Only the positive button deletes; the negative one just
        // closes it.
        new AlertDialog(mContext).builder()
                .setCancelable(true)
                .setMsg("确认删除?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteProcessRuleById();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }


    private void deleteProcessRuleById() {
        Map<String, String> params = new HashMap<>();
        params.put("id", processRuleBean.Id + "");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/DeleteProcessRuleById", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("DeleteProcessRuleById", response.toString());
                int code = response.Code;
                if (code == 0) {
                    // Signals list screens to reload from page 1 on their next resume, since this
                    // rule no longer exists.
                    MyApplication.isRefresh = true;
                    showToast("删除成功");
                    finish();
                } else {
                    showToast("删除失败,请重试");
                }

            }

        });

    }

    private void getProcessRuleById() {
        Map<String, String> params = new HashMap<>();
        params.put("id", processRuleBean.Id + "");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetProcessRuleById", params, new MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRuleBean response) {
                Log.i("GetProcessRuleById", response.toString());
                // A non-zero Code leaves the views as they were and only shows a toast.
                if (response.Code == 0) {
                    tv_processName.setText(response.Name);
                    // Type is 1-based, so Type 1 names the first ProcessType constant and Type 3
                    // the third. The line reads as type name, two spaces, creator name, then the
                    // creation time.
                    tv_type.setText(processType[response.Type - 1].getName() + "  " + response.AddMemberName + "于" + response.AddTime + "创建");
                    // An empty Remark hides the explanation label, its text and its divider
                    // together; a later fetch that has text shows them again.
                    if (response.Remark.isEmpty()) {
                        tv_processExplain.setVisibility(View.GONE);
                        item_processExplain.setVisibility(View.GONE);
                        line_explain.setVisibility(View.GONE);
                    } else {
                        tv_processExplain.setVisibility(View.VISIBLE);
                        item_processExplain.setVisibility(View.VISIBLE);
                        line_explain.setVisibility(View.VISIBLE);
                        item_processExplain.setText(response.Remark);
                    }
                    // With no copy members, the label, text and divider are hidden as a group.
                    if (response.ListCopyMember.size() == 0) {
                        tv_copyMember.setVisibility(View.GONE);
                        item_copyMember.setVisibility(View.GONE);
                        line_copy.setVisibility(View.GONE);
                    } else {
                        tv_copyMember.setVisibility(View.VISIBLE);
                        item_copyMember.setVisibility(View.VISIBLE);
                        line_copy.setVisibility(View.VISIBLE);
                        // Joins user names with commas and then drops the trailing one. For
                        // example, A and B become "A,B," and then "A,B".
                        StringBuilder builder = new StringBuilder();
                        for (ProcessMemberBean processMemberBean:response.ListCopyMember) {
                            builder.append(processMemberBean.UserName);
                            builder.append(",");
                        }

                        StringBuilder sb = null;
                        if (builder.length() > 0) {
                            sb = new StringBuilder(builder.substring(0, builder.length() - 1));
                        }else{
                            sb = builder;
                        }
                        item_copyMember.setText(sb.toString());
                    }
                    // Uses the same comma join for departments; an empty list shows the
                    // all-departments text instead.
                    String departments = "";
                    for (ProcessDepartmentBean processDepartmentBean :response.Departments) {
                        departments = departments + processDepartmentBean.DepartmentName +  ",";
                    }
                    if(!departments.isEmpty()){
                        departments = departments.substring(0,departments.length()-1);
                    }else{
                        departments = "所有部门";
                    }

                    item_department.setText(departments);

                    // Only an IsOverStep of 1 reads as yes; any other value shows no.
                    if(response.IsOverStep == 1){
                        item_overApply.setText("是");
                    }else{
                        item_overApply.setText("否");
                    }
                    // Builds a new step adapter on each successful fetch, so the step list matches
                    // the latest rule.
                    processStepAdapter = new ProcessStepAdapter(mContext, response.Steps, false);
                    lv_child.setAdapter(processStepAdapter);
                } else {
                    showToast("获取流程详情失败");
                }

            }

        });

    }
}
