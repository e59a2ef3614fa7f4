/*
 * Drives the app's group screens under Robolectric against IM groups that the tests create and
 * inspect through ImServer, and a backend reached through post and signIn. Before each test,
 * company() registers a three-person company with new phone numbers and signs the first person in.
 * It then logs the other two in to the IM once and logs the first back in, so the IM knows all
 * three and the first is the current user. Tests click and type through AppTest helpers, follow
 * started screens with next, and check toasts, IM group state and list rows. The private helpers
 * build groups, open the detail screen, and read members, group ids and grid cells.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.lanbevio.huban.activity.Main.ContactsActivity;
import com.lanbevio.huban.activity.MainActivity;
import com.lanbevio.huban.activity.Message.AddGroupActivity;
import com.lanbevio.huban.activity.Message.ChatActivity;
import com.lanbevio.huban.activity.Message.GroupDetailActivity;
import com.lanbevio.huban.activity.Message.MyGroupActivity;
import com.lanbevio.huban.activity.Message.UpdateGroupInfoActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.entity.MemberInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.ImServer;

public class GroupTest extends AppTest {

    /** The IM stand-in keeps its users and groups for the whole run: each test has new phones. */
    private static int run;

    /**
     * Phones of the signed-in user and the two colleagues, rebuilt by company() before each test.
     */
    private String me;
    private String li;
    private String wang;

    /** A company of 张三 (signed in to the app and the IM), 李四 and 王五, who have used the app once. */
    @Before
    public void company() throws Exception {
        // The static counter gives each test its own phones: run 1 gives 13620010001, 13620010002
        // and 13620010003, and run 2 gives 13620020001 and so on; %03d keeps them at eleven digits
        // up to run 999.
        run++;
        me = String.format("1362%03d0001", run);
        li = String.format("1362%03d0002", run);
        wang = String.format("1362%03d0003", run);
        // Registering makes me the company's first member, and signIn returns that member, whose
        // Id is passed as operationMemberId when the two colleagues are added.
        post("Register", "companyName", "蓝贝通讯", "userName", "张三", "phone", me, "passWord", "123456");
        MemberInfo member = signIn(me, "123456");
        post("AddMember", "operationMemberId", "" + member.Id, "userName", "李四", "phone", li, "password", "123456");
        post("AddMember", "operationMemberId", "" + member.Id, "userName", "王五", "phone", wang, "password", "123456");
        // Each colleague is logged in once so the IM knows them, and me goes last so that it is
        // the current IM user, which group() and the screens rely on.
        ImServer.login(li, IM_PASSWORD);
        ImServer.login(wang, IM_PASSWORD);
        ImServer.login(me, IM_PASSWORD);
    }

    @Test
    public void aGroupIsCreatedFromTheMessageTab() {
        // The rb2 tab shows the messages, and iv_add there opens the contact chooser.
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.rb2);
        click(main, R.id.iv_add);
        Activity chooser = next(main);
        assertEquals(ContactsActivity.class, chooser.getClass());
        ExpandableListView elv = chooser.findViewById(R.id.elv);
        // The chooser fills its list asynchronously, so the tick waits until the adapter is set.
        waitFor(() -> elv.getExpandableListAdapter() != null);
        // Ticks child 1 of the first contact group; the created group then holds me and li, in
        // that order, as the member check below shows.
        tick(elv, 0, 1);
        click(chooser, R.id.tv_confirm);
        Activity add = next(chooser);
        assertEquals(AddGroupActivity.class, add.getClass());

        // Saving with an empty name only shows a toast, so the name has to be typed before the
        // second save creates the group.
        click(add, R.id.btn_save);
        assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_groupName, "项目组");
        click(add, R.id.btn_save);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The IM now holds exactly one group for me, with the typed name, with me listed first and
        // as the owner.
        List<Long> ids = groupIds();
        assertEquals(1, ids.size());
        GroupInfo group = ImServer.group(ids.get(0));
        assertEquals("项目组", group.getGroupName());
        assertEquals(Arrays.asList(me, li), members(group));
        assertEquals(GroupMemberInfo.Type.group_owner, group.getGroupMemberInfos().get(0).getType());

        // back in the message tab, the new group's conversation shows
        comeBack(main);
        // Row 0 of the conversation list is the new group, and it shows only after comeBack
        // replays onResume.
        ListView lv = main.findViewById(R.id.lv);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("项目组", textOf(row, R.id.tv_target));
    }

    @Test
    public void myGroupsListTheGroupsAndOpenTheirChat() {
        // The rb3 tab, then ll_verify, opens my groups, which start out with the empty-state image
        // showing.
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.rb3);
        click(main, R.id.ll_verify);
        Activity mine = next(main);
        assertEquals(MyGroupActivity.class, mine.getClass());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_nodata).getVisibility());

        // The groups are made after the screen opened, so comeBack must replay onResume for the
        // list to reload and hide the empty view.
        GroupInfo first = group("项目组", li);
        group("读书会", li, wang);
        comeBack(mine);
        ListView lv = mine.findViewById(R.id.lv);
        assertEquals(View.GONE, mine.findViewById(R.id.iv_nodata).getVisibility());
        // Rows follow creation order, so the first group made is row 0.
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("项目组", textOf(row, R.id.tv_groupName));

        // Tapping row 0 opens the group chat; the title adds the member count, which is 2 here (me
        // and li), and the intent carries the group id.
        lv.performItemClick(null, 0, 0);
        Activity chat = next(mine);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals("项目组（2）", textOf(chat, R.id.jmui_title));
        assertEquals(first.getGroupID(), chat.getIntent().getLongExtra("groupId", 0));
    }

    @Test
    public void groupDetailAddsAndRemovesMembersThroughTheChooser() {
        // group() makes me the owner, so the detail grid shows the owner's add and delete cells
        // after the two members.
        GroupInfo group = group("项目组", li);
        Activity detail = openDetail(group);
        GridView gv = detail.findViewById(R.id.gv);
        // the owner manages: two members, then the add and delete cells
        assertEquals(4, gv.getAdapter().getCount());
        // Members come first in IM order: position 0 is me and position 1 is li.
        assertEquals(me, cellName(gv, 0));
        assertEquals(li, cellName(gv, 1));

        // Cell 2 is the add cell; it opens the contact chooser, where child 2 of the first group
        // is wang.
        cell(gv, 2).performClick();
        Activity add = next(detail);
        ExpandableListView elv = add.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        tick(elv, 0, 2);
        click(add, R.id.tv_confirm);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(me, li, wang), members(group));
        // After comeBack the grid holds three members plus the two cells, which makes 5, and the
        // delete cell moves to position 4.
        comeBack(detail);
        assertEquals(5, gv.getAdapter().getCount());

        cell(gv, 4).performClick();
        Activity remove = next(detail);
        ExpandableListView members = remove.findViewById(R.id.elv);
        waitFor(() -> members.getExpandableListAdapter() != null);
        // 张三 is listed but can't remove himself
        assertFalse(member(members, 0, 0).canSelect);
        // Child 1 is li, so removing him leaves me and wang.
        tick(members, 0, 1);
        click(remove, R.id.tv_confirm);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(me, wang), members(group));
    }

    @Test
    public void groupDetailRenamesAndDescribesTheGroup() {
        GroupInfo group = group("项目组", li);
        Activity detail = openDetail(group);

        // ll_name opens the edit screen through chooser, and the field starts out holding the
        // current name.
        click(detail, R.id.ll_name);
        Activity name = chooser(detail);
        assertEquals(UpdateGroupInfoActivity.class, name.getClass());
        assertEquals("项目组", textOf(name, R.id.et_value));
        // A blank value is rejected, and so is a name of 21 characters (twenty plus one); the
        // screen stays open after both.
        type(name, R.id.et_value, "  ");
        click(name, R.id.iv_save);
        assertEquals("请输入修改内容", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_value, "一二三四五六七八九十一二三四五六七八九十一");
        click(name, R.id.iv_save);
        assertEquals("群组名称不能超过20个字", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        type(name, R.id.et_value, "产品组");
        click(name, R.id.iv_save);
        // answer hands the edit screen's result back to the detail screen, which renames the IM
        // group and updates its name row.
        answer(detail, name);
        assertEquals("产品组", group.getGroupName());
        assertEquals("产品组", textOf(detail, R.id.item_name));

        click(detail, R.id.ll_desc);
        Activity desc = chooser(detail);
        type(desc, R.id.et_value, "负责新版本的设计、开发、测试和发布工作");
        click(desc, R.id.iv_save);
        answer(detail, desc);
        assertEquals("负责新版本的设计、开发、测试和发布工作", group.getGroupDescription());
        // The shown description is cut to its first 15 characters, followed by an ellipsis.
        assertEquals("负责新版本的设计、开发、测试和...", textOf(detail, R.id.item_desc));
    }

    @Test
    public void aMemberExitsAndTheOwnerDissolves() {
        // 李四's group, with 张三 as a member
        ImServer.login(li, IM_PASSWORD);
        // The group is created while li is the IM user, so li owns it; me is logged back in before
        // the detail opens, which makes me a plain member.
        GroupInfo theirs = ImServer.createGroup("李四的群", "");
        ImServer.addMembers(theirs.getGroupID(), Arrays.asList(me, wang));
        ImServer.login(me, IM_PASSWORD);
        Activity detail = openDetail(theirs);
        // For a member, btn_delete and the confirm dialog leave the group: the member list drops
        // me, keeps li and wang in order, and the local group conversation is removed.
        click(detail, R.id.btn_delete);
        clickInDialog("确定");
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(Arrays.asList(li, wang), members(theirs));
        assertNull(JMessageClient.getGroupConversation(theirs.getGroupID()));

        // the owner dissolves from the group chat, which closes after
        MyApplication.isExitGroup = false;
        GroupInfo mine = group("项目组", li);
        // The chat is opened as a group chat by group id, and its right button opens the detail
        // screen for the owner.
        Activity chat = open(ChatActivity.class, new Intent().putExtra("mIsSingle", false)
                .putExtra("groupId", mine.getGroupID()).putExtra("title", "项目组（2）"));
        click(chat, R.id.jmui_right_btn);
        Activity owner = next(chat);
        assertEquals(GroupDetailActivity.class, owner.getClass());
        click(owner, R.id.btn_delete);
        // The owner's dialog differs from a member's: its text warns that leaving will dissolve
        // the group.
        assertNotNull(findViewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您是群主,退出时将解散该群,确定退出？"));
        clickInDialog("确定");
        assertEquals("群组已解散", ShadowToast.getTextOfLatestToast());
        // Dissolving removes the group from the IM and from my group ids.
        assertNull(ImServer.group(mine.getGroupID()));
        assertTrue(groupIds().isEmpty());
        // Coming back to the chat after the detail screen closed makes the chat finish.
        comeBack(chat);
        assertTrue(chat.isFinishing());
    }

    /** The user comes back to the screen from the one it started. */
    private static void comeBack(Activity a) {
        // Pausing and then resuming replays the activity's onResume, as happens when a started
        // screen closes; idling the main looper then runs the work posted from it.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(a);
        instrumentation.callActivityOnResume(a);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A group of the signed-in user with the given members. */
    private static GroupInfo group(String name, String... userNames) {
        // The group is created by the current IM user, who becomes its owner and first member, and
        // the given users are added after.
        GroupInfo group = ImServer.createGroup(name, "");
        ImServer.addMembers(group.getGroupID(), Arrays.asList(userNames));
        return group;
    }

    private static Activity openDetail(GroupInfo group) {
        // The detail screen is keyed only by the groupId extra.
        return open(GroupDetailActivity.class, new Intent().putExtra("groupId", group.getGroupID()));
    }

    private static List<Long> groupIds() {
        List<Long> ids = new ArrayList<>();
        // The list is returned right after the call, so it holds the ids only if the callback has
        // already run by then.
        JMessageClient.getGroupIDList(new cn.jpush.im.android.api.callback.GetGroupIDListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<Long> list) {
                ids.addAll(list);
            }
        });
        return ids;
    }

    private static List<String> members(GroupInfo group) {
        List<String> names = new ArrayList<>();
        // User names come in the IM's member order, which in these tests puts the owner first.
        for (GroupMemberInfo m : group.getGroupMemberInfos()) {
            names.add(m.getUserInfo().getUserName());
        }
        return names;
    }

    private static View cell(GridView gv, int position) {
        // The cell's image view takes the click rather than the cell root, and each call builds a
        // new cell view from the adapter.
        return gv.getAdapter().getView(position, null, gv).findViewById(R.id.iv_image);
    }

    private static String cellName(GridView gv, int position) {
        // Reads the name text of the cell at that position, from a cell view built new by the
        // adapter.
        return textOf(gv.getAdapter().getView(position, null, gv), R.id.tv_name);
    }
}
