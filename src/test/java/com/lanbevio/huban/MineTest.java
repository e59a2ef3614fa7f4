/*
 * Robolectric tests for the member's own tab and the screens it leads to: member info with its
 * field editor, the phone and password editors, settings and about, feedback, and the company's
 * operation log. Before each test, a new company is registered and its manager signed in, and the
 * manager's server record is kept in a field. Tests drive screens by clicking and typing, hand
 * activity results back with receiveResult, then check what the server stored or what the screens
 * show. The helpers at the end read the latest failure dialog, render one list row, and fake a
 * pull-up drag on a list.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lanbevio.huban.activity.Contact.MemberInfoActivity;
import com.lanbevio.huban.activity.Contact.MemberInfoEditActivity;
import com.lanbevio.huban.activity.Main.ContactsActivity;
import com.lanbevio.huban.activity.MainActivity;
import com.lanbevio.huban.activity.Mine.AboutUsActivity;
import com.lanbevio.huban.activity.Mine.CompanyManagerActivity;
import com.lanbevio.huban.activity.Mine.EditMobileActivity;
import com.lanbevio.huban.activity.Mine.EditPasswordActivity;
import com.lanbevio.huban.activity.Mine.FeedbackActivity;
import com.lanbevio.huban.activity.Mine.LogActivity;
import com.lanbevio.huban.activity.Mine.SettingActivity;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appservice.Rec;

public class MineTest extends AppTest {

    /**
     * Used both to sign in and as the exact text the member info screen must show in its mobile
     * row.
     */
    private static final String PHONE = "13800000021";

    private MemberInfo member;
    /**
     * The manager's record in the server store. Tests poll this same object after UI actions
     * (position, phone, password), so they rely on edits changing the record in place.
     */
    private Rec stored;

    /**
     * Registration must come before signIn, and signIn before the store lookup, because the lookup
     * needs the signed-in member's Id.
     */
    @Before
    public void logIn() throws Exception {
        registerCompany("蓝贝科技", "张三", PHONE, "secret");
        member = signIn(PHONE, "secret");
        stored = server.store.get("member", member.Id);
    }

    @Test
    public void mineTabShowsTheMemberAndOpensItsScreens() {
        MainActivity main = open(MainActivity.class, new Intent());
        // The member's name and company only appear after switching to the tab selected by rb4.
        click(main, R.id.rb4);
        assertEquals("张三", textOf(main, R.id.tv_name));
        assertEquals("蓝贝科技", textOf(main, R.id.tv_company));
        // Entry views and expected screens are paired by index. getNextStartedActivity removes the
        // intent it returns, so each step of the loop sees only the activity its own click
        // started.
        int[] entries = {R.id.tv_companyManager, R.id.tv_log, R.id.tv_feedback, R.id.tv_editPassword, R.id.tv_setting};
        Class<?>[] screens = {CompanyManagerActivity.class, LogActivity.class, FeedbackActivity.class,
                EditPasswordActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main, R.id.ll_memberInfo);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen gets the member as a serialized MemberBean extra, and its Id must be the
        // signed-in member's.
        assertEquals(member.Id, ((MemberBean) info.getSerializableExtra("MemberBean")).Id);
    }

    @Test
    public void memberInfoIsShownAndEdited() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.rb4);
        click(main, R.id.ll_memberInfo);
        Activity info = next(main);
        // The info screen fills its rows after a server reply, so the mobile text is awaited
        // first. The name assert after it assumes both arrive together.
        waitFor(() -> PHONE.equals(textOf(info, R.id.item_mobile)));
        assertEquals("张三", textOf(info, R.id.item_name));

        click(info, R.id.ll_position);
        Activity edit = next(info);
        assertEquals(MemberInfoEditActivity.class, edit.getClass());
        type(edit, R.id.et_value, "经理");
        // Saving finishes the editor. The result is then passed back by hand, so the info screen's
        // result handler sees the editor's result code and data.
        click(edit, R.id.iv_save);
        assertTrue(edit.isFinishing());
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The server update is awaited before the screen text is checked. The same save must also
        // write the first log entry, which names the edited member.
        waitFor(() -> "经理".equals(stored.s("Position")));
        assertEquals("经理", textOf(info, R.id.item_position));
        assertEquals("修改员工:张三", server.store.all("log").get(0).s("Content"));

        // the own phone opens the mobile editor
        click(info, R.id.ll_mobile);
        assertEquals(EditMobileActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editMobileSendsACodeAndTakesOnlyAFreePhone() throws Exception {
        // A second company whose manager owns the number used at the end, so that number is
        // already taken.
        registerCompany("其他公司", "王五", "13800000022", "x");
        EditMobileActivity edit = open(EditMobileActivity.class, new Intent());
        type(edit, R.id.et_phone, "13800000023");
        click(edit, R.id.btn_code);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The app keeps the code it was sent in SharedPreferences under "ValidCode". The server's
        // code record must hold the same code and the requested number.
        assertEquals(SPUtils.get(edit, "ValidCode", ""), server.store.all("validCode").get(0).s("ValidCode"));
        assertEquals("13800000023", server.store.all("validCode").get(0).s("Mobile"));
        // Typing back the code the app stored lets verification pass, so only the phone check can
        // fail later.
        type(edit, R.id.et_code, (String) SPUtils.get(edit, "ValidCode", ""));
        click(edit, R.id.iv_save);
        waitFor(() -> "13800000023".equals(stored.s("Phone")));

        EditMobileActivity again = open(EditMobileActivity.class, new Intent());
        type(again, R.id.et_phone, "13800000022");
        click(again, R.id.btn_code);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(again, R.id.et_code, (String) SPUtils.get(again, "ValidCode", ""));
        click(again, R.id.iv_save);
        // For a taken number, a code is still sent, but saving ends in the failure dialog and the
        // stored phone keeps the first change.
        waitFor(() -> "手机号已存在".equals(failure()));
        assertEquals("13800000023", stored.s("Phone"));
    }

    @Test
    public void editPasswordNeedsTheOldPasswordAndTwoEqualNewOnes() {
        EditPasswordActivity edit = open(EditPasswordActivity.class, new Intent());
        type(edit, R.id.et_old_psd, "wrong");
        type(edit, R.id.et_new_psd, "n1");
        type(edit, R.id.et_re_psd, "n2");
        click(edit, R.id.iv_save);
        // The mismatch is caught before any request, so the toast is asserted at once with no
        // wait.
        assertEquals("两次输入的密码不相同", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_re_psd, "n1");
        click(edit, R.id.iv_save);
        // With matching new passwords but a wrong old one, the server rejects the change and the
        // stored password stays "secret". The last save, with the right old password, stores "n1".
        waitFor(() -> "修改失败,请重试".equals(failure()));
        assertEquals("secret", stored.s("Password"));
        type(edit, R.id.et_old_psd, "secret");
        click(edit, R.id.iv_save);
        waitFor(() -> "n1".equals(stored.s("Password")));
    }

    @Test
    public void settingsShowTheVersionAndAboutUsTheAppsName() {
        SettingActivity setting = open(SettingActivity.class, new Intent());
        assertEquals("1.0", textOf(setting, R.id.item_version));
        click(setting, R.id.ll_aboutHuban);
        Activity about = next(setting);
        assertEquals(AboutUsActivity.class, about.getClass());
        // The about screen takes its title from the app_name resource, and both screens show
        // version 1.0.
        assertEquals(about.getString(R.string.app_name), textOf(about, R.id.tv_appName));
        assertEquals("版本号 1.0", textOf(about, R.id.tv_version));
    }

    @Test
    public void feedbackIsAddedAndListed() {
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        // With no feedback yet, the list is hidden once loading ends.
        waitFor(() -> feedback.findViewById(R.id.mlv).getVisibility() == View.GONE);
        click(feedback, R.id.tv_submit);
        // An empty submit is refused locally with a toast, and nothing is posted.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        click(feedback, R.id.tv_submit);
        waitFor(() -> server.store.all("suggestion").size() == 1);
        // The saved suggestion is tied to the signed-in member's Id.
        assertEquals(member.Id, server.store.all("suggestion").get(0).i("MemberId"));

        FeedbackActivity again = open(FeedbackActivity.class, new Intent());
        ListView mlv = again.findViewById(R.id.mlv);
        // A freshly opened screen reloads the list from the server. Its single row shows the text,
        // and the reply block stays hidden because nothing has replied.
        waitFor(() -> mlv.getAdapter() != null);
        assertEquals(1, mlv.getAdapter().getCount());
        View row = mlv.getAdapter().getView(0, null, mlv);
        assertEquals("希望增加夜间模式", textOf(row, R.id.tv_content));
        assertEquals(View.GONE, row.findViewById(R.id.ll_reply).getVisibility());
    }

    @Test
    public void logListsTheCompanysChangesByCategoryAndEmployee() throws Exception {
        String company = "" + member.CompanyId;
        // Five log entries for this company come from here: adding a member, adding a department,
        // renaming it, adding one as the second member, and adding one more. Only the rename has
        // the edit category.
        post("AddMember", "operationMemberId", "" + member.Id, "userName", "李四", "phone", "13800000024", "password", "x");
        int second = server.members.byPhone("13800000024").id();
        post("AddDepartment", "companyId", company, "memberId", "" + member.Id, "departmentName", "销售部");
        // Relies on the department added just before getting id 1, as the first department in the
        // store.
        post("UpdateDepartment", "id", "1", "memberId", "" + member.Id, "departmentName", "市场部");
        post("AddDepartment", "companyId", company, "memberId", "" + second, "departmentName", "研发部");
        post("AddDepartment", "companyId", company, "memberId", "" + member.Id, "departmentName", "旧部门");
        // Index 4 is the fifth entry, from the last department add. Dating it in 2000 puts it
        // outside the screen's default one-week range.
        server.store.all("log").get(4).put("AddTime", "2000-01-01 10:00:00");
        // Signing in as another company's manager replaces the current member. Its department add
        // gives that company a log entry that must never show here.
        registerCompany("其他公司", "张三", "13800000025", "secret");
        MemberInfo other = signIn("13800000025", "secret");
        post("AddDepartment", "companyId", "" + other.CompanyId, "memberId", "" + other.Id, "departmentName", "别家");
        // Makes the first manager current again, so the log screen asks for the first company's
        // entries.
        MemberManager.getInstance(RuntimeEnvironment.getApplication()).setMemberInfo(member);

        LogActivity log = open(LogActivity.class, new Intent());
        ListView lv = log.findViewById(R.id.lv);
        // the default range is the last week: the old entry and the other company's are not listed
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        // Rows are newest first. The newest is the department added by the second member, and the
        // row shows that member's name.
        assertEquals("添加部门:研发部", row(lv, 0, R.id.item_content));
        assertEquals("李四", row(lv, 0, R.id.item_name));

        click(log, R.id.tv_choose_category);
        clickInDialog("修改");
        // Picking the edit category leaves only the rename. Picking the all-categories entry
        // brings all four back.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("修改部门:市场部", row(lv, 0, R.id.item_content));
        click(log, R.id.tv_choose_category);
        clickInDialog("所有操作类别");
        waitFor(() -> lv.getAdapter().getCount() == 4);

        // the employee comes from the contacts chooser
        click(log, R.id.tv_choose_employee);
        Activity contacts = next(log);
        assertEquals(ContactsActivity.class, contacts.getClass());
        ExpandableListView elv = contacts.findViewById(R.id.elv);
        waitFor(() -> elv.getExpandableListAdapter() != null);
        // Clicks the second child of the first group in the contacts chooser, which selects the
        // second member. The result is then handed back to the log screen by hand.
        elv.getExpandableListAdapter().getChildView(0, 1, false, null, elv).performClick();
        shadowOf(log).receiveResult(contacts.getIntent(), shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals("李四", textOf(log, R.id.tv_choose_employee));
        // Filtered to that member, only the one department they added remains.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("添加部门:研发部", row(lv, 0, R.id.item_content));
    }

    @Test
    public void logPagesAndIsCleared() throws Exception {
        // Twelve entries for this company, plus one in another company. A page holds ten, so a
        // second page is needed.
        for (int i = 1; i <= 12; i++) {
            post("AddDepartment", "companyId", "" + member.CompanyId, "memberId", "" + member.Id, "departmentName", "部门" + i);
        }
        registerCompany("其他公司", "张三", "13800000026", "secret");
        MemberInfo other = signIn("13800000026", "secret");
        post("AddDepartment", "companyId", "" + other.CompanyId, "memberId", "" + other.Id, "departmentName", "别家");
        MemberManager.getInstance(RuntimeEnvironment.getApplication()).setMemberInfo(member);

        LogActivity log = open(LogActivity.class, new Intent());
        ListView lv = log.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
        // Newest first, so the last department added heads the first page.
        assertEquals("添加部门:部门12", row(lv, 0, R.id.item_content));
        pullUp(log.findViewById(R.id.ptr));
        // Once a footer is added, ListView wraps the adapter, and getCount includes the footer.
        // Twelve rows plus one footer gives 13, and row 11 is the oldest entry.
        waitFor(() -> lv.getAdapter().getCount() == 12 + lv.getFooterViewsCount() && lv.getFooterViewsCount() == 1);
        assertEquals("添加部门:部门1", row(lv, 11, R.id.item_content));

        click(log, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(log.isFinishing());
        List<Rec> left = server.store.all("log");
        // Clearing removes only this company's entries, so the other company's single entry is all
        // that is left.
        assertEquals(1, left.size());
        assertEquals(other.CompanyId, left.get(0).i("CompanyId"));
    }

    /** The message of the failure dialog shown last (BaseActivity.showFailedDialog). */
    private static String failure() {
        // Returns null while no dialog has been shown. Callers compare with a constant's equals,
        // so a wait simply keeps polling.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static String row(ListView lv, int position, int id) {
        // Passing a null convertView makes the adapter build a fresh row view for that position.
        return textOf(lv.getAdapter().getView(position, null, lv), id);
    }

    /** Drags the content of a pull-to-refresh frame up far enough to load more. */
    private static void pullUp(View ptr) {
        // All four events share down time t, and their event times step by 10 ms. The y value goes
        // 600, 550, 100: a first small move, then a long one, 500 pixels up in total, ending with
        // ACTION_UP at the final point.
        long t = SystemClock.uptimeMillis();
        float x = 10;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 550, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 100, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 100, 0));
        // Runs whatever the gesture posted to the main looper, so a load-more it triggers has
        // started before the caller waits.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
