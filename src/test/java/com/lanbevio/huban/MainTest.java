/*
 * Exercises the main screen: the back key, the four tabs, the two entry grids and the message
 * tab's unread badge. Before each test, openMain registers and signs in PHONE, zeroes the
 * application's static unread counter, and opens MainActivity on its first tab. Tabs are switched
 * by clicking rb1 to rb4, and each is checked by which views fl_container holds.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.lanbevio.huban.activity.Main.AttendanceActivity;
import com.lanbevio.huban.activity.Main.ContractActivity;
import com.lanbevio.huban.activity.Main.CustomerActivity;
import com.lanbevio.huban.activity.Main.JobRecordActivity;
import com.lanbevio.huban.activity.Main.MeetingActivity;
import com.lanbevio.huban.activity.Main.OutsideOfficeActivity;
import com.lanbevio.huban.activity.Main.ProcessApprovalActivity;
import com.lanbevio.huban.activity.Main.ProjectManagerActivity;
import com.lanbevio.huban.activity.Main.ScheduleActivity;
import com.lanbevio.huban.activity.Main.TaskActivity;
import com.lanbevio.huban.activity.MainActivity;
import com.lanbevio.huban.activity.Message.ChatActivity;
import com.lanbevio.huban.activity.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.ImServer;

public class MainTest extends AppTest {

    private static final String PHONE = "13800000011";

    /**
     * A new instance is opened by openMain before each test, and assertOpens reads the started
     * screens from it.
     */
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        registerCompany("蓝贝科技", "张三", PHONE, "secret");
        signIn(PHONE, "secret");
        // The unread count is a static field of the application, so it is zeroed to keep a count
        // from an earlier test out of the badge.
        MyApplication.unReadMsgCount = 0;
        main = open(MainActivity.class, new Intent());
    }

    @Test
    public void theSecondBackLeavesTheApp() {
        // The first back press only warns with a toast and keeps Main open; the second, sent with
        // the same event, finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsSwitchTheirPages() {
        // Each tab replaces the container's content: the work grid appears only under rb1, the
        // list under rb2, the expandable list under rb3 and the company manager entry under rb4.
        FrameLayout container = main.findViewById(R.id.fl_container);
        assertNotNull(container.findViewById(R.id.gv_work));
        click(main, R.id.rb2);
        assertNull(container.findViewById(R.id.gv_work));
        assertNotNull(container.findViewById(R.id.lv));
        click(main, R.id.rb3);
        assertNotNull(container.findViewById(R.id.elv));
        click(main, R.id.rb4);
        assertNotNull(container.findViewById(R.id.tv_companyManager));
        click(main, R.id.rb1);
        assertNotNull(container.findViewById(R.id.gv_work));
        assertNull(container.findViewById(R.id.tv_companyManager));
    }

    @Test
    public void workGridEntriesOpenTheirScreens() {
        // Grid positions map to screens in array order: seven work entries and three customer
        // entries.
        Class<?>[] work = {AttendanceActivity.class, JobRecordActivity.class, TaskActivity.class,
                ProcessApprovalActivity.class, OutsideOfficeActivity.class, ScheduleActivity.class, MeetingActivity.class};
        Class<?>[] crm = {CustomerActivity.class, ContractActivity.class, ProjectManagerActivity.class};
        assertOpens((GridView) main.findViewById(R.id.gv_work), work);
        assertOpens((GridView) main.findViewById(R.id.gv_crm), crm);
    }

    @Test
    public void messageTabShowsTheUnreadCount() {
        // Main logs PHONE in to the IM itself, and the test waits for that before touching the IM.
        waitFor(() -> JMessageClient.getMyInfo() != null && PHONE.equals(JMessageClient.getMyInfo().getUserName()));
        // Logging the sender in once makes the IM know that user, and PHONE is logged back in so
        // that it is the receiver.
        ImServer.login("13900000012", IM_PASSWORD);
        ImServer.login(PHONE, IM_PASSWORD);
        // Two texts make two unread messages in one conversation, so the badge reads 2 and the
        // static count is 2 once the message tab has counted them.
        ImServer.send(ImServer.user("13900000012"), JMessageClient.getMyInfo(), new TextContent("你好"));
        ImServer.send(ImServer.user("13900000012"), JMessageClient.getMyInfo(), new TextContent("在吗"));
        View circle = main.findViewById(R.id.tv_circle);
        waitFor(() -> circle.getVisibility() == View.VISIBLE);

        // the message tab counts the conversations' unread messages
        click(main, R.id.rb2);
        waitFor(() -> "2".equals(textOf(main, R.id.tv_circle)));
        assertEquals(2, MyApplication.unReadMsgCount);

        // opening the conversation reads them
        ListView lv = main.findViewById(R.id.lv);
        // Opening row 0 starts ChatActivity and clears the badge.
        lv.performItemClick(null, 0, 0);
        waitFor(() -> circle.getVisibility() == View.GONE);
        assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertOpens(GridView grid, Class<?>[] screens) {
        // The grid must have exactly one entry per expected screen; getNextStartedActivity removes
        // the intent it returns, so each check sees only the intent of its own click.
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
