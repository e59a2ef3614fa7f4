/*
 * Lets a user edit an existing approval process rule: its type, name, remark, copied-to members,
 * departments, over-step flag and ordered steps. The rule passed in the Intent supplies the Id for
 * GetProcessRuleById. initData then fills the form from the fetched rule, or from the passed rule
 * if the fetch fails or returns a non-zero Code. Each picker screen is started with its own
 * request code (115 type, 116 copy members, 106 departments, 117 new step), and onActivityResult
 * writes the returned choice into the matching field or list. Saving validates these, flattens the
 * lists into delimited strings and posts them to UpdateProcessRule.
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
import com.lanbevio.huban.entity.ProcessDepartmentBean;
import com.lanbevio.huban.entity.ProcessMemberBean;
import com.lanbevio.huban.entity.ProcessRuleBean;
import com.lanbevio.huban.entity.ProcessStepBean;
import com.lanbevio.huban.entity.ProcessType;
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

/**编辑流程
 *
 */
public class ProcessEditActivity extends BaseActivity implements ProcessStepAdapter.ProcessStepDelegate {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_save)
    ImageView iv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.item_chooseType)
    TextView item_chooseType;
    @BindView(R.id.item_copy)
    TextView item_copy;
    @BindView(R.id.item_department)
    TextView item_department;
    @BindView(R.id.tv_chooseType)
    TextView tv_chooseType;
    @BindView(R.id.tv_processName)
    TextView tv_processName;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_department)
    TextView tv_department;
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
    @BindView(R.id.iv_addStep)
    ImageView iv_addStep;
    @BindView(R.id.sv_allowOverStep)
    SwitchView sv_allowOverStep;
    @BindView(R.id.mlv_step)
    MyListView mlv_step;

    private Typeface tf;
    /**
     * Filled with ProcessType.values() once the views exist; a rule's Type is used as a 1-based
     * index into it.
     */
    private ProcessType[] processType;
    private MemberInfo memberInfo;

    /**上个页面传过来实体*/
    private ProcessRuleBean processRuleBean;

    /**
     * The chosen type. chooseDepartment and editProcessRule stop while it is null, and its Id goes
     * to the department picker and to the save request.
     */
    private ProcessTypeBean processTypeBean;
    /**抄送人*/
    private List<MemberBean> copyMemberList=new ArrayList<>();
    private List<AttendanceDepartmentBean> departmentBeanList = new ArrayList<>();
    /**
     * After initData this is the same list object as departmentBeanList, so a change to one shows
     * in the other until case 106 gives departmentBeanList a new list.
     */
    private List<AttendanceDepartmentBean> canChooseDepartmentList = new ArrayList<>();

    private int isAddCheck = 0;//是否允许增减审核人 1允许 0不允许
    private int isOverStep = 0;//可否越过该流程步骤 1可以 0不可以

    /**
     * initData replaces this with the rule's own Steps list, which the adapter also holds, so
     * adding or removing items here and then calling notifyDataSetChanged updates the list view.
     */
    private List<ProcessStepBean> processSteps = new ArrayList<>();
    private ProcessStepAdapter processStepAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_process_edit);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // Only this bean's Id is needed for the fetch; its other fields fill the form if the fetch
        // fails.
        processRuleBean = (ProcessRuleBean) getIntent().getSerializableExtra("ProcessRuleBean");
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
        processType = ProcessType.values();
        // processType must be set before the fetch because initData, run from the callback,
        // indexes into it.
        getProcessRuleById();
    }

    @OnClick({R.id.iv_back,R.id.iv_save,R.id.ll_chooseType,R.id.ll_copy,R.id.ll_department,R.id.iv_addStep,R.id.sv_allowOverStep})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                editProcessRule();
                break;
            case R.id.ll_chooseType:
                chooseType();
                break;
            case R.id.ll_copy:
                chooseCopyMember();break;
            case R.id.ll_department:
                chooseDepartment();
                break;
            case R.id.iv_addStep:
                addStep();
                break;
            case R.id.sv_allowOverStep:
                // Copies the switch's current state into isOverStep, the value sent when saving.
                if(sv_allowOverStep.isOpened()){
                    isOverStep = 1;
                }else{
                    isOverStep = 0;
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 115://选择流程类别返回数据
                if(data!=null){
                    processTypeBean = (ProcessTypeBean) data.getSerializableExtra("ProcessTypeBean");
                    item_chooseType.setText(processTypeBean.Name);
                    // 清空已选择部门
                    departmentBeanList.clear();
                    item_department.setText("");
                }
                break;
            case 116://选择抄送人返回数据
                if(data!=null){
                    // The returned list replaces the previous selection; it is not merged with it.
                    copyMemberList = (List<MemberBean>) data.getSerializableExtra("SelectedMemberList");
                    item_copy.setText(""+copyMemberList.size()+"人");
                }
                break;
            case 106://选择部门返回数据
                if (null == data) {
                    // Returning here has the same effect as break, because nothing follows the
                    // switch.
                    return;
                }
                departmentBeanList = (List<AttendanceDepartmentBean>) data.getSerializableExtra("SelectedDepartmentList");
                String departsName = "";
                // Names are joined with two spaces and the trailing pair is cut: Sales and Ops
                // give "Sales  Ops  ", then "Sales  Ops". Text over 20 characters is cut to 20
                // plus "...".
                for (AttendanceDepartmentBean bean : departmentBeanList) {
                    departsName += bean.DepartmentName + "  ";
                }
                if (departmentBeanList.size() > 0) {
                    departsName = departsName.substring(0, departsName.length() - 2);
                }
                if (departsName.length() > 20) {
                    departsName = departsName.substring(0, 20) + "...";
                }
                item_department.setText(departsName);
                break;
            case 117://添加流程步骤返回数据
                if (null!=data){
                    String step = data.getStringExtra("ProcessStepName");
                    // The new step carries only a Name and goes at the end, so its number comes
                    // from its list position when saving.
                    ProcessStepBean processStepBean = new ProcessStepBean();
                    processStepBean.Name = step;
                    processSteps.add(processStepBean);
                    processStepAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void getProcessRuleById() {
        String url = "http://api.example/AppService.svc/GetProcessRuleById";
        Map<String,String> params = new HashMap<>();
        params.put("id",""+processRuleBean.Id);

        OkHttpClientManager.postAsyn(url, params, new BaseActivity.MyResultCallback<ProcessRuleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request still fills the form, using the bean that came with the Intent.
                initData();
            }

            @Override
            public void onResponse(ProcessRuleBean processRuleBean) {
                Log.i("GetProcessRuleById", processRuleBean.toString());
                // Only a response with Code 0 replaces the Intent's bean; otherwise the form shows
                // the Intent's data.
                if(processRuleBean.Code==0){
                    ProcessEditActivity.this.processRuleBean = processRuleBean;
                }
                initData();

            }
        });
    }

    private void initData(){
        // Type is 1-based, so Type 1 reads processType[0]; a Type outside 1 to values().length
        // throws here.
        item_chooseType.setText(processType[processRuleBean.Type-1].getName());
        // Rebuilds the selected type from the rule so department choice and saving work without
        // opening the type picker.
        processTypeBean = new ProcessTypeBean();
        processTypeBean.Name = processType[processRuleBean.Type-1].getName();
        processTypeBean.Id = processRuleBean.Type;

        et_processName.setText(processRuleBean.Name);
        et_processExplain.setText(processRuleBean.Remark);
        // Each copied member becomes a preselected MemberBean and is appended to copyMemberList.
        for(ProcessMemberBean item:processRuleBean.ListCopyMember){
            MemberBean memberBean = new MemberBean();
            memberBean.Id = item.MemberId;
            memberBean.isSelected = true;
            memberBean.UserName = item.UserName;
            copyMemberList.add(memberBean);
        }
        if(copyMemberList.size()>0){
            item_copy.setText("已选"+copyMemberList.size()+"人");
        }

        String bm = "";
        // Each department becomes a selected bean with both Id and DepartmentId set to the
        // department's id; editProcessRule sends Id.
        for(ProcessDepartmentBean item:processRuleBean.Departments){
            AttendanceDepartmentBean itemBean = new AttendanceDepartmentBean();
            bm += item.DepartmentName+"  ";
            itemBean.DepartmentId = item.DepartmentId;
            itemBean.Id = item.DepartmentId;
            itemBean.DepartmentName = item.DepartmentName;
            itemBean.IsSelected = true;
            itemBean.IsSet = 0;
            departmentBeanList.add(itemBean);
        }
        // This assigns the same list object, not a copy, so the 所有人 entry added below also appears
        // in canChooseDepartmentList.
        canChooseDepartmentList = departmentBeanList;
        if (departmentBeanList.size() > 0) {
            bm = bm.substring(0, bm.length() - 2);
        }
        if (bm.length() > 20) {
            bm = bm.substring(0, 20) + "...";
        }
        //流程部门有选择时页面显示：XXX 部门
        //流程部门没有选择时页面显示：所有人
        if(bm.isEmpty()){
            // With no departments, this entry keeps departmentBeanList non-empty, so saving passes
            // its department check and sends this entry's Id.
            bm = "所有人";
            // 与部门选择页的“所有人”一项相同：Id 0
            AttendanceDepartmentBean all = new AttendanceDepartmentBean();
            all.DepartmentName = bm;
            departmentBeanList.add(all);
        }
        item_department.setText(bm);
        isOverStep = processRuleBean.IsOverStep;
        if(processRuleBean.IsOverStep==1){
            sv_allowOverStep.setOpened(true);
        }else{
            sv_allowOverStep.setOpened(false);
        }
        // The adapter receives this same list object, so whatever processSteps holds at each
        // notifyDataSetChanged is what it shows.
        processSteps = processRuleBean.Steps;

        processStepAdapter = new ProcessStepAdapter(mContext,processSteps,true);
        mlv_step.setAdapter(processStepAdapter);
        // Lets the adapter call delete() on this activity.
        processStepAdapter.setDelegate(this);
        processStepAdapter.notifyDataSetChanged();
    }

    private void chooseType(){
        Intent intent = new Intent(mContext,ProcessTypeActivity.class);
        intent.putExtra("isChoose",true);
        startActivityForResult(intent,115);

    }

    private void chooseCopyMember() {
        Intent intent = new Intent(mContext, ContactsActivity.class);
        intent.putExtra("HasSelectedMemberList", (Serializable) copyMemberList);
        startActivityForResult(intent, 116);
    }

    /**
     * 选择部门
     */
    private void chooseDepartment() {
        // The picker is opened for ProcessTypeId, so a type must exist first.
        if(processTypeBean==null){
            showToast("请先选择类别");
            return;
        }
        Intent intent = new Intent(mContext, DepartmentManagerActivity.class);
        // Both the current selection and the allowed list go to the picker; after initData they
        // may be the same list.
        intent.putExtra("HasSelectedDepartmentList", (Serializable) departmentBeanList);
        intent.putExtra("CanChooseDepartmentList", (Serializable) canChooseDepartmentList);
        intent.putExtra("isChoose", true);
        intent.putExtra("type", 1);
        intent.putExtra("isEdit", true);
        intent.putExtra("ProcessTypeId",processTypeBean.Id);
        startActivityForResult(intent, 106);
    }

    private void addStep(){
        Intent intent = new Intent(mContext,ProcessStepAddActivity.class);
        // Passes the number the new step would take: 3 existing steps give 4.
        intent.putExtra("ProcessStepNo",processSteps.size()+1);
        startActivityForResult(intent,117);
    }

    @Override
    public void delete(ProcessStepBean processStepBean) {
        Iterator it = processSteps.iterator();
        while(it.hasNext()){
            ProcessStepBean item = (ProcessStepBean) it.next();
            // Matches by reference, so only the exact object from the adapter is removed, and the
            // loop stops at the first match.
            if(item == processStepBean){
                it.remove();
                break;
            }
        }
        processStepAdapter.notifyDataSetChanged();
    }

    private void editProcessRule(){
        String processName = et_processName.getText().toString().trim();
        String processRemark = et_processExplain.getText().toString().trim();
        // Checks run in this order and stop at the first failure, each with its own toast.
        if(processTypeBean==null){
            showToast("请选择类别");
            return;
        }
        if(processName.isEmpty()){
            showToast("请输入流程名称");
            return;
        }

        if(departmentBeanList.size()==0){
            showToast("请选择适用部门");
            return;
        }
        if(processSteps.size()==0){
            showToast("请添加审批步骤");
            return;
        }
        String ids = "";
        // Member ids are joined with commas and the trailing comma is removed: 12 and 15 give
        // "12,15". An empty list sends an empty string.
        for(MemberBean item:copyMemberList){
            ids += item.Id+",";
        }
        if(!ids.isEmpty()){
            ids = ids.substring(0,ids.length()-1);
        }
        String departmentIds = "";
        // Department ids are joined the same way; the validation above makes sure at least one is
        // present.
        for(AttendanceDepartmentBean item:departmentBeanList){
            departmentIds +=item.Id+",";
        }
        if(!departmentIds.isEmpty()){
            departmentIds = departmentIds.substring(0,departmentIds.length()-1);
        }
        String steps = "";
        // Steps are sent as number^name pairs separated by "|" and numbered by their current list
        // order: steps A and B give "1^A|2^B". Deleting a step therefore renumbers the steps after
        // it.
        for(int i=0;i<processSteps.size();i++){
            ProcessStepBean item = processSteps.get(i);
            steps += (i+1)+"^"+item.Name+"|";
        }
        if(!steps.isEmpty()){
            steps = steps.substring(0,steps.length()-1);
        }
        String url = "http://api.example/AppService.svc/UpdateProcessRule";
        Map<String,String> params = new HashMap<>();
        params.put("id",processRuleBean.Id+"");
        params.put("companyId",""+memberInfo.CompanyId);
        params.put("type",""+processTypeBean.Id);
        params.put("name",""+processName);
        params.put("remark",""+processRemark);
        params.put("isAddCheck",""+isAddCheck);
        params.put("isOverStep",""+isOverStep);
        params.put("copyMemberIds",ids);
        params.put("steps",steps);
        params.put("departmentIds",departmentIds);

        OkHttpClientManager.postAsyn(url, params, new BaseActivity.MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(Code code) {
                Log.i("UpdateProcessRule", code.toString());

                // On Code 0 the shared MyApplication.isRefresh flag is set before the screen
                // closes; any other code keeps the screen open so the user can retry.
                if (code.Code == 0) {
                    MyApplication.isRefresh = true;
                    showToast("修改成功");
                    finish();
                } else {
                    showToast("修改失败,请重试");
                }

            }
        });
    }
}
