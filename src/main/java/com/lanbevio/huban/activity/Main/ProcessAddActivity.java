/*
 * Lets the user build a new approval process rule and send it to the server. Views are bound in
 * setContentLayout and styled in initView, and dealLogicAfterInitView wires the step list to
 * processSteps through a ProcessStepAdapter that reports row deletions back to delete. Each picker
 * row opens another screen with startActivityForResult, and onActivityResult folds the returned
 * data into the shared fields processTypeBean, copyMemberList, departmentBeanList and
 * processSteps, keyed by request code. A category must be picked before departments can be, and
 * picking a new category clears the departments. addProcessRule validates these fields, flattens
 * them into delimited strings and posts them asynchronously, closing the screen on success.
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
import com.lanbevio.huban.activity.Mine.DepartmentManagerActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.ProcessStepAdapter;
import com.lanbevio.huban.entity.AttendanceDepartmentBean;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.ProcessStepBean;
import com.lanbevio.huban.entity.ProcessTypeBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.widgets.MyListView;
import com.lanbevio.huban.widgets.SwitchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's delegate so that a delete tapped in a step row comes back here and
 * edits processSteps.
 */
public class ProcessAddActivity extends BaseActivity implements ProcessStepAdapter.ProcessStepDelegate {


    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_save)
    ImageView iv_save;

    @BindView(R.id.iv_addStep)
    ImageView iv_addStep;

    @BindView(R.id.tv_title)
    TextView tv_title;


    @BindView(R.id.tv_chooseType)
    TextView tv_chooseType;

    @BindView(R.id.item_chooseType)
    TextView item_chooseType;

    @BindView(R.id.tv_processName)
    TextView tv_processName;


    @BindView(R.id.tv_copy)
    TextView tv_copy;


    @BindView(R.id.item_copy)
    TextView item_copy;


    @BindView(R.id.tv_department)
    TextView tv_department;


    @BindView(R.id.item_department)
    TextView item_department;

    @BindView(R.id.tv_allowOverStep)
    TextView tv_allowOverStep;


    @BindView(R.id.tv_approvalStep)
    TextView tv_approvalStep;

    @BindView(R.id.et_processName)
    EditText et_processName;


    @BindView(R.id.et_processExplain)
    EditText et_processExplain;


    @BindView(R.id.ll_chooseType)
    LinearLayout ll_chooseType;

    @BindView(R.id.ll_copy)
    LinearLayout ll_copy;

    @BindView(R.id.ll_department)
    LinearLayout ll_department;

    @BindView(R.id.mlv_step)
    MyListView mlv_step;

    @BindView(R.id.sv_allowOverStep)
    SwitchView sv_allowOverStep;

    /**
     * Set in dealLogicBeforeInitView and applied to labels and inputs in initView, so it must be
     * loaded before initView runs.
     */
    private Typeface tf;

    /**
     * Null until a category is picked. Both saving and the department picker refuse to go on while
     * it is null, and its Id is sent as the rule's type.
     */
    private ProcessTypeBean processTypeBean;//流程类别

    /**
     * Each contacts result replaces this list rather than merging into it. Its member Ids become
     * the comma-separated copyMemberIds.
     */
    private List<MemberBean> copyMemberList = new ArrayList<>();

    /**
     * Each department result replaces this list, and a category change clears it because the
     * department picker is filtered by the category Id.
     */
    private List<AttendanceDepartmentBean> departmentBeanList = new ArrayList<>();

    /**
     * This same instance is given to the adapter, so every change must be followed by
     * notifyDataSetChanged. List order fixes the step numbers sent on save.
     */
    private List<ProcessStepBean> processSteps = new ArrayList<>();//审批步骤


    private ProcessStepAdapter processStepAdapter;

    private int isAddCheck = 0;

    /**
     * Holds 0 or 1, following the switch after each tap, and is sent unchanged as isOverStep.
     */
    private int isOverStep = 0;//是否允许越级审批

    /**
     * The current user's info, read once before the views are set up. Its CompanyId and Id go into
     * every save request.
     */
    private MemberInfo memberInfo;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_process_add);
        // Binding has to follow setContentView because the bindings search the window's view tree
        // for each id.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_chooseType.setTypeface(tf);
        item_chooseType.setTypeface(tf);
        tv_processName.setTypeface(tf);
        tv_copy.setTypeface(tf);
        item_copy.setTypeface(tf);
        tv_department.setTypeface(tf);
        item_department.setTypeface(tf);
        tv_allowOverStep.setTypeface(tf);
        tv_approvalStep.setTypeface(tf);
        et_processName.setTypeface(tf);
        et_processExplain.setTypeface(tf);

    }

    @Override
    public void dealLogicAfterInitView() {
        // The adapter receives processSteps itself, so later adds and deletes to that list show up
        // after notifyDataSetChanged.
        processStepAdapter = new ProcessStepAdapter(mContext, processSteps, true);
        mlv_step.setAdapter(processStepAdapter);
        processStepAdapter.setDelegate(this);
    }

    @OnClick({R.id.iv_back, R.id.ll_chooseType, R.id.ll_copy, R.id.ll_department, R.id.iv_addStep, R.id.iv_save, R.id.sv_allowOverStep})
    @Override
    public void onClickEvent(View v) {
        // Every bound click arrives here. Dispatch is by view id, and an id with no case does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.iv_save:
                addProcessRule();

                break;
            case R.id.iv_addStep://添加审批步骤
                addStep();

                break;
            case R.id.ll_chooseType:
                chooseType();

                break;
            case R.id.ll_copy:
                chooseCopyMember();
                break;
            case R.id.ll_department:
                chooseDepartment();
                break;
            case R.id.sv_allowOverStep:
                // The switch is read after its own click, so isOverStep follows whatever state the
                // switch ends in.
                if (sv_allowOverStep.isOpened()) {
                    isOverStep = 1;
                } else {
                    isOverStep = 0;
                }
                break;

        }
    }


    /**
     * 通过此方法可以得到所跳转界面传过来的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case matches the request code passed to startActivityForResult by one of the picker
        // methods below. Only requestCode and the presence of data are checked, and a null data
        // intent leaves all state as it was.
        switch (requestCode) {
            case 106://选择部门
                if (data != null) {
                    // The returned list replaces the current one and becomes the preselection for
                    // the next department pick.
                    departmentBeanList = (List<AttendanceDepartmentBean>) data.getSerializableExtra("SelectedDepartmentList");
                    // Names are joined with two spaces, and the trailing pair is then cut. For
                    // example, "A" and "B" give "A  B  ", which becomes "A  B". An empty list
                    // leaves an empty string.
                    String str = "";
                    for (AttendanceDepartmentBean departmentBean : departmentBeanList) {
                        str += departmentBean.DepartmentName + "  ";
                    }
                    if (departmentBeanList.size() > 0) {
                        str = str.substring(0, str.length() - 2);
                    }
                    // A label longer than 20 characters keeps its first 20 and gains "...". A
                    // 25-character label, for instance, shows as 20 characters plus the ellipsis.
                    if (str.length() > 20) {
                        str = str.substring(0, 20) + "...";
                    }
                    item_department.setText(str);
                }
                break;
            case 115://选择流程类别
                if (data != null) {
                    processTypeBean = (ProcessTypeBean) data.getSerializableExtra("ProcessTypeBean");
                    item_chooseType.setText(processTypeBean.Name);
                    // Departments chosen for the old category no longer apply, so both the list
                    // and its label are reset.
                    departmentBeanList.clear();
                    item_department.setText("");
                }
                break;
            case 116://选择抄送人

                if (data != null) {
                    copyMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    // Only the count is shown. Three members, for example, display as "3人".
                    item_copy.setText(copyMemberList.size()+"人");
                }
                break;
            case 117://添加审批步骤
                if (data != null) {
                    String name =data.getStringExtra("ProcessStepName");
                    // Only the step name is stored, because addProcessRule numbers steps from
                    // their position in the list.
                    ProcessStepBean processStepBean=new ProcessStepBean();
                    processStepBean.Name=name;
                    processSteps.add(processStepBean);
                    processStepAdapter.notifyDataSetChanged();

                }
                break;


        }
    }


    private void chooseType() {
        Intent intent = new Intent(mContext, ProcessTypeActivity.class);
        intent.putExtra("isChoose", true);
        // The result is handled under case 115 in onActivityResult.
        startActivityForResult(intent, 115);
    }

    private void chooseCopyMember() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        // The current selection is sent along. The cast holds because the list is either the
        // initial ArrayList or one read back from a serializable extra.
        intent.putExtra("HasSelectedMemberList", (Serializable) copyMemberList);
        startActivityForResult(intent, 116);
    }

    private void chooseDepartment() {
        // The department picker is filtered by category, so it cannot open until a category
        // exists.
        if (processTypeBean == null) {
            showToast("请先选择类别");
            return;
        }
        Intent intent = new Intent(mContext, DepartmentManagerActivity.class);
        intent.putExtra("HasSelectedDepartmentList", (Serializable) departmentBeanList);
        intent.putExtra("isChoose", true);
        intent.putExtra("type", 1);
        intent.putExtra("ProcessTypeId",processTypeBean.Id);
        startActivityForResult(intent, 106);
    }


    private void addStep() {
      Intent intent=new Intent(mContext,ProcessStepAddActivity.class);
        // The proposed number is one past the current count, so two existing steps give 3.
        intent.putExtra("ProcessStepNo",processSteps.size()+1);
        startActivityForResult(intent,117);

    }

    @Override
    public void delete(ProcessStepBean processStepBean) {
        // Matching is by identity, so only the tapped row is removed, even when other steps share
        // its name. Numbers are recomputed from position on save, so removing steps needs no
        // renumbering.
        Iterator<ProcessStepBean> iterator = processSteps.iterator();
        while (iterator.hasNext()) {
            ProcessStepBean processStepBean2 = iterator.next();
            if (processStepBean2 == processStepBean) {
                iterator.remove();
                break;
            }
        }
        // The list is refreshed even when no element matched.
        processStepAdapter.notifyDataSetChanged();
    }

    private void addProcessRule() {
        String processName = et_processName.getText().toString().trim();
        String processExplain = et_processExplain.getText().toString().trim();
        // The checks run in this order and stop at the first failure with a toast. The copy list
        // and the description are allowed to be empty.
        if (processTypeBean == null) {
            showToast("请选择类别");
            return;
        }
        if (processName.isEmpty()) {
            showToast("请输入流程名称");
            return;
        }
        if (departmentBeanList.size() == 0) {
            showToast("请选择适用部门");
            return;
        }
        if (processSteps.size() == 0) {
            showToast("请添加审批步骤");
            return;
        }

        // Member Ids are joined with commas and the trailing comma is dropped, so Ids 5 and 9 give
        // "5,9". With no members the string stays empty.
        String copyMembers = "";
        for (MemberBean memberBean : copyMemberList) {
            copyMembers += memberBean.Id + ",";
        }
        if (!copyMembers.isEmpty()) {
            copyMembers = copyMembers.substring(0, copyMembers.length() - 1);
        }

        // Department Ids are joined the same way. This string is never empty here, because the
        // checks above require at least one department.
        String departMentIds = "";
        for (AttendanceDepartmentBean departmentBean : departmentBeanList) {
            departMentIds += departmentBean.Id + ",";
        }
        if (!departMentIds.isEmpty()) {
            departMentIds = departMentIds.substring(0, departMentIds.length() - 1);
        }

        // Each step is written as its 1-based position, "^", and its name, with steps separated by
        // "|". Steps "A" and "B" give "1^A|2^B".
        String steps = "";
        for (int i = 0; i < processSteps.size(); i++) {
            ProcessStepBean processStepBean = processSteps.get(i);
            steps += (i + 1) + "^" + processStepBean.Name + "|";

        }
        if (!steps.isEmpty()) {
            steps = steps.substring(0, steps.length() - 1);
        }


        // All values go out as strings, and the + "" turns numeric ids into text.
        Map<String, String> map = new HashMap<>();
        map.put("companyId", memberInfo.CompanyId + "");
        map.put("addMemberId", memberInfo.Id + "");
        map.put("type", processTypeBean.Id + "");
        map.put("name", processName + "");
        map.put("remark", processExplain + "");
        map.put("isOverStep", isOverStep + "");
        map.put("copyMemberIds", copyMembers + "");
        map.put("steps", steps);
        map.put("departmentIds", departMentIds);


        // The post is asynchronous. The form stays open and unchanged until one of the callbacks
        // below runs.
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/AddProcessRule", map, new BaseActivity.MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a request failure the form keeps its contents, so the user can save again.
                showSystemError();
            }

            @Override
            public void onResponse(Code response) {
                Log.i("AddProcessRule", response.toString());
                // Code 0 is the only value treated as success. Any other value leaves the form
                // filled in for a retry.
                if (response.Code == 0) {
                    // The application-wide refresh flag is set before the screen closes.
                    MyApplication.isRefresh = true;
                    showToast("添加成功");
                    finish();
                } else {
                    showToast("添加失败,请重试");
                }
            }
        });


    }


}
