/*
 * Exercises work records, tasks, to-dos and meetings, both through their screens and through
 * direct requests to the test server. company() gives each test a company with a manager
 * (managerId) and one ordinary member (memberId). A test signs in by phone to act as one of them,
 * and signs in again partway through to switch viewer. pick answers a picker a screen starts for a
 * result, clickRow taps a real row view, and rows counts a screen's visible list. records and
 * tasks count what a list request returns, to check who sees which items.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevio.huban.activity.Main.JobRecordActivity;
import com.lanbevio.huban.activity.Main.JobRecordAddActivity;
import com.lanbevio.huban.activity.Main.JobRecordDateChooseActivity;
import com.lanbevio.huban.activity.Main.JobRecordDetailActivity;
import com.lanbevio.huban.activity.Main.MeetingActivity;
import com.lanbevio.huban.activity.Main.MeetingAddActivity;
import com.lanbevio.huban.activity.Main.MeetingDetailActivity;
import com.lanbevio.huban.activity.Main.ScheduleActivity;
import com.lanbevio.huban.activity.Main.ScheduleAddActivity;
import com.lanbevio.huban.activity.Main.ScheduleDetailActivity;
import com.lanbevio.huban.activity.Main.ScheduleEditActivity;
import com.lanbevio.huban.activity.Main.TaskActivity;
import com.lanbevio.huban.activity.Main.TaskAddActivity;
import com.lanbevio.huban.activity.Main.TaskDetailActivity;
import com.lanbevio.huban.activity.Main.TaskEditActivity;
import com.lanbevio.huban.entity.MeetingRoomBean;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

import appservice.Rec;

public class WorkTest extends AppTest {

    /**
     * The manager's member id, read from the registerCompany answer.
     */
    private int managerId;
    /**
     * The ordinary member's id, read back from the store by phone.
     */
    private int memberId;

    @Before
    public void company() throws Exception {
        // The registerCompany answer's Id is the new manager's member id.
        managerId = registerCompany("伴伴科技", "张经理", "13800000001", "123456").get("Id").getAsInt();
        // The manager adds the member, passed as operationMemberId. The answer is not used, so the
        // id is looked up in the store by phone.
        post("AddMember", "operationMemberId", "" + managerId, "userName", "李员工", "phone", "13800000002",
                "password", "123456");
        memberId = server.store.first("member", m -> m.s("Phone").equals("13800000002")).id();
    }

    /**
     * Builds a bean with only Id and UserName set. That is all a picker result needs to carry in
     * these tests.
     */
    private static MemberBean member(int id, String name) {
        MemberBean m = new MemberBean();
        m.Id = id;
        m.UserName = name;
        return m;
    }

    private static int rows(Activity a) {
        ListView lv = a.findViewById(R.id.lv);
        // A hidden list, or one whose adapter is not yet set, counts as 0. This lets waitFor(() ->
        // rows(a) == n) poll while the list loads.
        return lv.getVisibility() == View.VISIBLE && lv.getAdapter() != null ? lv.getAdapter().getCount() : 0;
    }

    /** Clicks the row that starts a picker for a result and answers it with the data. */
    private static void pick(Activity a, int rowId, int resultCode, Intent data) {
        click(a, rowId);
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertTrue("no picker started", sent != null);
        // The same intent is also taken off the plain started-activity queue, so a later next(a)
        // opens the screen after the picker, not the picker itself.
        shadowOf(a).getNextStartedActivity();
        // The result is delivered as if the picker had finished with resultCode and data.
        shadowOf(a).receiveResult(sent.intent, resultCode, data);
    }

    private static void clickRow(Activity a, int listId, int position) {
        ListView lv = a.findViewById(listId);
        // A real row view is built and passed, and the position doubles as the row id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /* ---- work records ---- */

    @Test
    public void weeklyRecordWrittenFromTheListIsListed() throws Exception {
        MemberInfo me = signIn("13800000002", "123456");
        JobRecordActivity list = open(JobRecordActivity.class, new Intent());
        // The empty-list marker shows before any record exists.
        waitFor(() -> list.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        click(list, R.id.iv_add);
        // iv_add opens a popup menu, and its weekRecord item starts the add screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.weekRecord).performClick();
        Activity add = next(list);
        assertEquals(JobRecordAddActivity.class, add.getClass());
        type(add, R.id.et_content, "完成了登录页");
        click(add, R.id.iv_save);
        waitFor(() -> !server.store.all("jobRecord").isEmpty());
        Rec r = server.store.all("jobRecord").get(0);
        // The weekly form stores Type 1. The daily form opened with type 0 further down stores a
        // record the same way.
        assertEquals(1, r.i("Type"));
        assertEquals(me.Id, r.i("MemberId"));
        // The stored Date equals the date label the form showed.
        assertEquals(textOf(add, R.id.item_date), r.s("Date"));

        JobRecordActivity again = open(JobRecordActivity.class, new Intent());
        waitFor(() -> rows(again) == 1);
    }

    @Test
    public void dailyRecordForAnEarlierDayTakesTheChosenDate() throws Exception {
        signIn("13800000002", "123456");
        Intent intent = new Intent().putExtra("type", 0);
        JobRecordAddActivity add = open(JobRecordAddActivity.class, intent);
        click(add, R.id.ll_date);
        Activity chooser = chooser(add);
        assertEquals(JobRecordDateChooseActivity.class, chooser.getClass());
        // Row 1 of the date chooser is an earlier day than row 0.
        clickRow(chooser, R.id.lv, 1);
        answer(add, chooser);
        String label = textOf(add, R.id.item_date);
        type(add, R.id.et_content, "补写昨天");
        click(add, R.id.iv_save);
        waitFor(() -> !server.store.all("jobRecord").isEmpty());
        // The label holds the date and then more text after a space. Only the part before the
        // first space is stored as Date.
        assertEquals(label.split(" ")[0], server.store.all("jobRecord").get(0).s("Date"));
    }

    @Test
    public void recordDetailTakesCommentsAndDeletes() throws Exception {
        MemberInfo me = signIn("13800000002", "123456");
        // The record is dated today, in the same yyyy年MM月dd日 pattern as the seeded January record
        // below.
        post("AddJobRecord", "type", "0", "memberId", "" + me.Id, "content", "写代码", "jobRecordPic", "",
                "date", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
        JobRecordActivity list = open(JobRecordActivity.class, new Intent());
        waitFor(() -> rows(list) == 1);
        clickRow(list, R.id.lv, 0);
        Activity detail = next(list);
        assertEquals(JobRecordDetailActivity.class, detail.getClass());
        waitFor(() -> textOf(detail, R.id.tv_content).equals("写代码"));
        assertEquals("李员工", textOf(detail, R.id.tv_name));

        type(detail, R.id.et_comment, "不错");
        click(detail, R.id.tv_send);
        // The comment shows as one row of the detail's list once it is saved.
        waitFor(() -> rows(detail) == 1);
        Rec c = server.store.all("jobRecordComment").get(0);
        assertEquals("不错", c.s("Content"));
        assertEquals(me.Id, c.i("MemberId"));
        click(detail, R.id.ll_rootView);

        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        assertTrue(server.store.all("jobRecord").isEmpty());
        // Deleting the record also removes its comments.
        assertTrue(server.store.all("jobRecordComment").isEmpty());
    }

    @Test
    public void recordListShowsWhatTheViewerMaySee() throws Exception {
        // Three records: the manager's daily record dated 2 January 2030, the member's weekly
        // record from 31 December 2029 to 6 January 2030, and the member's type 2 record for
        // December 2029.
        post("AddJobRecord", "type", "0", "memberId", "" + managerId, "content", "经理日报", "jobRecordPic", "", "date", "2030年01月02日");
        post("AddJobRecord", "type", "1", "memberId", "" + memberId, "content", "员工周报", "jobRecordPic", "",
                "date", "2029年12月31日 - 2030年01月06日");
        post("AddJobRecord", "type", "2", "memberId", "" + memberId, "content", "员工月报", "jobRecordPic", "", "date", "2029年12月");
        String[] january = {"startTime", "2030-01-01", "endTime", "2030-01-31"};

        // A member sees their own, of the period (the week reaches into January, December does not).
        assertEquals(1, records(memberId, -1, 0, january));
        // The manager sees the company's, or one member's when picked (isOne 1), by type.
        assertEquals(2, records(managerId, -1, 0, january));
        // Type 0 leaves only the manager's daily record.
        assertEquals(1, records(managerId, 0, 0, january));
        // With isOne 1 and a period from 1 December, the member's weekly and December records both
        // count, which gives 2.
        assertEquals(2, records(memberId, -1, 1, "startTime", "2029-12-01", "endTime", "2030-01-31"));
        // The member's type 2 record is for December, so January holds none.
        assertEquals(0, records(memberId, 2, 1, january));
    }

    /**
     * A type of -1 is sent where every type is wanted. period must hold exactly four strings, the
     * two period keys each followed by its value.
     */
    private int records(int member, int type, int isOne, String... period) throws Exception {
        String[] params = {"pageIndex", "1", "memberId", "" + member, "type", "" + type, "isOne", "" + isOne,
                period[0], period[1], period[2], period[3]};
        return post("GetJobRecordByMemberId", params).getAsJsonArray("List").size();
    }

    /* ---- tasks ---- */

    @Test
    public void taskAddedFromTheListOpensItsDetailAndTakesAChildTask() throws Exception {
        MemberInfo me = signIn("13800000001", "123456");
        TaskActivity list = open(TaskActivity.class, new Intent());
        click(list, R.id.iv_add);
        Activity add = next(list);
        assertEquals(TaskAddActivity.class, add.getClass());
        type(add, R.id.et_theme, "上线");
        type(add, R.id.et_spec, "发布第一版");
        // The dates are typed straight into the date fields instead of going through a date
        // picker.
        type(add, R.id.item_start, "2030-01-01");
        type(add, R.id.item_end, "2030-01-31");
        pick(add, R.id.ll_charge, Activity.RESULT_OK, new Intent().putExtra("MemberBean", member(memberId, "李员工")));
        click(add, R.id.iv_save);
        // A successful save starts the new task's detail screen.
        waitForStartedScreen(add);
        Rec t = server.store.all("task").get(0);
        assertEquals("上线", t.s("Title"));
        assertEquals(memberId, t.i("ChargeMemberId"));
        assertEquals(me.Id, t.i("AddMemberId"));

        Activity detail = next(add);
        assertEquals(TaskDetailActivity.class, detail.getClass());
        waitFor(() -> textOf(detail, R.id.tv_taskTitle).equals("上线"));
        assertEquals("李员工", textOf(detail, R.id.item_charge));

        // tv_add on the detail opens an add form for a child task. Its saved ParentId must equal
        // the parent's id.
        click(detail, R.id.tv_add);
        Activity child = next(detail);
        assertEquals(TaskAddActivity.class, child.getClass());
        assertFalse(child.isFinishing());
        type(child, R.id.et_theme, "写说明");
        type(child, R.id.et_spec, "发布说明");
        type(child, R.id.item_start, "2030-01-02");
        type(child, R.id.item_end, "2030-01-03");
        pick(child, R.id.ll_charge, Activity.RESULT_OK, new Intent().putExtra("MemberBean", member(me.Id, "张经理")));
        click(child, R.id.iv_save);
        waitFor(() -> server.store.all("task").size() == 2);
        assertEquals(t.id(), server.store.all("task").get(1).i("ParentId"));

        TaskActivity again = open(TaskActivity.class, new Intent());
        // Two tasks are stored but the list shows one row: the child is not listed as a task of
        // its own.
        waitFor(() -> rows(again) == 1);
    }

    /** A task of the manager's with one open child task in the member's charge; its id. */
    private int taskWithChild() throws Exception {
        // The answer's Id is the parent's id. The child below points at it and is in the member's
        // charge, while the parent stays in the manager's charge.
        int id = post("AddTask", "parentId", "0", "title", "上线", "content", "发布第一版", "startTime", "2030-01-01",
                "endTime", "2030-01-31", "addMemberId", "" + managerId, "chargeMemberId", "" + managerId, "pics", "",
                "projectId", "0").get("Id").getAsInt();
        post("AddTask", "parentId", "" + id, "title", "写说明", "content", "发布说明", "startTime", "2030-01-02",
                "endTime", "2030-01-03", "addMemberId", "" + managerId, "chargeMemberId", "" + memberId, "pics", "",
                "projectId", "0");
        return id;
    }

    private static TaskDetailActivity taskDetail(int id) {
        TaskDetailActivity detail = open(TaskDetailActivity.class, new Intent().putExtra("TaskId", id));
        // Waiting for the title 上线 fits only tasks made by taskWithChild.
        waitFor(() -> textOf(detail, R.id.tv_taskTitle).equals("上线"));
        return detail;
    }

    private static View childRow(Activity detail, int id) {
        ListView lv = detail.findViewById(R.id.lv_child);
        // Row 0 is the child task made by taskWithChild.
        return lv.getAdapter().getView(0, null, lv).findViewById(id);
    }

    @Test
    public void taskCompletesOnlyAfterItsChildTasks() throws Exception {
        int id = taskWithChild();
        signIn("13800000001", "123456");
        TaskDetailActivity detail = taskDetail(id);
        click(detail, R.id.tv_status);
        // The toast is read without waiting, so the refusal comes before any request while the
        // child is still open.
        assertEquals("该任务存在尚未完成的子任务", ShadowToast.getTextOfLatestToast());

        childRow(detail, R.id.tv_status).performClick();
        clickInDialog("置为完成");
        // Status 1 is the completed state in the store.
        waitFor(() -> server.store.all("task").get(1).i("Status") == 1);
        waitFor(() -> ((TextView) childRow(detail, R.id.tv_status)).getText().toString().equals("已完成"));
        click(detail, R.id.tv_status);
        clickInDialog("置为完成");
        waitFor(() -> textOf(detail, R.id.tv_status).equals("已完成"));
        assertEquals(1, server.store.get("task", id).i("Status"));
        // The server keeps the rule too.
        post("UpdateTaskStateById", "id", "" + server.store.all("task").get(1).id(), "status", "0");
        post("UpdateTaskStateById", "id", "" + id, "status", "0");
        assertEquals(1, post("UpdateTaskStateById", "id", "" + id, "status", "1").get("Code").getAsInt());
    }

    @Test
    public void aMemberNotInChargeOfATaskMayNotEditOrDeleteIt() throws Exception {
        int id = taskWithChild();
        signIn("13800000002", "123456");
        TaskDetailActivity detail = taskDetail(id);
        // The member has a child task but not the parent, so both edit and delete are hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_edit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void taskAndChildTaskAreEditedAndDeleted() throws Exception {
        int id = taskWithChild();
        int childId = server.store.all("task").get(1).id();
        signIn("13800000001", "123456");
        TaskDetailActivity detail = taskDetail(id);

        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        assertEquals(TaskEditActivity.class, edit.getClass());
        type(edit, R.id.et_theme, "正式上线");
        click(edit, R.id.iv_save);
        waitFor(() -> server.store.get("task", id).s("Title").equals("正式上线"));
        // Changing only the title leaves the charge member as it was.
        assertEquals(managerId, server.store.get("task", id).i("ChargeMemberId"));

        // The child row's iv_edit opens the same edit screen, filled with the child's fields.
        childRow(detail, R.id.iv_edit).performClick();
        Activity childEdit = next(detail);
        assertEquals(TaskEditActivity.class, childEdit.getClass());
        assertEquals("写说明", textOf(childEdit, R.id.et_theme));
        type(childEdit, R.id.et_theme, "写说明书");
        type(childEdit, R.id.et_spec, "发布说明和截图");
        pick(childEdit, R.id.ll_charge, Activity.RESULT_OK, new Intent().putExtra("MemberBean", member(managerId, "张经理")));
        click(childEdit, R.id.iv_save);
        Rec child = server.store.get("task", childId);
        waitFor(() -> child.s("Title").equals("写说明书"));
        assertEquals("发布说明和截图", child.s("Content"));
        assertEquals(managerId, child.i("ChargeMemberId"));
        // Editing a child keeps its ParentId.
        assertEquals(id, child.i("ParentId"));

        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        // Deleting the parent removes its child task as well, which leaves the store empty.
        assertTrue(server.store.all("task").isEmpty());
    }

    @Test
    public void taskListShowsTheTasksOfTheirPeople() throws Exception {
        int id = taskWithChild();
        post("AddTask", "parentId", "0", "title", "盘点", "content", "年终盘点", "startTime", "2030-02-01",
                "endTime", "2030-02-03", "addMemberId", "" + managerId, "chargeMemberId", "" + managerId, "pics", "",
                "projectId", "0");
        int companyId = server.store.get("member", managerId).i("CompanyId");
        // The member is in charge of a child task of the first only; the manager sees both.
        assertEquals(1, tasks(memberId, companyId, "", "", ""));
        // The manager sees the parent and 盘点, but not the child as a separate task.
        assertEquals(2, tasks(managerId, companyId, "", "", ""));
        // Only 盘点 falls in February.
        assertEquals(1, tasks(managerId, companyId, "2030-02-01", "2030-02-28", ""));
        // The list's search box finds by title or content.
        signIn("13800000001", "123456");
        TaskActivity list = open(TaskActivity.class, new Intent());
        waitFor(() -> rows(list) == 2);
        type(list, R.id.et_search, "年终");
        ((TextView) list.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> rows(list) == 1);
        // Deleting the parent by request also deletes the child. The member is left with nothing,
        // and only 盘点 remains in the store.
        post("DeleteTask", "id", "" + id);
        assertEquals(0, tasks(memberId, companyId, "", "", ""));
        assertEquals(1, server.store.all("task").size());
    }

    /**
     * Empty start, end and key leave that filter off.
     */
    private int tasks(int member, int companyId, String start, String end, String key) throws Exception {
        return post("GetTaskList", "pageIndex", "1", "memberId", "" + member, "companyId", "" + companyId,
                "start", start, "end", end, "key", key).getAsJsonArray("List").size();
    }

    /* ---- to-dos ---- */

    @Test
    public void toDoIsAddedWithPriorityEditedAndDeleted() throws Exception {
        MemberInfo me = signIn("13800000002", "123456");
        ScheduleActivity list = open(ScheduleActivity.class, new Intent());
        click(list, R.id.iv_add);
        Activity add = next(list);
        assertEquals(ScheduleAddActivity.class, add.getClass());
        type(add, R.id.et_scheduleTitle, "交周报");
        type(add, R.id.item_date, "2030-01-04");
        // The priority row opens the priority choices, and choosing 不紧急重要 stores Category 2.
        click(add, R.id.ll_schedulePriority);
        click(add, R.id.ll_noUrgencyImportant);
        // The sv_result switch marks the to-do done, which stores Status 1.
        click(add, R.id.sv_result);
        click(add, R.id.iv_save);
        waitFor(() -> !server.store.all("toDo").isEmpty());
        Rec r = server.store.all("toDo").get(0);
        assertEquals(me.Id, r.i("MemberId"));
        assertEquals(2, r.i("Category"));
        assertEquals(1, r.i("Status"));

        ScheduleActivity again = open(ScheduleActivity.class, new Intent());
        waitFor(() -> rows(again) == 1);
        clickRow(again, R.id.lv, 0);
        Activity detail = next(again);
        assertEquals(ScheduleDetailActivity.class, detail.getClass());
        waitFor(() -> textOf(detail, R.id.tv_scheduleTitle).equals("交周报"));
        assertEquals("不紧急重要", textOf(detail, R.id.item_schedulePriority));

        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        assertEquals(ScheduleEditActivity.class, edit.getClass());
        waitFor(() -> textOf(edit, R.id.et_scheduleTitle).equals("交周报"));
        type(edit, R.id.et_scheduleTitle, "交月报");
        click(edit, R.id.ll_schedulePriority);
        // 紧急重要 stores Category 0.
        click(edit, R.id.ll_urgencyImportant);
        click(edit, R.id.iv_save);
        waitFor(() -> r.s("Title").equals("交月报"));
        assertEquals(0, r.i("Category"));
        // Still done: the switch was left as it was.
        assertEquals(1, r.i("Status"));

        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        assertTrue(server.store.all("toDo").isEmpty());
    }

    @Test
    public void toDoListIsTheMembersOwnWithPrioritiesInRange() throws Exception {
        post("AddToDo", "memberId", "" + managerId, "title", "a", "date", "2030-01-01", "status", "0", "content", "",
                "pics", "", "category", "3");
        post("AddToDo", "memberId", "" + memberId, "title", "b", "date", "2030-01-01", "status", "0", "content", "",
                "pics", "", "category", "1");
        // Categories 1 and 3 are accepted, but 4 is refused with Code 1 and nothing is stored.
        assertEquals(1, post("AddToDo", "memberId", "" + memberId, "title", "c", "date", "2030-01-01", "status", "0",
                "content", "", "pics", "", "category", "4").get("Code").getAsInt());
        // The member's list holds only their own item b, not the manager's item or the refused
        // one.
        assertEquals(1, post("GetToDoList", "pageIndex", "1", "memberId", "" + memberId).getAsJsonArray("List").size());
    }

    /* ---- meetings ---- */

    private MeetingRoomBean room(String name) throws Exception {
        // The company id is passed through as the string stored on the manager's record.
        post("AddMeetingRoom", "companyId", server.store.get("member", managerId).s("CompanyId"), "roomName", name, "remark", "");
        Rec r = server.store.first("meetingRoom", m -> m.s("RoomName").equals(name));
        MeetingRoomBean bean = new MeetingRoomBean();
        bean.Id = r.id();
        bean.RoomName = name;
        return bean;
    }

    private Activity meetingForm(MeetingActivity list, MeetingRoomBean room, String start, String end) {
        click(list, R.id.iv_add);
        Activity add = next(list);
        assertEquals(MeetingAddActivity.class, add.getClass());
        type(add, R.id.item_start, start);
        type(add, R.id.item_end, end);
        // The room picker is answered with result code 111, not RESULT_OK.
        pick(add, R.id.ll_meetingRoom, 111, new Intent().putExtra("MeetingRoomBean", room));
        // Participants come back as an ArrayList of MemberBean under SelectedMemberList. Here that
        // is only the member.
        pick(add, R.id.ll_chooseParticipants, Activity.RESULT_OK, new Intent().putExtra("SelectedMemberList",
                new ArrayList<>(Arrays.asList(member(memberId, "李员工")))));
        type(add, R.id.et_theme, "周会");
        return add;
    }

    @Test
    public void meetingIsAddedListedShownAndDeleted() throws Exception {
        MeetingRoomBean room = room("一号会议室");
        signIn("13800000001", "123456");
        MeetingActivity list = open(MeetingActivity.class, new Intent());
        Activity add = meetingForm(list, room, "2030-01-07 09:00", "2030-01-07 10:00");
        type(add, R.id.et_content, "本周安排");
        click(add, R.id.iv_save);
        waitFor(() -> !server.store.all("meeting").isEmpty());
        Rec m = server.store.all("meeting").get(0);
        assertEquals(room.Id, m.i("MeetingRoomId"));
        // MemberIds holds just the chosen participant, not the manager who started the meeting.
        assertEquals(Arrays.asList(memberId), m.get("MemberIds"));

        // The participant sees it in their list and opens it.
        signIn("13800000002", "123456");
        MeetingActivity theirs = open(MeetingActivity.class, new Intent());
        waitFor(() -> rows(theirs) == 1);
        clickRow(theirs, R.id.lv, 0);
        Activity detail = next(theirs);
        assertEquals(MeetingDetailActivity.class, detail.getClass());
        waitFor(() -> textOf(detail, R.id.item_meetingRoom).equals("一号会议室"));
        assertEquals("张经理", textOf(detail, R.id.item_initiator));
        assertEquals("本周安排", textOf(detail, R.id.tv_content));
        // The participant grid shows the one chosen member.
        assertEquals(1, ((android.widget.GridView) detail.findViewById(R.id.gv)).getAdapter().getCount());
        // A participant who is not the manager does not get the delete control.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_delete).getVisibility());

        // The manager (SeeAllMeetings) deletes it.
        signIn("13800000001", "123456");
        // The detail is reopened with the same intent after the sign-in switch, so it shows the
        // manager's controls.
        MeetingDetailActivity mine = open(MeetingDetailActivity.class, detail.getIntent());
        click(mine, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(mine::isFinishing);
        assertTrue(server.store.all("meeting").isEmpty());
    }

    @Test
    public void meetingClashingInTheSameRoomIsRefused() throws Exception {
        MeetingRoomBean room = room("一号会议室");
        MeetingRoomBean other = room("二号会议室");
        signIn("13800000001", "123456");
        MeetingActivity list = open(MeetingActivity.class, new Intent());
        click(meetingForm(list, room, "2030-01-07 09:00", "2030-01-07 10:00"), R.id.iv_save);
        waitFor(() -> server.store.all("meeting").size() == 1);

        // 09:30 to 11:00 overlaps 09:00 to 10:00 in the same room, so the save is refused with a
        // dialog and the form stays open.
        Activity clash = meetingForm(list, room, "2030-01-07 09:30", "2030-01-07 11:00");
        click(clash, R.id.iv_save);
        waitFor(() -> findViewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "当前会议时间段与其他会议冲突,请更换会议室或重新选择开会时间") != null);
        assertFalse(clash.isFinishing());

        click(meetingForm(list, other, "2030-01-07 09:30", "2030-01-07 11:00"), R.id.iv_save);
        // The same time in another room is accepted. So is 10:00 to 11:00 in the first room, which
        // only touches the first meeting's end, so three meetings end up stored.
        click(meetingForm(list, room, "2030-01-07 10:00", "2030-01-07 11:00"), R.id.iv_save);
        waitFor(() -> server.store.all("meeting").size() == 3);
    }
}
