/*
 * Drives the project screens in Robolectric and checks each step against the records the test
 * server keeps in server.store. Before every test, logIn registers a company and signs in its
 * manager, and member supplies the ids that requests carry and that stored rows are compared with.
 * One test walks a project through add, list, detail, edit and delete on screen. The other two
 * seed records with post and check what the detail and edit screens show and send. chooseCustomer
 * wraps the customer chooser round trip, and row reads a related list that must hold exactly one
 * entry.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanbevio.huban.activity.Main.ContractDetailActivity;
import com.lanbevio.huban.activity.Main.CustomerActivity;
import com.lanbevio.huban.activity.Main.ProjectAddActivity;
import com.lanbevio.huban.activity.Main.ProjectDetailActivity;
import com.lanbevio.huban.activity.Main.ProjectEditActivity;
import com.lanbevio.huban.activity.Main.ProjectManagerActivity;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.ProjectBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appservice.Rec;

public class ProjectTest extends AppTest {

    /**
     * The signed-in manager. Its Id is the charge and adding member for seeded projects, and its
     * Id and CompanyId are what a saved project's ChargeMemberId and CompanyId must equal.
     */
    private MemberInfo member;

    /** A company's manager, stored as LoginActivity and MainActivity store a member and its authorities. */
    @Before
    public void logIn() throws Exception {
        registerCompany("蓝贝科技", "张三", "13800000001", "123456");
        // Signing in needs the company registered just before with the same phone and password,
        // because the manager only exists once registerCompany has run.
        member = signIn("13800000001", "123456");
    }

    @Test
    public void aProjectIsAddedShownEditedAndDeleted() throws Exception {
        // The order matters. The chooser lists the newest customer first, so position 0 is 远大实业
        // and position 1 is 华信商贸, while in the store index 0 is 华信商贸 and index 1 is 远大实业.
        addCustomer("华信商贸");
        addCustomer("远大实业");
        ProjectManagerActivity projects = open(ProjectManagerActivity.class, new Intent());
        click(projects, R.id.iv_add);
        Activity add = next(projects);
        assertEquals(ProjectAddActivity.class, add.getClass());
        click(add, R.id.ll_principal);
        // Tapping the principal row starts a picker for a result, and its intent must carry
        // isTaskSelect set to true.
        Intent contacts = shadowOf(add).getNextStartedActivityForResult().intent;
        assertTrue(contacts.getBooleanExtra("isTaskSelect", false));
        // The picker itself is never run. The manager's MemberBean is fetched with GetMemberById
        // and delivered as the picker's OK result under the extra name MemberBean.
        MemberBean principal = new Gson().fromJson(post("GetMemberById", "id", "" + member.Id), MemberBean.class);
        shadowOf(add).receiveResult(contacts, Activity.RESULT_OK, new Intent().putExtra("MemberBean", principal));
        // Position 1 is the older customer, 华信商贸, as the next assertion confirms.
        chooseCustomer(add, 1);
        assertEquals("华信商贸", textOf(add, R.id.item_customer));
        type(add, R.id.et_name, "官网改版");
        type(add, R.id.et_code, "P-01");
        click(add, R.id.iv_save);
        // Saving finishes later than the click, so the test polls until exactly one project is
        // stored before it reads the row.
        waitFor(() -> server.store.all("project").size() == 1);
        Rec stored = server.store.all("project").get(0);
        assertEquals(member.Id, stored.i("ChargeMemberId"));
        // Store index 0 is 华信商贸, the customer chosen at position 1.
        assertEquals(server.store.all("customer").get(0).id(), stored.i("CustomerId"));
        assertEquals(member.CompanyId, stored.i("CompanyId"));

        Activity list = open(ProjectManagerActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv);
        // The adapter is only set once the list has loaded, so the row click waits for it.
        waitFor(() -> lv.getAdapter() != null);
        lv.performItemClick(null, 0, 0);
        Activity detail = next(list);
        assertEquals(ProjectDetailActivity.class, detail.getClass());
        TextView name = detail.findViewById(R.id.tv_projectName);
        waitFor(() -> name.getText().toString().equals("官网改版"));
        assertEquals("张三", textOf(detail, R.id.item_principal));
        assertEquals("华信商贸", textOf(detail, R.id.item_customer));

        // the edit screen is resumed again after its customer chooser, as Android does
        click(detail, R.id.iv_edit);
        // The edit screen is built by hand from the intent the detail started. This keeps its
        // controller, so the test can pause and resume it around the chooser.
        ActivityController<ProjectEditActivity> editing = Robolectric.buildActivity(ProjectEditActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        Activity edit = editing.get();
        waitFor(() -> textOf(edit, R.id.et_name).equals("官网改版"));
        type(edit, R.id.et_name, "官网二期");
        // The screen is paused before the chooser opens and resumed after the answer, which is the
        // order Android uses when another activity covers it.
        editing.pause();
        chooseCustomer(edit, 0);
        editing.resume();
        // Nothing marks the end of the work the resume may start, so half a second is allowed to
        // pass before checking that the chosen customer was kept.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals("远大实业", textOf(edit, R.id.item_customer));
        click(edit, R.id.iv_save);
        // stored is the Rec object read before the edit. The wait relies on the edit changing that
        // same record's Name.
        waitFor(() -> stored.s("Name").equals("官网二期"));
        // Store index 1 is 远大实业, the customer chosen at position 0.
        assertEquals(server.store.all("customer").get(1).id(), stored.i("CustomerId"));

        // The delete is made from the detail screen, which is still open. Confirming the dialog
        // finishes that screen and removes the project from the store.
        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        assertTrue(server.store.all("project").isEmpty());
    }

    @Test
    public void theDetailListsItsFieldWorkTasksAndContracts() throws Exception {
        // Two projects are seeded with customerId 0. The first one's id is kept as a string for
        // the related records.
        post("AddProject", "name", "官网改版", "projectNo", "P-01", "chargeMemberId", "" + member.Id, "customerId", "0",
                "remark", "", "pics", "", "addMemberId", "" + member.Id);
        post("AddProject", "name", "门店系统", "projectNo", "P-02", "chargeMemberId", "" + member.Id, "customerId", "0",
                "remark", "", "pics", "", "addMemberId", "" + member.Id);
        String first = "" + server.store.all("project").get(0).id();
        // One field visit, one task and one contract point at the first project, and a second
        // contract points at the second project. Because row() requires exactly one row, the
        // detail may list only the first project's records.
        post("AddOutsideOffice", "memberId", "" + member.Id, "customerId", "0", "address", "南京路1号", "latitude", "31.2",
                "longitude", "121.4", "returnVisitTime", "", "content", "需求调研", "outsideOfficePic", "", "projectId", first);
        post("AddTask", "parentId", "0", "title", "首页设计", "content", "首页", "startTime", "2024-03-01",
                "endTime", "2024-03-10", "addMemberId", "" + member.Id, "chargeMemberId", "" + member.Id, "pics", "",
                "projectId", first);
        post("AddContract", "title", "网站建设合同", "code", "HT-001", "startTime", "", "endTime", "", "customerId", "0",
                "addMemberId", "" + member.Id, "price", "", "remark", "", "pic", "", "projectId", first);
        post("AddContract", "title", "门店合同", "code", "HT-002", "startTime", "", "endTime", "", "customerId", "0",
                "addMemberId", "" + member.Id, "price", "", "remark", "", "pic", "", "projectId",
                "" + server.store.all("project").get(1).id());

        ProjectBean project = new ProjectBean();
        // The bean carries only the Id, so every text checked below comes from what the detail
        // loads for that id.
        project.Id = Integer.parseInt(first);
        Activity detail = open(ProjectDetailActivity.class, new Intent().putExtra("ProjectBean", project));
        waitFor(() -> detail.findViewById(R.id.ll_contractRecord).getVisibility() == View.VISIBLE);
        assertEquals("外勤 需求调研 张三", row(detail, R.id.lv_outsideOfficeRecord));
        assertEquals("任务 首页设计 张三", row(detail, R.id.lv_taskRecord));
        assertEquals("合同 网站建设合同 张三", row(detail, R.id.lv_contractRecord));

        ListView contracts = detail.findViewById(R.id.lv_contractRecord);
        // Tapping the contract row is only checked through the intent it starts. That intent names
        // ContractDetailActivity and carries the stored contract id under ContractId.
        contracts.performItemClick(null, 0, 0);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContractDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.store.all("contract").get(0).id(), opened.getIntExtra("ContractId", 0));
    }

    @Test
    public void anEditRemovesAStoredPictureAndRefusesAnEmptyName() throws Exception {
        // pics holds two encoded pictures joined by a comma.
        post("AddProject", "name", "官网改版", "projectNo", "P-01", "chargeMemberId", "" + member.Id, "customerId", "0",
                "remark", "", "pics", pictureBase64() + "," + pictureBase64(), "addMemberId", "" + member.Id);
        Rec stored = server.store.all("project").get(0);
        ProjectBean project = new ProjectBean();
        project.Id = stored.id();
        Activity edit = open(ProjectEditActivity.class, new Intent().putExtra("ProjectBean", project));
        waitFor(() -> textOf(edit, R.id.et_name).equals("官网改版"));
        GridView pictures = edit.findViewById(R.id.mgv);
        // The grid has three cells for the two stored pictures.
        assertEquals(3, pictures.getAdapter().getCount());
        // The first cell's iv_delete control drops the count from 3 to 2.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, pictures.getAdapter().getCount());

        // the checks run on the other picture's download thread
        type(edit, R.id.et_name, "");
        click(edit, R.id.iv_save);
        // The toast is polled rather than read at once, because the empty-name check does not
        // finish within the click.
        waitFor(() -> "请输入项目名称".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the edit screen open.
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_name, "官网二期");
        click(edit, R.id.iv_save);
        waitFor(edit::isFinishing);
        assertEquals("官网二期", stored.s("Name"));
        // PicList keeps one picture: the deleted one is gone and the other survives the save.
        assertEquals(1, stored.<String>list("PicList").size());
    }

    private void addCustomer(String name) throws Exception {
        // Each customer belongs to the manager's company and is added by the manager. Every
        // customer gets the same mobile number.
        post("AddCustomer", "companyId", "" + member.CompanyId, "customerName", name, "mobile", "13900000002",
                "addMemberId", "" + member.Id);
    }

    /** Picks the customer at position (the newest first) in the customer chooser and hands it back. */
    private void chooseCustomer(Activity from, int position) {
        click(from, R.id.ll_customer);
        Activity chooser = chooser(from);
        assertEquals(CustomerActivity.class, chooser.getClass());
        ListView lv = chooser.findViewById(R.id.lv);
        // The chooser's list fills after it loads, so the row click waits for the adapter.
        waitFor(() -> lv.getAdapter() != null);
        lv.performItemClick(null, position, 0);
        answer(from, chooser);
    }

    /** The only row of a related list, as "type title member". */
    private static String row(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        // Requiring exactly one row is what shows the list holds only the current project's
        // records.
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        return ((TextView) row.findViewById(R.id.tv_type)).getText() + " " + ((TextView) row.findViewById(R.id.tv_title)).getText()
                + " " + ((TextView) row.findViewById(R.id.tv_userName)).getText();
    }
}
