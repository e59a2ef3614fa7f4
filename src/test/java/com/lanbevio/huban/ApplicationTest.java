/*
 * Robolectric tests that drive the app's apply screens and check what the test server stores in
 * server.store. ApplyScreens sets up, before each test, a manager outside any department, a sales
 * department and two members in it, and holds the helpers that fill a form: rules, choosers, time
 * pickers and saving. ApplicationTest has one test for each document type, 1 to 8, each filling
 * the form for that type, followed by tests that seed documents through post calls and then drive
 * their detail and edit screens. Records are read back by table name and row index, so each check
 * depends on the order and count of rows stored so far.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.lanbevio.huban.activity.Main.BusinessDetailActivity;
import com.lanbevio.huban.activity.Main.ProcessApprovalActivity;
import com.lanbevio.huban.activity.Main.ReimburseDetailActivity;
import com.lanbevio.huban.entity.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import appservice.Rec;

/** What the application and approval tests share: a company, its rules, and driving the forms. */
abstract class ApplyScreens extends AppTest {

    /**
     * Phone numbers serve as the sign-in names, and every member here signs in with the password
     * "123456".
     */
    static final String ZHANG_SAN = "13800000001";
    static final String LI_SI = "13800000002";
    static final String WANG_WU = "13800000003";

    /**
     * The member that signIn returns for the manager. Its CompanyId and Id feed most post calls,
     * and it is the approver that the tests pick as group 0, child 0 in the contacts chooser.
     */
    MemberInfo manager;
    /**
     * Department and member ids are read back from the store after setup rather than taken from
     * the responses.
     */
    int sales;
    int liSi;
    int wangWu;

    /** 张三 manages the company (in no department); 李四 and 王五 work in its 销售部. */
    @Before
    public void company() throws Exception {
        registerCompany("蓝贝科技", "张三", ZHANG_SAN, "123456");
        manager = signIn(ZHANG_SAN, "123456");
        post("AddDepartment", "companyId", "" + manager.CompanyId, "departmentName", "销售部", "memberId", "" + manager.Id);
        // Relies on the newly added department being the first row of the department table.
        sales = server.store.all("department").get(0).id();
        // Both members join the sales department so that the rules addRule binds to sales apply to
        // them.
        for (String[] m : new String[][]{{"李四", LI_SI}, {"王五", WANG_WU}}) {
            post("AddMember", "operationMemberId", "" + manager.Id, "userName", m[0], "phone", m[1],
                    "password", "123456", "departmentId", "" + sales);
        }
        liSi = server.members.byPhone(LI_SI).id();
        wangWu = server.members.byPhone(WANG_WU).id();
    }

    /** A rule of the type for 销售部, copying to 王五; steps "1^Name|2^Name". */
    void addRule(int type, String steps) throws Exception {
        // Every rule is bound to the sales department only and copies wangWu, so forms opened by a
        // sales member show wangWu in the copy row. The name comes from the type: type 3 gives
        // "审批3".
        post("AddProcessRule", "companyId", "" + manager.CompanyId, "addMemberId", "" + manager.Id, "type", "" + type,
                "name", "审批" + type, "remark", "", "isOverStep", "1", "copyMemberIds", "" + wangWu, "steps", steps,
                "departmentIds", "" + sales);
    }

    /**
     * Adds the department's rule of that type (steps as the app sends them, "1^部门经理|2^总经理"),
     * signs in as 李四 and opens the form from the approvals screen once it shows the first step.
     */
    Activity formUnderRule(int type, String steps, int row) throws Exception {
        addRule(type, steps);
        signIn(LI_SI, "123456");
        // Step name to wait for. With "1^部门经理|2^总经理", splitting on the escaped '|' gives "1^部门经理",
        // and splitting that on the escaped '^' gives "部门经理" at index 1. A first step without '^'
        // would throw here.
        String firstStep = steps.split("\\|")[0].split("\\^")[1];
        Activity approvals = open(ProcessApprovalActivity.class, new Intent());
        click(approvals, row);
        Activity form = next(approvals);
        // The form fills its submit-to row from the rule after it opens, so waiting for the first
        // step's name keeps fields from being touched before the rule has loaded.
        waitFor(() -> textOf(form, R.id.item_submit).equals(firstStep));
        return form;
    }

    /** Picks the approvers on the contacts chooser (request 121): rows as {department group, member}. */
    void pickApprovers(Activity form, int... rows) {
        pickApproversOn(form, R.id.ll_check, rows);
    }

    /** The same, from the row of that id. */
    void pickApproversOn(Activity form, int row, int... rows) {
        click(form, row);
        Activity contacts = chooser(form);
        ExpandableListView elv = contacts.findViewById(R.id.elv);
        // The chooser builds its member tree after opening, so ticking before the adapter exists
        // would find no rows.
        waitFor(() -> elv.getExpandableListAdapter() != null);
        // Rows are read two at a time as (group, child). An odd count throws on the last pair. In
        // this company (0, 0) picks the manager and (1, 1) picks wangWu, as the stored approval
        // rows in the tests show.
        for (int i = 0; i < rows.length; i += 2) {
            tick(elv, rows[i], rows[i + 1]);
        }
        click(contacts, R.id.tv_confirm);
        answer(form, contacts);
    }

    /** Picks a row of a list chooser the form starts with the view of that id. */
    void pickRow(Activity form, int id, int position) {
        click(form, id);
        Activity rows = chooser(form);
        ListView lv = rows.findViewById(R.id.lv);
        // Waits until the list holds the position, so a list that is still loading does not cause
        // an index failure.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > position);
        // The item's view is taken from the adapter for the click. In the tests, position 1 is
        // stored as SubType 2, one above the position.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        answer(form, rows);
    }

    /** Sets a date and time on the time picker the row opens: y, M, d, H, m. */
    void pickTime(Activity form, int row, int... values) {
        click(form, row);
        // The time picker is a dialog, not an activity, so it is found as the latest dialog shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.stub_pickerview_year, R.id.stub_pickerview_month, R.id.stub_pickerview_day,
                R.id.stub_pickerview_hour, R.id.stub_pickerview_min};
        // values needs at least five entries, in year, month, day, hour, minute order, and fewer
        // throws. The saved text uses two-digit fields, so hour 9 and minute 0 read back as
        // "09:00".
        for (int i = 0; i < ids.length; i++) {
            ((NumberPicker) picker.findViewById(ids[i])).setValue(values[i]);
        }
        picker.findViewById(R.id.stub_pickerview_submit).performClick();
    }

    /** Saves the form and waits for it to close; the one document stored. */
    Rec save(Activity form) {
        click(form, R.id.iv_save);
        // Saving completes later, so the form finishing is the signal that the server accepted it.
        waitFor(form::isFinishing);
        // Precondition: the store held no voucher before. Tests that seed documents read the
        // voucher table directly instead.
        assertEquals(1, server.store.all("voucher").size());
        return server.store.all("voucher").get(0);
    }

    /** The document's approvers' rows: "member id:step name:status". */
    List<String> rows(Rec voucher) {
        // Lists the voucher's approval rows in store order as memberId:stepName:Status. In the
        // approval tests, Status is 0 while waiting, 1 after agreeing and 2 after rejecting. A row
        // whose StepId names no step has an empty middle part, as in liSi + "::0".
        return server.store.find("approval", a -> a.i("VoucherId") == voucher.id()).stream()
                .map(a -> a.i("MemberId") + ":" + server.store.name("processStep", a.i("StepId"), "Name") + ":" + a.i("Status"))
                .collect(java.util.stream.Collectors.toList());
    }
}

/**
 * Each of the first eight tests builds the rule of its type, fills the matching form and checks
 * the one stored voucher. The remaining tests seed documents and drive the detail, edit and delete
 * paths.
 */
public class ApplicationTest extends ApplyScreens {

    @Test
    public void aLeaveIsAppliedFor() throws Exception {
        // Leave, type 1. The rule has two steps, but the applicant names approvers for the first
        // step only, so one approval row results.
        Activity form = formUnderRule(1, "1^部门经理|2^总经理", R.id.ll_leave);
        assertEquals("王五", textOf(form, R.id.item_copy));
        pickRow(form, R.id.ll_type, 1);
        assertEquals("病假", textOf(form, R.id.item_type));
        pickTime(form, R.id.ll_start, 2024, 5, 6, 9, 0);
        pickTime(form, R.id.ll_end, 2024, 5, 7, 18, 0);
        type(form, R.id.et_days, "2");
        type(form, R.id.et_reason, "发烧");
        pickApprovers(form, 0, 0);
        // The check row shows how many approvers were picked: "1人" for one.
        assertEquals("1人", textOf(form, R.id.item_check));
        Rec leave = save(form);
        assertEquals(1, leave.i("Type"));
        assertEquals(liSi, leave.i("MemberId"));
        // Picker position 1, 病假, is stored as SubType 2.
        assertEquals(2, leave.i("SubType"));
        assertEquals("2024-05-06 09:00", leave.s("StartTime"));
        assertEquals("2024-05-07 18:00", leave.s("EndTime"));
        assertEquals(2, leave.i("DaysCount"));
        assertEquals("发烧", leave.s("Reason"));
        // The copy list comes from the rule, since the form never sets it.
        assertEquals(Arrays.asList(wangWu), leave.get("CopyMemberIds"));
        assertEquals(Arrays.asList(manager.Id + ":部门经理:0"), rows(leave));
    }

    @Test
    public void anOvertimeIsAppliedFor() throws Exception {
        // Overtime has a one-step rule and no days field.
        Activity form = formUnderRule(2, "1^组长", R.id.ll_overwork);
        pickTime(form, R.id.ll_start, 2024, 5, 6, 18, 0);
        pickTime(form, R.id.ll_end, 2024, 5, 6, 21, 30);
        type(form, R.id.et_reason, "上线");
        pickApprovers(form, 0, 0);
        Rec overtime = save(form);
        assertEquals(2, overtime.i("Type"));
        assertEquals("2024-05-06 18:00", overtime.s("StartTime"));
        assertEquals("2024-05-06 21:30", overtime.s("EndTime"));
        assertEquals("上线", overtime.s("Reason"));
        assertEquals(Arrays.asList(manager.Id + ":组长:0"), rows(overtime));
    }

    @Test
    public void aReimbursementIsAppliedFor() throws Exception {
        Activity form = formUnderRule(3, "1^财务", R.id.ll_reimburse);
        type(form, R.id.et_amount, "350");
        type(form, R.id.et_reason, "打车费");
        pickApprovers(form, 0, 0);
        Rec reimbursement = save(form);
        assertEquals(3, reimbursement.i("Type"));
        // The reimbursed amount is read back from DaysCount, while the expense test reads its
        // amount from Fee.
        assertEquals(350, reimbursement.i("DaysCount"));
        assertEquals("打车费", reimbursement.s("Reason"));
        assertEquals(Arrays.asList(manager.Id + ":财务:0"), rows(reimbursement));

        // The applicant opens the detail first, then the manager opens it.
        Activity detail = open(ReimburseDetailActivity.class, new Intent().putExtra("ReimburseId", reimbursement.id()));
        waitFor(() -> textOf(detail, R.id.item_reason).equals("打车费"));
        assertEquals("350", textOf(detail, R.id.item_amount));
        // the manager may delete it but not edit it
        signIn(ZHANG_SAN, "123456");
        Activity managers = open(ReimburseDetailActivity.class, new Intent().putExtra("ReimburseId", reimbursement.id()));
        waitFor(() -> textOf(managers, R.id.item_reason).equals("打车费"));
        assertEquals(View.VISIBLE, managers.findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.GONE, managers.findViewById(R.id.iv_edit).getVisibility());
    }

    @Test
    public void aBusinessTripIsAppliedFor() throws Exception {
        Activity form = formUnderRule(4, "1^部门经理", R.id.ll_business);
        pickTime(form, R.id.ll_start, 2024, 6, 1, 8, 0);
        pickTime(form, R.id.ll_end, 2024, 6, 3, 20, 0);
        type(form, R.id.et_days, "3");
        type(form, R.id.et_businessFee, "1500");
        type(form, R.id.et_remark, "高铁");
        type(form, R.id.et_reason, "拜访客户");
        pickApprovers(form, 0, 0);
        Rec trip = save(form);
        assertEquals(4, trip.i("Type"));
        assertEquals("2024-06-01 08:00", trip.s("StartTime"));
        assertEquals("2024-06-03 20:00", trip.s("EndTime"));
        assertEquals(3, trip.i("DaysCount"));
        assertEquals(1500, trip.i("Fee"));
        assertEquals("高铁", trip.s("Remark"));
        assertEquals("拜访客户", trip.s("Reason"));
    }

    @Test
    public void anExpenseIsAppliedFor() throws Exception {
        Activity form = formUnderRule(5, "1^财务", R.id.ll_expense);
        type(form, R.id.et_amount, "800");
        type(form, R.id.et_reason, "团建");
        pickApprovers(form, 0, 0);
        Rec expense = save(form);
        assertEquals(5, expense.i("Type"));
        assertEquals(800, expense.i("Fee"));
        assertEquals("团建", expense.s("Reason"));
        assertEquals(Arrays.asList(manager.Id + ":财务:0"), rows(expense));
    }

    @Test
    public void anOfficialSealIsAppliedFor() throws Exception {
        Activity form = formUnderRule(6, "1^行政", R.id.ll_officialSeal);
        pickRow(form, R.id.ll_type, 1);
        assertEquals("合同章", textOf(form, R.id.item_type));
        type(form, R.id.et_reason, "签合同");
        pickApprovers(form, 0, 0);
        Rec seal = save(form);
        assertEquals(6, seal.i("Type"));
        assertEquals(2, seal.i("SubType"));
        assertEquals("签合同", seal.s("Reason"));
        assertEquals(Arrays.asList(manager.Id + ":行政:0"), rows(seal));
    }

    @Test
    public void aCarIsAppliedForWithAnAsset() throws Exception {
        // One asset category with one asset gives the car chooser a single entry, at group 0,
        // child 0.
        post("AddAssetCategory", "companyId", "" + manager.CompanyId, "name", "车辆");
        post("AddAsset", "categoryId", "" + server.store.all("assetCategory").get(0).id(), "code", "京A12345",
                "name", "商务车", "purchaseTime", "", "price", "200000", "remark", "", "pics", "");
        Activity form = formUnderRule(7, "1^行政", R.id.ll_caruse);
        click(form, R.id.ll_car);
        Activity cars = chooser(form);
        ExpandableListView elv = cars.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        // The car list is driven by clicking the child view itself, not by an item click on the
        // list.
        elv.getExpandableListAdapter().getChildView(0, 0, true, null, elv).performClick();
        answer(form, cars);
        pickTime(form, R.id.ll_start, 2024, 6, 1, 8, 0);
        pickTime(form, R.id.ll_end, 2024, 6, 1, 17, 0);
        type(form, R.id.et_reason, "接客户");
        pickApprovers(form, 0, 0);
        Rec car = save(form);
        assertEquals(7, car.i("Type"));
        // The stored car name is the asset name followed by its code in full-width brackets.
        assertEquals("商务车（京A12345）", car.s("CarName"));
        assertEquals("2024-06-01 08:00", car.s("StartTime"));
        assertEquals("2024-06-01 17:00", car.s("EndTime"));
        assertEquals("接客户", car.s("Reason"));
    }

    @Test
    public void anOtherProcessIsAppliedFor() throws Exception {
        Activity form = formUnderRule(8, "1^总经理", R.id.ll_others);
        type(form, R.id.et_reason, "申请培训");
        pickApprovers(form, 0, 0);
        Rec other = save(form);
        assertEquals(8, other.i("Type"));
        assertEquals("申请培训", other.s("Reason"));
        assertEquals(Arrays.asList(manager.Id + ":总经理:0"), rows(other));
    }

    @Test
    public void aLeaveIsShownEditedAndDeleted() throws Exception {
        // The leave is seeded through the server, so the detail and edit screens start from a
        // known record.
        addRule(1, "1^部门经理|2^总经理");
        post("AddLeave", "memberId", "" + liSi, "leaveType", "1", "stepId", "" + firstStep(), "reason", "家事",
                "startTime", "2024-05-06 09:00", "endTime", "2024-05-06 18:00", "daysCount", "1", "pics", "",
                "checkMemberIds", "" + manager.Id, "copyMemberIds", "" + wangWu);
        signIn(LI_SI, "123456");
        Activity approvals = open(ProcessApprovalActivity.class, new Intent());
        click(approvals, R.id.ll_myApply);
        Activity list = next(approvals);
        ListView rows = list.findViewById(R.id.lv);
        waitFor(() -> rows.getAdapter() != null);
        // Clicks row 0 by position, without a view.
        rows.performItemClick(null, 0, 0);
        Activity detail = next(list);
        waitFor(() -> textOf(detail, R.id.item_reason).equals("家事"));
        // The posted leaveType 1 shows as 事假, in line with the form storing position 1 (病假) as 2.
        assertEquals("事假", textOf(detail, R.id.item_leaveType));
        assertEquals("1", textOf(detail, R.id.item_leaveDays));
        assertEquals("2024-05-06 09:00 ~ 2024-05-06 18:00", textOf(detail, R.id.item_leaveTime));
        assertEquals("李四", textOf(detail, R.id.tv_userName));
        assertEquals("销售部", textOf(detail, R.id.tv_department));
        assertTrue(textOf(detail, R.id.item_copyMember).startsWith("王五"));

        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        waitFor(() -> textOf(edit, R.id.et_reason).equals("家事"));
        type(edit, R.id.et_reason, "家里有事");
        type(edit, R.id.et_days, "2");
        // Picking (1, 1) replaces the approvers: only wangWu's row remains, and the manager's
        // earlier row is gone.
        pickApprovers(edit, 1, 1);
        click(edit, R.id.iv_save);
        waitFor(edit::isFinishing);
        // The edit updates the existing voucher rather than adding one, so the voucher is still
        // row 0.
        Rec leave = server.store.all("voucher").get(0);
        assertEquals("家里有事", leave.s("Reason"));
        assertEquals(2, leave.i("DaysCount"));
        assertEquals(Arrays.asList(wangWu + ":部门经理:0"), rows(leave));

        // Delete asks for confirmation. Confirming removes the voucher and every approval row with
        // it.
        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        assertTrue(server.store.all("voucher").isEmpty());
        assertTrue(server.store.all("approval").isEmpty());
    }

    @Test
    public void aCarApplicationIsEditedAndDeletedFromItsDetail() throws Exception {
        // The business trip is stored first and the car use second, so the car is voucher 1 and
        // its single step is processStep row 1.
        addRule(4, "1^部门经理");
        addRule(7, "1^行政");
        post("AddBusiness", "memberId", "" + liSi, "stepId", "" + firstStep(), "reason", "出差", "startTime", "2024-06-01 08:00",
                "endTime", "2024-06-02 08:00", "daysCount", "2", "fee", "0", "remark", "", "pics", "",
                "checkMemberIds", "" + manager.Id, "copyMemberIds", "");
        // The two pictures are posted as one comma-joined list, and the edit has to keep both.
        post("AddCarApply", "memberId", "" + liSi, "stepId", "" + server.store.all("processStep").get(1).id(),
                "carName", "商务车", "reason", "接客户", "start", "2024-06-01 08:00", "end", "2024-06-01 17:00", "pics", pictureBase64() + "," + pictureBase64(),
                "checkMemberIds", "" + manager.Id, "copyMemberIds", "" + wangWu);
        Rec car = server.store.all("voucher").get(1);
        signIn(LI_SI, "123456");
        Activity approvals = open(ProcessApprovalActivity.class, new Intent());
        click(approvals, R.id.ll_myApply);
        Activity list = next(approvals);
        ListView rows = list.findViewById(R.id.lv);
        waitFor(() -> rows.getAdapter() != null);
        // The applicant's list shows the newest first, so row 0 is the car use, as the awaited
        // reason confirms.
        rows.performItemClick(null, 0, 0);
        Activity detail = next(list);
        waitFor(() -> textOf(detail, R.id.item_reason).equals("接客户"));
        assertEquals("商务车", textOf(detail, R.id.item_carName));

        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        waitFor(() -> textOf(edit, R.id.et_reason).equals("接客户"));
        // its times and its pictures are kept: the pictures are fetched and sent again, in one update
        assertEquals("2024-06-01 08:00", textOf(edit, R.id.item_start));
        type(edit, R.id.et_reason, "送客户");
        pickApprovers(edit, 0, 0);
        click(edit, R.id.iv_save);
        waitFor(edit::isFinishing);
        assertEquals("送客户", car.s("Reason"));
        assertEquals("2024-06-01 08:00", car.s("StartTime"));
        assertEquals("2024-06-01 17:00", car.s("EndTime"));
        assertEquals("商务车", car.s("CarName"));
        assertEquals(2, car.<String>list("ListPic").size());
        // Counts the log rows of type "修改". A second one would mean the pictures went out in a
        // separate request.
        assertEquals(1, server.store.all("log").stream().filter(l -> l.s("Type").equals("修改")).count());

        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        // Deleting the car use leaves the business trip stored.
        assertEquals(1, server.store.all("voucher").size());
        assertEquals("出差", server.store.all("voucher").get(0).s("Reason"));
    }

    @Test
    public void aBusinessTripWhosePictureCannotBeFetchedIsNotSavedAndKeepsTheAddTile() throws Exception {
        addRule(4, "1^部门经理");
        // The trip points at a picture path that the server cannot serve, so fetching it fails
        // when the edit is saved.
        post("AddBusiness", "memberId", "" + liSi, "stepId", "" + firstStep(), "reason", "出差", "startTime", "2024-06-01 08:00",
                "endTime", "2024-06-02 08:00", "daysCount", "2", "fee", "100", "remark", "", "pics", "/Files/Image/gone.jpg",
                "checkMemberIds", "" + manager.Id, "copyMemberIds", "");
        signIn(LI_SI, "123456");
        Activity detail = open(BusinessDetailActivity.class, new Intent().putExtra("BusinessId", server.store.all("voucher").get(0).id()));
        waitFor(() -> textOf(detail, R.id.item_reason).equals("出差"));
        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        GridView grid = edit.findViewById(R.id.mgv);
        // Count 2 is the one picture tile plus the add tile.
        waitFor(() -> textOf(edit, R.id.item_submit).equals("部门经理") && grid.getAdapter().getCount() == 2);
        click(edit, R.id.iv_save);
        // The failure toast stands in place of the save: the form stays open and its grid is
        // unchanged.
        waitFor(() -> "获取网络图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals(2, grid.getAdapter().getCount());

        // a cancelled camera leaves no empty picture row behind, and the add tile stays
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_image).performClick();
        // External storage is reported as mounted so that the camera option goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        clickInDialog("拍照");
        ShadowActivity.IntentForResult camera;
        // Skips other intents started for a result until the image-capture one. If none was
        // started, the loop throws.
        do {
            camera = shadowOf(edit).getNextStartedActivityForResult();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction()));
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // The output Uri handed to the camera is deleted once the capture is cancelled.
        assertEquals(List.of(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), shadowOf(edit.getContentResolver()).getDeletedUris());
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void anEditWithTheReasonEmptiedIsNotSaved() throws Exception {
        addRule(2, "1^组长");
        post("AddExtraWork", "memberId", "" + liSi, "stepId", "" + firstStep(), "reason", "上线",
                "startTime", "2024-05-06 18:00", "endTime", "2024-05-06 21:30", "pics", "",
                "checkMemberIds", "" + manager.Id, "copyMemberIds", "");
        signIn(LI_SI, "123456");
        Activity approvals = open(ProcessApprovalActivity.class, new Intent());
        click(approvals, R.id.ll_myApply);
        Activity list = next(approvals);
        ListView rows = list.findViewById(R.id.lv);
        waitFor(() -> rows.getAdapter() != null);
        rows.performItemClick(null, 0, 0);
        Activity detail = next(list);
        waitFor(() -> textOf(detail, R.id.item_reason).equals("上线"));
        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        waitFor(() -> textOf(edit, R.id.et_reason).equals("上线"));
        // Clearing the reason trips the form's own check before any request: a toast appears, the
        // form stays open and the stored reason is unchanged.
        type(edit, R.id.et_reason, "");
        click(edit, R.id.iv_save);
        assertEquals("请输入申请理由", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("上线", server.store.all("voucher").get(0).s("Reason"));
    }

    /** The id of the first step of the one rule. */
    private int firstStep() {
        // Assumes the step table holds only this test's rule, in step order, so row 0 is step 1.
        return server.store.all("processStep").get(0).id();
    }
}
