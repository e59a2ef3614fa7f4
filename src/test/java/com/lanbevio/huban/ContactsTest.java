/*
 * Checks the contacts features: the contacts tab of MainActivity, adding members, member cards and
 * details, editing a member's fields, and the member chooser in its multi-select, single-select
 * and new-group modes. Before each test the manager 张三 registers a company and signs in, then 研发部
 * and 李四 as its 工程师 are posted straight to the fake server. Tests drive the screens and compare
 * what they show or answer with the stored member records. A chooser's answer is read either from
 * the finishing activity's result intent or from the intent of the screen it starts.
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
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanbevio.huban.activity.MainActivity;
import com.lanbevio.huban.activity.Contact.MemberAddActivity;
import com.lanbevio.huban.activity.Contact.MemberCardActivity;
import com.lanbevio.huban.activity.Contact.MemberDetailActivity;
import com.lanbevio.huban.activity.Contact.MemberInfoActivity;
import com.lanbevio.huban.activity.Contact.MemberInfoEditActivity;
import com.lanbevio.huban.activity.Main.ContactsActivity;
import com.lanbevio.huban.activity.Message.AddGroupActivity;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appservice.Rec;

public class ContactsTest extends AppTest {

    /**
     * These phone numbers are both the members' sign-in names and the keys for
     * server.members.byPhone.
     */
    private static final String ZHANG = "13700000001";
    private static final String LI = "13700000002";

    private MemberInfo manager;
    /**
     * 李四's stored record; tests read its fields after edits made through the screens.
     */
    private Rec li;
    /**
     * Id of 研发部, read back from the store because the reply to AddDepartment is not used.
     */
    private int departmentId;

    /** A company: its manager 张三 (no department), signed in, and 李四, 工程师 of 研发部. */
    @Before
    public void company() throws Exception {
        registerCompany("蓝贝通讯", "张三", ZHANG, "123456");
        manager = signIn(ZHANG, "123456");
        post("AddDepartment", "companyId", "" + manager.CompanyId, "memberId", "" + manager.Id, "departmentName", "研发部");
        // Only one department exists at this point, so the first stored one is 研发部.
        departmentId = server.store.all("department").get(0).id();
        post("AddMember", "operationMemberId", "" + manager.Id, "userName", "李四", "phone", LI, "password", "123456",
                "departmentId", "" + departmentId, "position", "工程师");
        li = server.members.byPhone(LI);
    }

    @Test
    public void theContactsTabShowsDepartmentsWithTheirMembers() {
        MainActivity main = open(MainActivity.class, new Intent());
        // rb3 is the tab button that brings up the contacts list in MainActivity.
        main.findViewById(R.id.rb3).performClick();
        ExpandableListView elv = main.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = elv.getExpandableListAdapter();
        // Two groups: group 0 holds the manager, who has no department, and group 1 is 研发部 holding
        // 李四; the manager's row marks him with (管理员).
        assertEquals(2, adapter.getGroupCount());
        View zhangRow = adapter.getChildView(0, 0, true, null, elv);
        assertEquals("张三(管理员)", textOf(zhangRow, R.id.tv_name));
        View group = adapter.getGroupView(1, true, null, elv);
        assertEquals("研发部", textOf(group, R.id.tv_departmentName));
        View liRow = adapter.getChildView(1, 0, true, null, elv);
        assertEquals("工程师", textOf(liRow, R.id.tv_position));

        // a search keeps the members whose names hold the key
        type(main, R.id.et_search, "李");
        ((EditText) main.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The search sets a new adapter rather than changing the old one, so the wait compares
        // identity with the adapter kept above; the result keeps one group, 研发部 with 李四.
        waitFor(() -> elv.getExpandableListAdapter() != adapter);
        assertEquals(1, elv.getExpandableListAdapter().getGroupCount());

        // Tapping 李四's row in the filtered list opens his card, which fills in his name after
        // loading.
        elv.getExpandableListAdapter().getChildView(0, 0, true, null, elv).performClick();
        Activity card = next(main);
        assertEquals(MemberCardActivity.class, card.getClass());
        waitFor(() -> textOf(card, R.id.tv_name).equals("李四"));
    }

    @Test
    public void aMemberIsAddedIntoTheChosenDepartmentAndAPhoneOnlyOnce() {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.rb3).performClick();
        // The add button is visible to the manager on the contacts tab.
        View add = main.findViewById(R.id.iv_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Activity form = next(main);
        assertEquals(MemberAddActivity.class, form.getClass());
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_password, "123456");
        type(form, R.id.et_mobile, "13700000003");
        type(form, R.id.et_position, "会计");

        click(form, R.id.ll_department);
        // The department row opens a chooser; tapping its only row and answer(form, departments)
        // hand 研发部 back to the form.
        Activity departments = chooser(form);
        ListView lv = departments.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        answer(form, departments);
        assertEquals("研发部", textOf(form, R.id.item_department));

        click(form, R.id.iv_save);
        waitFor(() -> server.members.byPhone("13700000003") != null);
        Rec wang = server.members.byPhone("13700000003");
        assertEquals("王五", wang.s("UserName"));
        // The new member must land in the chosen department, in the manager's company, with the
        // typed position.
        assertEquals(departmentId, wang.i("DepartmentId"));
        assertEquals(manager.CompanyId, wang.i("CompanyId"));
        assertEquals("会计", wang.s("Position"));

        // A second form reusing 李四's phone is refused with a toast, and the store still holds 3
        // members: 张三, 李四 and 王五.
        Activity again = open(MemberAddActivity.class, new Intent());
        type(again, R.id.et_name, "李四");
        type(again, R.id.et_password, "123456");
        type(again, R.id.et_mobile, LI);
        click(again, R.id.iv_save);
        waitFor(() -> "手机号已存在,不能重复添加".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.store.all("member").size());
    }

    @Test
    public void theMemberCardFindsTheMemberByIdOrByPhone() {
        // The card accepts either a MemberId extra or UsePhone set to true with a Phone extra, and
        // must show the same member either way.
        Activity byId = open(MemberCardActivity.class, new Intent().putExtra("MemberId", li.id()));
        waitFor(() -> textOf(byId, R.id.tv_name).equals("李四"));
        assertEquals("研发部", textOf(byId, R.id.tv_department));
        assertEquals("工程师", textOf(byId, R.id.tv_position));

        Activity byPhone = open(MemberCardActivity.class, new Intent().putExtra("UsePhone", true).putExtra("Phone", LI));
        waitFor(() -> textOf(byPhone, R.id.tv_name).equals("李四"));
        assertEquals("研发部", textOf(byPhone, R.id.tv_department));
    }

    @Test
    public void theDetailShowsThePrivatePartToManagersAndToNoOtherMember() throws Exception {
        Activity card = open(MemberCardActivity.class, new Intent().putExtra("MemberId", li.id()));
        waitFor(() -> textOf(card, R.id.tv_name).equals("李四"));
        click(card, R.id.ll_cardDetail);
        Activity detail = next(card);
        assertEquals(MemberDetailActivity.class, detail.getClass());
        assertEquals(LI, textOf(detail, R.id.item_mobile));
        assertEquals("研发部", textOf(detail, R.id.item_department));
        // Seen by the manager, 李四's detail shows his phone, his department and the ll_secret
        // section.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_secret).getVisibility());

        // Once 李四 is signed in, the manager's card hides its edit button and the manager's detail
        // hides ll_secret.
        signIn(LI, "123456");
        Activity managerCard = open(MemberCardActivity.class, new Intent().putExtra("MemberId", manager.Id));
        waitFor(() -> textOf(managerCard, R.id.tv_name).equals("张三"));
        assertEquals(View.GONE, managerCard.findViewById(R.id.iv_edit).getVisibility());
        click(managerCard, R.id.ll_cardDetail);
        assertEquals(View.GONE, next(managerCard).findViewById(R.id.ll_secret).getVisibility());
    }

    @Test
    public void aMembersInfoIsEditedFromTheCard() {
        Activity card = open(MemberCardActivity.class, new Intent().putExtra("MemberId", li.id()));
        waitFor(() -> textOf(card, R.id.tv_name).equals("李四"));
        click(card, R.id.iv_edit);
        Activity info = next(card);
        assertEquals(MemberInfoActivity.class, info.getClass());
        waitFor(() -> textOf(info, R.id.item_position).equals("工程师"));

        // from here a read of the member is answered as it was, as when it overtakes the change
        Rec before = server.members.view(li);
        // Every GetMemberById from here answers the snapshot taken before the edits, so the info
        // screen must keep the changes it made itself; if it took the stale reply, the position
        // save would send the old name back.
        server.on("GetMemberById", p -> before);
        click(info, R.id.ll_name);
        Activity edit = chooser(info);
        assertEquals(MemberInfoEditActivity.class, edit.getClass());
        assertEquals("李四", textOf(edit, R.id.et_value));
        type(edit, R.id.et_value, "李思");
        click(edit, R.id.iv_save);
        // answer hands the editor's result to the info screen before its onResume runs, the order
        // a device uses.
        answer(info, edit);
        // as on a device, the screen resumes after the editor's result; the next change keeps this one
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
        waitFor(() -> li.s("UserName").equals("李思"));
        click(info, R.id.ll_position);
        Activity position = chooser(info);
        type(position, R.id.et_value, "架构师");
        click(position, R.id.iv_save);
        answer(info, position);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
        waitFor(() -> li.s("Position").equals("架构师"));
        // After the position change the stored name must still be 李思 and the screen must still
        // show it, which proves the second save kept the first; the department must be unchanged.
        assertEquals("李思", li.s("UserName"));
        assertEquals("李思", textOf(info, R.id.item_name));
        assertEquals(departmentId, li.i("DepartmentId"));
    }

    @Test
    public void theChooserAnswersThePreselectedAndTickedMembers() throws Exception {
        // The manager's bean is fetched from the server so that the chooser is given a full
        // MemberBean as already selected.
        MemberBean zhang = new Gson().fromJson(post("GetMemberById", "id", "" + manager.Id), MemberBean.class);
        Activity chooser = open(ContactsActivity.class, new Intent()
                .putExtra("HasSelectedMemberList", new ArrayList<>(Arrays.asList(zhang))));
        ExpandableListView elv = chooser.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        // The preselected manager shows ticked in group 0; 李四 in group 1 is unticked until tick
        // selects him.
        assertTrue(member(elv, 0, 0).isSelected);
        assertFalse(member(elv, 1, 0).isSelected);
        tick(elv, 1, 0);
        click(chooser, R.id.tv_confirm);
        assertTrue(chooser.isFinishing());
        @SuppressWarnings("unchecked")
        List<MemberBean> picked = (List<MemberBean>) shadowOf(chooser).getResultIntent().getSerializableExtra("SelectedMemberList");
        // The answer lists both, the preselected manager first and then the ticked 李四.
        assertEquals(2, picked.size());
        assertEquals(manager.Id, picked.get(0).Id);
        assertEquals(li.id(), picked.get(1).Id);
    }

    @Test
    public void theSingleSelectAnswersTheTappedMember() {
        Activity chooser = open(ContactsActivity.class, new Intent().putExtra("isTaskSelect", true)
                .putExtra("HasSelectedMemberList", new ArrayList<Integer>()));
        assertEquals(View.GONE, chooser.findViewById(R.id.tv_confirm).getVisibility());
        ExpandableListView elv = chooser.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        elv.getExpandableListAdapter().getChildView(1, 0, true, null, elv).performClick();
        assertTrue(chooser.isFinishing());
        MemberBean picked = (MemberBean) shadowOf(chooser).getResultIntent().getSerializableExtra("MemberBean");
        assertEquals(li.id(), picked.Id);
        assertEquals("李四", picked.UserName);
    }

    @Test
    public void aNewGroupGoesOnWithThePickedMembersButNotItsOwner() {
        Activity chooser = open(ContactsActivity.class, new Intent().putExtra("isAddGroup", true)
                .putExtra("HasSelectedMemberList", new ArrayList<String>()));
        ExpandableListView elv = chooser.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        // In new-group mode the signed-in manager's own row cannot be selected, and confirming
        // with nothing ticked only shows the 请选择成员 toast and leaves the chooser open.
        assertFalse(member(elv, 0, 0).canSelect);
        click(chooser, R.id.tv_confirm);
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());

        tick(elv, 1, 0);
        click(chooser, R.id.tv_confirm);
        // With 李四 ticked, confirming starts AddGroupActivity instead of finishing with a result,
        // passing the picks as HasSelectedMemberList; the owner is not among them, so the list has
        // one entry.
        Activity group = next(chooser);
        assertEquals(AddGroupActivity.class, group.getClass());
        @SuppressWarnings("unchecked")
        List<MemberBean> picked = (List<MemberBean>) group.getIntent().getSerializableExtra("HasSelectedMemberList");
        assertEquals(1, picked.size());
        assertEquals(li.id(), picked.get(0).Id);
    }
}
