/*
 * Tests for approval process rules: building one through the screens, searching, showing, editing
 * and deleting one, and how an application form picks the rule for the applicant's department.
 * Setup registers a company, signs in its manager, adds one department and a member in it, and
 * keeps both ids. addRule posts rules straight to the server, with steps written as "number^name"
 * pairs joined by "|". stepNames and stepIds read a rule's stored step records in their stored
 * order. Several tests keep a stored rule record and poll it after saving from a screen.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lanbevio.huban.activity.Main.CarApplyAddActivity;
import com.lanbevio.huban.activity.Main.ProcessApprovalActivity;
import com.lanbevio.huban.activity.Main.ProcessDetailActivity;
import com.lanbevio.huban.activity.Main.ProcessEditActivity;
import com.lanbevio.huban.activity.Main.ProcessManagerActivity;
import com.lanbevio.huban.activity.Main.ProcessStepChooseActivity;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.ProcessRuleBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import appservice.Rec;

public class ProcessTest extends AppTest {

    private MemberInfo manager;
    private int sales;
    private int liSi;

    /** A company's manager (张三, in no department) signed in, and 李四 in its department 销售部. */
    @Before
    public void logIn() throws Exception {
        registerCompany("蓝贝科技", "张三", "13800000001", "123456");
        manager = signIn("13800000001", "123456");
        post("AddDepartment", "companyId", "" + manager.CompanyId, "departmentName", "销售部", "memberId", "" + manager.Id);
        // The department's id and the member's id are kept because stored rules are checked
        // against them as id lists.
        sales = server.store.all("department").get(0).id();
        post("AddMember", "operationMemberId", "" + manager.Id, "userName", "李四", "phone", "13800000002",
                "password", "123456", "departmentId", "" + sales);
        liSi = server.members.byPhone("13800000002").id();
    }

    @Test
    public void aRuleIsAddedFromTheApprovalsScreen() {
        Activity approvals = open(ProcessApprovalActivity.class, new Intent());
        click(approvals, R.id.tv_manager);
        Activity list = next(approvals);
        assertEquals(ProcessManagerActivity.class, list.getClass());
        click(list, R.id.iv_add);
        Activity add = next(list);

        // the process type: rows in ProcessType order
        click(add, R.id.ll_chooseType);
        Activity types = chooser(add);
        ListView typeRows = types.findViewById(R.id.lv);
        // The type chooser has eight rows. Row 3 is saved as Type 4, as the later assert shows.
        assertEquals(8, typeRows.getAdapter().getCount());
        assertEquals("出差", textOf(typeRows.getAdapter().getView(3, null, typeRows), R.id.tv_type));
        typeRows.performItemClick(null, 3, 3);
        answer(add, types);
        assertEquals("出差", textOf(add, R.id.item_chooseType));

        // the departments of that type (GetProcessDepartmentSet): 所有人 first, then 销售部
        click(add, R.id.ll_department);
        Activity departments = chooser(add);
        ListView departmentRows = departments.findViewById(R.id.lv);
        waitFor(() -> departmentRows.getAdapter() != null);
        // Row 0 is the all-people entry, so row 1 is the one department. Ticking its check view
        // and pressing iv_add returns that department.
        departmentRows.getAdapter().getView(1, null, departmentRows).findViewById(R.id.iv_check).performClick();
        click(departments, R.id.iv_add);
        answer(add, departments);
        assertEquals("销售部", textOf(add, R.id.item_department));

        // the copy-to members, from the contacts chooser (request 116)
        click(add, R.id.ll_copy);
        Activity contacts = chooser(add);
        ExpandableListView elv = contacts.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        // Ticks the first child of group 1. With the manager in no department, that is the member
        // in the department, and the form then counts one person.
        tick(elv, 1, 0);
        click(contacts, R.id.tv_confirm);
        answer(add, contacts);
        assertEquals("1人", textOf(add, R.id.item_copy));

        addStep(add, "第1步", "部门经理");
        addStep(add, "第2步", "总经理");
        // a step with a name that is already there is deleted alone
        addStep(add, "第3步", "部门经理");
        ListView steps = add.findViewById(R.id.mlv_step);
        steps.getAdapter().getView(2, null, steps).findViewById(R.id.iv_delete).performClick();
        // Toggling the over-step switch makes the rule store IsOverStep as 1.
        click(add, R.id.sv_allowOverStep);
        type(add, R.id.et_processName, "出差审批");
        type(add, R.id.et_processExplain, "三天以上");
        click(add, R.id.iv_save);
        waitFor(() -> server.store.all("processRule").size() == 1);
        Rec rule = server.store.all("processRule").get(0);
        assertEquals(4, rule.i("Type"));
        assertEquals(manager.CompanyId, rule.i("CompanyId"));
        // Departments and copy-to members are stored as id lists holding just the department and
        // the member picked above.
        assertEquals(Arrays.asList(sales), rule.get("DepartmentIds"));
        assertEquals(Arrays.asList(liSi), rule.get("CopyMemberIds"));
        assertEquals(Arrays.asList("部门经理", "总经理"), stepNames(rule));
        assertEquals(1, rule.i("IsOverStep"));
        assertEquals("三天以上", rule.s("Remark"));

        // the list shows it: name, type, who made it
        Activity again = open(ProcessManagerActivity.class, new Intent());
        ListView rows = again.findViewById(R.id.lv);
        waitFor(() -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("出差审批", textOf(row, R.id.tv_name));
        assertEquals("出差", textOf(row, R.id.tv_type));
        // The info line begins with the maker's name, followed by "于" and what comes after it.
        assertTrue(textOf(row, R.id.tv_info).startsWith("张三于"));
    }

    @Test
    public void aRuleIsFoundShownEditedAndDeleted() throws Exception {
        // Two rules for the same department and copy-to member. Only the second has a name that
        // matches the search.
        addRule(2, "加班审批", "" + sales, "1^组长|2^经理");
        addRule(1, "请假审批", "" + sales, "1^部门经理|2^总经理");
        Activity list = open(ProcessManagerActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.lv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        EditText search = list.findViewById(R.id.et_search);
        search.setText("请假");
        // The search runs when the editor action fires, and it narrows the list to one row.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        Activity detail = next(list);
        assertEquals(ProcessDetailActivity.class, detail.getClass());
        waitFor(() -> textOf(detail, R.id.tv_processName).equals("请假审批"));
        assertEquals("销售部", textOf(detail, R.id.item_department));
        assertEquals("李四", textOf(detail, R.id.item_copyMember));
        assertEquals("是", textOf(detail, R.id.item_overApply));
        // The detail screen lists one child row for each of the rule's two steps.
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_child)).getAdapter().getCount());

        Rec rule = server.store.all("processRule").get(1);
        // The second step's stored id. After the first step is deleted in the editor, the
        // surviving step must keep this id.
        int keptStep = stepIds(rule).get(1);
        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        assertEquals(ProcessEditActivity.class, edit.getClass());
        waitFor(() -> textOf(edit, R.id.et_processName).equals("请假审批"));
        type(edit, R.id.et_processName, "请假流程");
        ListView steps = edit.findViewById(R.id.mlv_step);
        steps.getAdapter().getView(0, null, steps).findViewById(R.id.iv_delete).performClick();
        click(edit, R.id.iv_save);
        // The polled record is the one fetched before editing, so the wait ends when the save has
        // renamed it.
        waitFor(() -> rule.s("Name").equals("请假流程"));
        assertEquals(Arrays.asList("总经理"), stepNames(rule));
        assertEquals(keptStep, (int) stepIds(rule).get(0));
        // what the edit did not touch stays: over-step, departments, copy-to members
        assertEquals(1, rule.i("IsOverStep"));
        assertEquals(Arrays.asList(sales), rule.get("DepartmentIds"));
        assertEquals(Arrays.asList(liSi), rule.get("CopyMemberIds"));

        // Deleting from the detail screen that is still open removes only this rule, so the other
        // rule remains.
        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        assertEquals(1, server.store.all("processRule").size());
        assertEquals("加班审批", server.store.all("processRule").get(0).s("Name"));
    }

    @Test
    public void aRuleForAllDepartmentsIsSavedWithoutPickingThemAgain() throws Exception {
        // "0" is sent as the department list, meaning all departments.
        addRule(1, "请假审批", "0", "1^总经理");
        Rec rule = server.store.all("processRule").get(0);
        ProcessRuleBean bean = new ProcessRuleBean();
        // A bean holding only the Id is enough for the detail screen to load the rest from the
        // server.
        bean.Id = rule.id();
        Activity detail = open(ProcessDetailActivity.class, new Intent().putExtra("ProcessRuleBean", bean));
        waitFor(() -> textOf(detail, R.id.tv_processName).equals("请假审批"));
        assertEquals("所有部门", textOf(detail, R.id.item_department));
        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        waitFor(() -> textOf(edit, R.id.et_processName).equals("请假审批"));
        assertEquals("所有人", textOf(edit, R.id.item_department));
        type(edit, R.id.et_processName, "请假流程");
        click(edit, R.id.iv_save);
        waitFor(() -> rule.s("Name").equals("请假流程"));
        // Saving without picking departments again keeps the all-departments rule as an empty
        // department list.
        assertTrue(rule.<Integer>list("DepartmentIds").isEmpty());
    }

    @Test
    public void anApplicationFormTakesItsDepartmentsRuleAndOffersItsSteps() throws Exception {
        addRule(7, "用车审批", "" + sales, "1^部门经理|2^总经理");
        signIn("13800000002", "123456");
        CarApplyAddActivity form = open(CarApplyAddActivity.class, new Intent());
        // Signed in as the member in the department, the form loads the type-7 rule for that
        // department. It preselects the first step's name and shows the copy-to member.
        waitFor(() -> textOf(form, R.id.item_submit).equals("部门经理"));
        assertEquals("李四", textOf(form, R.id.item_copy));

        click(form, R.id.ll_submit);
        Activity stepsScreen = chooser(form);
        assertEquals(ProcessStepChooseActivity.class, stepsScreen.getClass());
        ListView rows = stepsScreen.findViewById(R.id.lv);
        assertEquals("第2步", textOf(rows.getAdapter().getView(1, null, rows), R.id.tv_stepNo));
        // Choosing row 1 picks the second step, so the form shows that step's name.
        rows.performItemClick(null, 1, 1);
        answer(form, stepsScreen);
        assertEquals("总经理", textOf(form, R.id.item_submit));
    }

    @Test
    public void aFormClosesWithoutARuleForItsDepartmentAndUsesOneForAllDepartments() throws Exception {
        post("AddDepartment", "companyId", "" + manager.CompanyId, "departmentName", "财务部", "memberId", "" + manager.Id);
        // Index 1 is the department added just above. A type-7 rule only for it, plus an
        // all-departments rule of type 1, still leaves the member's department with no type-7
        // rule.
        addRule(7, "财务用车", "" + server.store.all("department").get(1).id(), "1^财务经理");
        addRule(1, "请假审批", "0", "1^总经理");
        signIn("13800000002", "123456");
        CarApplyAddActivity form = open(CarApplyAddActivity.class, new Intent());
        // With no matching rule, the form closes itself and shows the toast.
        waitFor(form::isFinishing);
        assertEquals("该部门尚未设置审批流程", ShadowToast.getTextOfLatestToast());

        addRule(7, "用车审批", "0", "1^行政主管");
        // Once a type-7 rule for all departments exists, a new form uses it and preselects its
        // only step.
        CarApplyAddActivity again = open(CarApplyAddActivity.class, new Intent());
        waitFor(() -> textOf(again, R.id.item_submit).equals("行政主管"));
    }

    /** Stores a rule straight on the server, made by the manager with 李四 to copy to, over-step allowed. */
    private void addRule(int type, String name, String departmentIds, String steps) throws Exception {
        // departmentIds is a string, so callers pass either one department id or "0" for all
        // departments.
        post("AddProcessRule", "companyId", "" + manager.CompanyId, "addMemberId", "" + manager.Id, "type", "" + type,
                "name", name, "remark", "", "isOverStep", "1", "copyMemberIds", "" + liSi, "steps", steps,
                "departmentIds", departmentIds);
    }

    /** Adds a step on the step screen, which numbers it. */
    private void addStep(Activity add, String number, String name) {
        click(add, R.id.iv_addStep);
        Activity step = chooser(add);
        // The step screen must show the number expected for the next step before a name is typed.
        assertEquals(number, textOf(step, R.id.tv_stepNo));
        type(step, R.id.et_stepName, name);
        click(step, R.id.iv_save);
        answer(add, step);
    }

    @SuppressWarnings("unchecked")
    private static List<String> stepNames(Rec rule) {
        // Steps are stored as a list of records, hence the unchecked cast. Names come out in
        // stored order.
        return ((List<Rec>) rule.get("Steps")).stream().map(s -> s.s("Name")).collect(java.util.stream.Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> stepIds(Rec rule) {
        return ((List<Rec>) rule.get("Steps")).stream().map(Rec::id).collect(java.util.stream.Collectors.toList());
    }
}
