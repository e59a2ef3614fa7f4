/*
 * Drives the company-management screens of a signed-in manager under Robolectric and checks each
 * change against the fake server's store. Before every test a company is registered and its
 * manager signed in, and the returned member supplies the company and member ids the assertions
 * compare with. Each test starts from CompanyManagerActivity, follows a row to the screen it
 * opens, types and clicks as a user would, then waits on the stored records or on a toast, because
 * the screens answer asynchronously. The last test posts to the server directly to set up a member
 * and a meeting that block deletion.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanbevio.huban.activity.MainActivity;
import com.lanbevio.huban.activity.Main.ContactsActivity;
import com.lanbevio.huban.activity.Mine.CompanyInfoActivity;
import com.lanbevio.huban.activity.Mine.CompanyInfoEditActivity;
import com.lanbevio.huban.activity.Mine.CompanyManagerActivity;
import com.lanbevio.huban.activity.Mine.DepartmentAddActivity;
import com.lanbevio.huban.activity.Mine.DepartmentEditActivity;
import com.lanbevio.huban.activity.Mine.DepartmentManagerActivity;
import com.lanbevio.huban.activity.Mine.MeetingRoomActivity;
import com.lanbevio.huban.activity.Mine.MeetingRoomAddActivity;
import com.lanbevio.huban.activity.Mine.MeetingRoomEditActivity;
import com.lanbevio.huban.entity.AuthorityCategoryBean;
import com.lanbevio.huban.entity.DepartmentBean;
import com.lanbevio.huban.entity.MeetingRoomBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.utili.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appservice.Rec;

public class CompanyTest extends AppTest {

    /**
     * The signed-in manager; its CompanyId and Id are what stored departments, rooms and
     * authorities are compared with.
     */
    private MemberInfo manager;

    @Before
    public void logIn() throws Exception {
        // Runs before each test, so every test gets a new company and a signed-in manager before
        // any screen is opened.
        registerCompany("蓝贝科技", "张三", "13800000001", "123456");
        manager = signIn("13800000001", "123456");
    }

    @Test
    public void companyInfoIsShownAndEdited() {
        CompanyManagerActivity company = open(CompanyManagerActivity.class, new Intent());
        // The code is read from the store rather than written here, so the screen has to show
        // whatever code the store holds for this company.
        String code = server.store.get("company", manager.CompanyId).s("CompanyCode");
        // Polled with waitFor rather than asserted at once, since the field is filled only after
        // the screen's load returns.
        waitFor(() -> textOf(company, R.id.item_companyId).equals(code));

        // The view row and the edit row both open from the same manager screen, so each opened
        // screen is reached through next(company) and its class is checked.
        click(company, R.id.tv_view);
        Activity info = next(company);
        assertEquals(CompanyInfoActivity.class, info.getClass());
        waitFor(() -> textOf(info, R.id.tv_companyName).equals("蓝贝科技"));
        assertEquals(code, textOf(info, R.id.item_companyCode));

        click(company, R.id.tv_edit);
        Activity edit = next(company);
        assertEquals(CompanyInfoEditActivity.class, edit.getClass());
        waitFor(() -> textOf(edit, R.id.et_companyName).equals("蓝贝科技"));
        type(edit, R.id.et_companyName, "蓝贝网络");
        type(edit, R.id.et_remark, "软件开发");
        click(edit, R.id.iv_save);
        // The editor finishing is the sign that the save was answered; only then is the stored
        // company read back.
        waitFor(edit::isFinishing);
        Rec stored = server.store.get("company", manager.CompanyId);
        assertEquals("蓝贝网络", stored.s("CompanyName"));
        assertEquals("软件开发", stored.s("Remark"));
    }

    @Test
    public void departmentsAreAddedRenamedAndDeleted() {
        CompanyManagerActivity company = open(CompanyManagerActivity.class, new Intent());
        click(company, R.id.ll_department);
        Activity departments = next(company);
        assertEquals(DepartmentManagerActivity.class, departments.getClass());
        click(departments, R.id.iv_add);
        Activity add = next(departments);
        assertEquals(DepartmentAddActivity.class, add.getClass());
        type(add, R.id.et_name, "研发部");
        click(add, R.id.iv_save);
        // The store is polled until it holds exactly one department, and that record must carry
        // the manager's CompanyId.
        waitFor(() -> server.store.all("department").size() == 1);
        Rec stored = server.store.all("department").get(0);
        assertEquals(manager.CompanyId, stored.i("CompanyId"));

        // A new list screen is opened so that it loads the stored department; the wait holds until
        // its adapter shows that one row.
        Activity list = open(DepartmentManagerActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // Tapping row 0 opens the editor for the only department, prefilled with its name.
        lv.performItemClick(null, 0, 0);
        Activity edit = next(list);
        assertEquals(DepartmentEditActivity.class, edit.getClass());
        assertEquals("研发部", textOf(edit, R.id.et_name));
        type(edit, R.id.et_name, "产品部");
        click(edit, R.id.iv_save);
        // The wait relies on the record fetched above being the one the store changes in place; if
        // the store replaced it, the new name would never appear here.
        waitFor(() -> stored.s("DepartmentName").equals("产品部"));

        // Deleting asks for confirmation; only after the dialog's 确定 does the editor finish and
        // the department leave the store.
        click(edit, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(edit::isFinishing);
        assertTrue(server.store.all("department").isEmpty());
    }

    @Test
    public void authorityHoldersAreSetInTheChooserAndMainFollowsThem() throws Exception {
        // 李四 is added with no department, so in the chooser he sits in the same group as the
        // manager, at child index 1.
        post("AddMember", "operationMemberId", "" + manager.Id, "userName", "李四", "phone", "13800000002",
                "password", "123456");
        int liId = server.members.byPhone("13800000002").id();
        CompanyManagerActivity company = open(CompanyManagerActivity.class, new Intent());
        click(company, R.id.ll_permssionAllocation);
        Activity authorities = next(company);
        ExpandableListView categories = authorities.findViewById(R.id.elv);
        waitFor(() -> categories.getExpandableListAdapter() != null);
        // Child 0 of group 0 must be the 部门管理 category; clicking its row opens the member chooser
        // for that authority.
        AuthorityCategoryBean first = (AuthorityCategoryBean) categories.getExpandableListAdapter().getChild(0, 0);
        assertEquals("部门管理", first.CategoryName);
        categories.getExpandableListAdapter().getChildView(0, 0, false, null, categories).performClick();

        // the chooser shows the holders ticked: only the manager so far
        Activity chooser = next(authorities);
        assertEquals(ContactsActivity.class, chooser.getClass());
        ExpandableListView elv = chooser.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        assertTrue(member(elv, 0, 0).isSelected);
        assertEquals("李四", member(elv, 0, 1).UserName);
        assertTrue(!member(elv, 0, 1).isSelected);
        // Ticking toggles: the manager, ticked on entry as a holder, is unticked, and 李四 is
        // ticked, so confirming leaves one holder.
        tick(elv, 0, 0);
        tick(elv, 0, 1);
        click(chooser, R.id.tv_confirm);
        waitFor(chooser::isFinishing);
        // Category 1 is the one opened above; after confirming it must have exactly one holder
        // record, whose MemberId is 李四's id.
        List<Rec> holders = server.store.find("memberAuthority", a -> a.i("AuthorityCategoryId") == 1);
        assertEquals(1, holders.size());
        assertEquals(liId, holders.get(0).i("MemberId"));

        // 李四 signs in: Main stores what GetMemberById gives, and the department list offers adding
        signIn("13800000002", "123456");
        MainActivity main = open(MainActivity.class, new Intent());
        // MainActivity must store the authority ids it receives as the string "1", the single
        // category 李四 now holds; the department list then shows him its add button.
        waitFor(() -> "1".equals(SPUtils.get(main, "AuthorityIds", "")));
        Activity departments = open(DepartmentManagerActivity.class, new Intent());
        assertEquals(View.VISIBLE, departments.findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void meetingRoomsAreAddedRenamedAndDeleted() {
        CompanyManagerActivity company = open(CompanyManagerActivity.class, new Intent());
        click(company, R.id.ll_meetingRoom);
        Activity rooms = next(company);
        assertEquals(MeetingRoomActivity.class, rooms.getClass());
        click(rooms, R.id.iv_add);
        Activity add = next(rooms);
        assertEquals(MeetingRoomAddActivity.class, add.getClass());
        type(add, R.id.et_name, "第一会议室");
        type(add, R.id.et_remark, "十人");
        click(add, R.id.iv_save);
        waitFor(() -> server.store.all("meetingRoom").size() == 1);
        Rec stored = server.store.all("meetingRoom").get(0);
        assertEquals(manager.CompanyId, stored.i("CompanyId"));

        Activity edit = roomEditor();
        assertEquals("十人", textOf(edit, R.id.et_remark));
        type(edit, R.id.et_name, "大会议室");
        click(edit, R.id.iv_save);
        waitFor(() -> stored.s("RoomName").equals("大会议室"));

        Activity again = roomEditor();
        click(again, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(again::isFinishing);
        assertTrue(server.store.all("meetingRoom").isEmpty());
    }

    @Test
    public void aDepartmentWithMembersAndARoomWithMeetingsAreKept() throws Exception {
        // The department and its member are posted straight to the server; the DepartmentBean is
        // built by hand with the stored id because the editor takes it as an Intent extra.
        post("AddDepartment", "companyId", "" + manager.CompanyId, "memberId", "" + manager.Id, "departmentName", "研发部");
        DepartmentBean department = new DepartmentBean();
        department.Id = server.store.all("department").get(0).id();
        department.DepartmentName = "研发部";
        post("AddMember", "operationMemberId", "" + manager.Id, "userName", "李四", "phone", "13800000002",
                "password", "123456", "departmentId", "" + department.Id);
        Activity edit = open(DepartmentEditActivity.class, new Intent().putExtra("DepartmentBean", department));
        click(edit, R.id.iv_delete);
        clickInDialog("确定");
        // The server refuses to delete a department that still has a member and the screen shows
        // that as a toast; the department stays stored.
        waitFor(() -> "该部门下存在员工,不允许删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.all("department").size());

        post("AddMeetingRoom", "companyId", "" + manager.CompanyId, "roomName", "第一会议室", "remark", "");
        // The room is read back through the company's room list so that the bean carries the
        // stored Id the editor needs.
        MeetingRoomBean room = new Gson().fromJson(post("GetMeetingRoomByComPanyId", "companyId", "" + manager.CompanyId,
                "pageIndex", "1", "key", "").getAsJsonArray("List").get(0), MeetingRoomBean.class);
        // A single meeting booked in the room is enough to block its deletion.
        post("AddMeeting", "roomId", "" + room.Id, "addMemberId", "" + manager.Id, "meetingTitle", "周会",
                "meetingContent", "", "startTime", "2024-03-01 09:00", "endTime", "2024-03-01 10:00",
                "memberArray", "" + manager.Id);
        Activity roomEdit = open(MeetingRoomEditActivity.class, new Intent().putExtra("MeetingRoomBean", room));
        click(roomEdit, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(() -> "该会议室下存在会议,无法删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.all("meetingRoom").size());
    }

    /** Opens the room list and taps its first room, which opens the room's editor. */
    private Activity roomEditor() {
        Activity list = open(MeetingRoomActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv);
        // Waits for exactly one row, so callers must have exactly one room stored; each call opens
        // a fresh list, so a second call sees the room as last saved.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        Activity edit = next(list);
        assertEquals(MeetingRoomEditActivity.class, edit.getClass());
        return edit;
    }
}
