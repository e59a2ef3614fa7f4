/*
 * Drives the attendance screens under Robolectric against the test server: signing in and out,
 * late and early reasons, place and Wi-Fi limits, rule setup and statistics. Before each test a
 * company manager is signed in and the location, camera and storage permissions are granted.
 * `rule` posts a rule straight to the server, `clockAt` fixes the server's attendance clock,
 * `locateAt` and `connectTo` set the phone's position and Wi-Fi, and `openAttendance` opens the
 * main screen once it has loaded. Stored sign times follow the clock set by `clockAt`, so it is
 * called before each sign action whose time matters.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.lanbevio.huban.activity.Main.AttendanceAbnormalReasonActivity;
import com.lanbevio.huban.activity.Main.AttendanceActivity;
import com.lanbevio.huban.activity.Main.AttendanceAddActivity;
import com.lanbevio.huban.activity.Main.AttendanceEditActivity;
import com.lanbevio.huban.activity.Main.AttendanceRecordActivity;
import com.lanbevio.huban.activity.Main.AttendanceSettingActivity;
import com.lanbevio.huban.activity.Main.AttendanceStatisticsActivity;
import com.lanbevio.huban.activity.Main.AttendanceStatisticsDetailActivity;
import com.lanbevio.huban.activity.MainActivity;
import com.lanbevio.huban.entity.WorkMenu;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.utili.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;

import appservice.Rec;

public class AttendanceTest extends AppTest {

    /** The office: the rule's one place, 300 m allowed. */
    private static final double LAT = 39.908, LNG = 116.397;

    /**
     * Reassigned when a test signs the manager in again after another member.
     */
    private MemberInfo member;

    /** A company's manager, stored as LoginActivity and MainActivity store a member and its authorities. */
    @Before
    public void logIn() throws Exception {
        registerCompany("蓝贝科技", "张三", "13800000001", "123456");
        member = signIn("13800000001", "123456");
        // Granted before any screen opens, for the location, camera and storage uses the
        // attendance screens make.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Signs in and out on time through the main menu: 300 m is allowed, the phone is about 111 m
     * off, and it is on the rule's Wi-Fi.
     */
    @Test
    public void checksInAndOutOnTimeAtTheOfficeOnItsWifi() throws Exception {
        rule("", "Lanbevio");
        // 08:50 is ten minutes before the 09:00 start, so `LateMinute` is stored as 0.
        clockAt(8, 50);
        // 0.001 degree of latitude is roughly 111 m, inside the 300 m allowed.
        locateAt(LAT + 0.001, LNG);
        connectTo("Lanbevio");
        MainActivity main = open(MainActivity.class, new Intent());
        ((GridView) main.findViewById(R.id.gv_work)).performItemClick(null, WorkMenu.Attendance.ordinal(), 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        while (started.getComponent() == null) { // the permission requests
            started = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(AttendanceActivity.class.getName(), started.getComponent().getClassName());
        // Opened with the started intent so that any extras the menu put on it carry over.
        AttendanceActivity attendance = open(AttendanceActivity.class, started);
        waitFor(() -> !textOf(attendance, R.id.tv_startTime).isEmpty());
        assertEquals("09:00", textOf(attendance, R.id.tv_startTime));
        assertEquals("18:00", textOf(attendance, R.id.tv_endTime));

        click(attendance, R.id.tv_signIn);
        waitFor(() -> server.store.all("attendanceRecord").size() == 1);
        Rec record = server.store.all("attendanceRecord").get(0);
        assertEquals("08:50", record.s("StartTime"));
        assertEquals(0, record.i("LateMinute"));
        waitFor(() -> attendance.findViewById(R.id.ll_hasSignIn).getVisibility() == View.VISIBLE);
        assertEquals("08:50", textOf(attendance, R.id.tv_signInTime));

        // 18:05 is after the 18:00 end, so no early minutes are recorded.
        clockAt(18, 5);
        click(attendance, R.id.tv_signBack);
        waitFor(() -> record.s("EndTime").equals("18:05"));
        assertEquals(0, record.i("LeaveEarlyMinute"));
        waitFor(() -> textOf(attendance, R.id.tv_hasSignBack).equals("已签退 18:05"));
    }

    @Test
    public void aLateCheckInAsksTheReasonAndPictureThatTheRecordThenShows() throws Exception {
        rule("", "");
        clockAt(9, 20);
        locateAt(LAT, LNG);
        AttendanceActivity attendance = openAttendance();
        click(attendance, R.id.tv_signIn);
        // The reason screen is started only after the screen has judged the sign-in late, so the
        // test waits for the started activity.
        waitFor(() -> shadowOf(attendance).peekNextStartedActivityForResult() != null);
        Activity reason = chooser(attendance);
        assertEquals(AttendanceRecordActivity.class, reason.getClass());
        assertEquals("迟到理由", textOf(reason, R.id.tv_title));

        type(reason, R.id.et_reason, "地铁故障");
        click(reason, R.id.iv_image);
        pickPicture(reason);
        click(reason, R.id.iv_save);
        answer(attendance, reason);
        waitFor(() -> server.store.all("attendanceRecord").size() == 1);
        Rec record = server.store.all("attendanceRecord").get(0);
        assertEquals(20, record.i("LateMinute"));
        assertEquals("地铁故障", record.s("LateReason"));
        assertTrue(record.s("LatePic").startsWith("/Files/Image/"));
        // The picture path kept under `AttendanceLatePic` in `SPUtils` is empty again once the
        // sign-in is stored.
        assertEquals("", SPUtils.get(attendance, "AttendanceLatePic", ""));

        waitFor(() -> attendance.findViewById(R.id.ll_hasSignIn).getVisibility() == View.VISIBLE);
        click(attendance, R.id.ll_hasSignIn);
        Activity shown = next(attendance);
        assertEquals(AttendanceAbnormalReasonActivity.class, shown.getClass());
        assertEquals("迟到20分钟", textOf(shown, R.id.item_time));
        assertEquals("地铁故障", textOf(shown, R.id.tv_reason));
        assertEquals("09:20", textOf(shown, R.id.tv_time));
    }

    @Test
    public void anEarlyCheckOutAsksTheReasonThatTheRecordThenShows() throws Exception {
        rule("", "");
        clockAt(9, 0);
        locateAt(LAT, LNG);
        AttendanceActivity attendance = openAttendance();
        click(attendance, R.id.tv_signIn);
        waitFor(() -> attendance.findViewById(R.id.ll_leaveWork).getVisibility() == View.VISIBLE);

        clockAt(17, 30);
        click(attendance, R.id.tv_signBack);
        waitFor(() -> shadowOf(attendance).peekNextStartedActivityForResult() != null);
        // The lambda fills the reason screen before its result goes back to the attendance screen.
        answer(attendance, reason -> {
            assertEquals("早退理由", textOf(reason, R.id.tv_title));
            type(reason, R.id.et_reason, "看病");
            click(reason, R.id.iv_save);
        });
        Rec record = server.store.all("attendanceRecord").get(0);
        waitFor(() -> record.s("EndTime").equals("17:30"));
        assertEquals(30, record.i("LeaveEarlyMinute"));
        assertEquals("看病", record.s("LeaveEarlyReason"));
        // With no picture chosen, the picture field is stored as an empty string.
        assertEquals("", record.s("LeaveEarlyPic"));

        waitFor(() -> textOf(attendance, R.id.tv_hasSignBack).equals("已签退 17:30"));
        click(attendance, R.id.ll_hasSignBack);
        Activity shown = next(attendance);
        assertEquals("早退30分钟", textOf(shown, R.id.item_time));
        assertEquals("看病", textOf(shown, R.id.tv_reason));
    }

    @Test
    public void noCheckInOutOfRangeOrOnAnotherWifi() throws Exception {
        rule("", "Lanbevio");
        clockAt(8, 50);
        locateAt(LAT + 0.01, LNG); // about 1.1 km north
        connectTo("Lanbevio");
        AttendanceActivity far = openAttendance();
        click(far, R.id.tv_signIn);
        // Checked right after the click without waiting, so the refusal is already shown by the
        // time the click returns.
        assertEquals("不在打卡范围内", ShadowToast.getTextOfLatestToast());

        locateAt(LAT, LNG);
        // The place is now right, so only the wrong network blocks the sign-in.
        connectTo("Guest");
        AttendanceActivity guest = openAttendance();
        click(guest, R.id.tv_signIn);
        assertEquals("请连接正确的wifi", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.all("attendanceRecord").isEmpty());
    }

    @Test
    public void aCheckInRightAtTheRulesPlaceIsInRange() throws Exception {
        // at this latitude the distance formula's cosine rounds to just above 1
        rule(30.105, "", "0", "");
        clockAt(8, 50);
        locateAt(30.105, LNG);
        click(openAttendance(), R.id.tv_signIn);
        waitFor(() -> server.store.all("attendanceRecord").size() == 1);
    }

    @Test
    public void aRuleOnWifiWithNoWifiChosenOpensForEditing() throws Exception {
        rule(LAT, "", "1", "");
        Activity list = open(AttendanceSettingActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        Activity edit = next(list);
        assertEquals("", textOf(edit, R.id.item_wifi));
    }

    @Test
    public void withoutARuleOrWhenExemptThereIsNothingToSign() throws Exception {
        AttendanceActivity none = openAttendance();
        assertEquals("尚未设置考勤规则", textOf(none, R.id.tv_tips));
        assertEquals(View.GONE, none.findViewById(R.id.ll_attendance).getVisibility());

        // The exception list holds the manager's own id.
        rule("" + member.Id, "");
        AttendanceActivity exempt = openAttendance();
        assertEquals("您无需考勤", textOf(exempt, R.id.tv_tips));
    }

    @Test
    public void rulesAreAddedWithThePickersEditedAndDeleted() throws Exception {
        // With one department added, the department picker lists two rows: everyone plus that
        // department.
        post("AddDepartment", "companyId", "" + member.CompanyId, "departmentName", "研发部", "memberId", "" + member.Id);
        locateAt(LAT, LNG);
        connectTo("Lanbevio");
        AttendanceActivity attendance = openAttendance();
        click(attendance, R.id.tv_setting);
        Activity rules = next(attendance);
        assertEquals(AttendanceSettingActivity.class, rules.getClass());
        click(rules, R.id.iv_add);
        Activity add = next(rules);
        assertEquals(AttendanceAddActivity.class, add.getClass());

        // everyone, from the department picker
        click(add, R.id.ll_department);
        answer(add, a -> {
            ListView lv = a.findViewById(R.id.lv);
            waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
            // The first row's check is "everyone", which the server stores as department id 0.
            lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_check).performClick();
        });
        assertEquals("所有人", textOf(add, R.id.tv_choosedDepartment));
        // the place where the phone is, from the location picker
        click(add, R.id.iv_addPlace);
        // The location picker lists places around the phone; the first one is stored with `LAT`
        // and `LNG` to within 1e-6.
        answer(add, a -> {
            ListView lv = a.findViewById(R.id.lv);
            waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
            lv.performItemClick(null, 0, 0);
        });
        // 09:00 to 17:30, from the time picker
        click(add, R.id.iv_addTime);
        // The start time keeps its 09:00 default; only the end is changed through the time dialog.
        answer(add, a -> {
            click(a, R.id.ll_chooseEndTime);
            TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateTime(17, 30);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            click(a, R.id.iv_save);
        });
        // 500 m allowed
        click(add, R.id.ll_allowDeviation);
        // Position 3 gives 500 m; position 0, used in the edit below, gives 100 m.
        answer(add, a -> ((ListView) a.findViewById(R.id.lv)).performItemClick(null, 3, 3));
        // the office Wi-Fi, from the scanned networks
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(new ArrayList<>(Arrays.asList(ShadowScanResult.newInstance("Guest", "02:00:00:00:00:02", "", -70, 2412),
                        ShadowScanResult.newInstance("Lanbevio", "02:00:00:00:00:01", "", -40, 2412))));
        // The Wi-Fi switch is turned on before a network can be chosen.
        click(add, R.id.sv_useWiFi);
        click(add, R.id.ll_chooseWiFi);
        answer(add, a -> {
            ListView lv = a.findViewById(R.id.lv);
            View row = lv.getAdapter().getView(0, null, lv);
            assertEquals("Lanbevio", textOf(row, R.id.tv_name));
            row.findViewById(R.id.iv_check).performClick();
            click(a, R.id.iv_save);
        });
        click(add, R.id.iv_add);
        waitFor(() -> server.store.all("attendanceRule").size() == 1);
        Rec rule = server.store.all("attendanceRule").get(0);
        assertEquals(Arrays.asList(0), rule.get("DepartmentIds"));
        assertEquals(500, rule.i("Distance"));
        assertEquals(1, rule.i("IsConnectWifi"));
        assertEquals(Arrays.asList("Lanbevio"), rule.get("Wifi"));
        Rec time = server.store.all("attendanceTime").get(0);
        assertEquals("09:00", time.s("StartTime"));
        assertEquals("17:30", time.s("EndTime"));
        Rec place = server.store.all("attendanceAddress").get(0);
        assertEquals(LAT, Double.parseDouble(place.s("Latitude")), 1e-6);
        assertEquals(LNG, Double.parseDouble(place.s("Longitude")), 1e-6);

        // the list shows it; a tap opens it for editing
        Activity list = open(AttendanceSettingActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("所有人", textOf(row, R.id.tv_department));
        assertEquals("09:00 ~ 17:30", textOf(row, R.id.item_attendanceTime));
        assertEquals("500米", textOf(row, R.id.item_distance));
        assertEquals("使用Wi-Fi签到", textOf(row, R.id.tv_wifi));
        lv.performItemClick(null, 0, 0);
        Activity edit = next(list);
        assertEquals(AttendanceEditActivity.class, edit.getClass());
        assertEquals("所有人", textOf(edit, R.id.tv_choosedDepartment));
        assertEquals("500米", textOf(edit, R.id.tv_allowDeviationMetres));
        // Switching Wi-Fi off stores `IsConnectWifi` 0, and the distance drops to 100 m; the times
        // are left as they were.
        click(edit, R.id.sv_useWiFi);
        click(edit, R.id.ll_allowDeviation);
        answer(edit, a -> ((ListView) a.findViewById(R.id.lv)).performItemClick(null, 0, 0));
        click(edit, R.id.iv_edit);
        waitFor(() -> rule.i("Distance") == 100);
        assertEquals(0, rule.i("IsConnectWifi"));
        assertEquals("17:30", server.store.all("attendanceTime").get(0).s("EndTime"));

        click(edit, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(edit::isFinishing);
        // Deleting the rule removes its time rows too.
        assertTrue(server.store.all("attendanceRule").isEmpty());
        assertTrue(server.store.all("attendanceTime").isEmpty());
    }

    @Test
    public void statisticsCountEachMembersRecordsAndOpenTheirDetail() throws Exception {
        post("AddDepartment", "companyId", "" + member.CompanyId, "departmentName", "研发部", "memberId", "" + member.Id);
        int department = server.store.all("department").get(0).id();
        // 李四 is put in the new department so that the statistics show a second group.
        post("AddMember", "operationMemberId", "" + member.Id, "userName", "李四", "phone", "13800000002",
                "password", "123456", "departmentId", "" + department);
        rule("", "");
        locateAt(LAT, LNG);
        // The manager is ten minutes late and gives a reason; 李四 is on time.
        checkInAndOut(9, 10, "堵车", 18, 0);  // the manager: late
        MemberInfo li = signIn("13800000002", "123456");
        checkInAndOut(8, 55, "", 18, 30);   // 李四: on time

        // Signs the manager back in, since the statistics are read as the manager.
        member = signIn("13800000001", "123456");
        AttendanceActivity attendance = openAttendance();
        click(attendance, R.id.tv_statistics);
        Activity statistics = next(attendance);
        assertEquals(AttendanceStatisticsActivity.class, statistics.getClass());
        ExpandableListView elv = statistics.findViewById(R.id.elv);
        // Group 0 holds the manager, marked as administrator; group 1 is the department with 李四.
        waitFor(() -> elv.getExpandableListAdapter() != null && elv.getExpandableListAdapter().getGroupCount() == 2);
        View manager = elv.getExpandableListAdapter().getChildView(0, 0, true, null, elv);
        assertEquals("张三(管理员)", textOf(manager, R.id.tv_name));
        assertEquals("0", textOf(manager, R.id.item_normal));
        assertEquals("1", textOf(manager, R.id.item_late));
        View other = elv.getExpandableListAdapter().getChildView(1, 0, true, null, elv);
        assertEquals("研发部", textOf(elv.getExpandableListAdapter().getGroupView(1, true, null, elv), R.id.tv_departmentName));
        assertEquals("1", textOf(other, R.id.item_normal));

        // a row opens the member's records
        other.performClick();
        Activity detail = next(statistics);
        assertEquals(AttendanceStatisticsDetailActivity.class, detail.getClass());
        assertEquals("李四考勤明细", textOf(detail, R.id.tv_title));
        ListView lv = detail.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("08:55", textOf(row, R.id.tv_signInTime));
        assertEquals("18:30", textOf(row, R.id.tv_signBackTime));
        assertEquals(li.Id, detail.getIntent().getIntExtra("MemberId", 0));
    }

    @Test
    public void aMemberWhoMayNotSeeTheStatisticsSeesTheirOwnRecords() throws Exception {
        post("AddMember", "operationMemberId", "" + member.Id, "userName", "李四", "phone", "13800000002",
                "password", "123456", "departmentId", "0");
        rule("", "");
        locateAt(LAT, LNG);
        MemberInfo li = signIn("13800000002", "123456");
        checkInAndOut(9, 5, "下雨", 18, 0);
        AttendanceActivity attendance = openAttendance();
        click(attendance, R.id.tv_statistics);
        Activity detail = next(attendance);
        assertEquals(AttendanceStatisticsDetailActivity.class, detail.getClass());
        assertEquals(li.Id, detail.getIntent().getIntExtra("MemberId", 0));
        ListView lv = detail.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_signIn).getVisibility());
        row.findViewById(R.id.ll_signIn).performClick();
        Activity shown = next(detail);
        assertEquals("下雨", textOf(shown, R.id.tv_reason));
    }

    /* ---- helpers ---- */

    /** A rule for all departments: 09:00-18:00 within 300 m of the office; exempt ids and Wi-Fi names as given. */
    private void rule(String exception, String wifi) throws Exception {
        // An empty Wi-Fi name turns the switch off ("0"); any name turns it on ("1").
        rule(LAT, exception, wifi.isEmpty() ? "0" : "1", wifi);
    }

    /** The same rule with its place at the latitude and the Wi-Fi switch as given. */
    private void rule(double latitude, String exception, String isConnectWifi, String wifi) throws Exception {
        // The place is sent as "latitude,longitude,name", the times as "start,end"; department 0
        // means all departments, and `exception` lists exempt member ids.
        post("AddAttendanceRule", "memberId", "" + member.Id, "companyId", "" + member.CompanyId, "departmentId", "0",
                "attendanceAddress", latitude + "," + LNG + ",蓝贝大厦", "attendanceTime", "09:00,18:00", "distance", "300",
                "isRecordJob", "0", "isConnectWifi", isConnectWifi, "wifi", wifi,
                "exception", exception, "allowLookTotal", "");
    }

    /** Signs the stored member in and out through the attendance screen at the given times, late with the reason. */
    private void checkInAndOut(int h, int m, String lateReason, int outH, int outM) {
        clockAt(h, m);
        AttendanceActivity attendance = openAttendance();
        click(attendance, R.id.tv_signIn);
        // The reason screen comes up only for a late sign-in, so on-time callers pass an empty
        // reason.
        if (!lateReason.isEmpty()) {
            waitFor(() -> shadowOf(attendance).peekNextStartedActivityForResult() != null);
            answer(attendance, reason -> {
                type(reason, R.id.et_reason, lateReason);
                click(reason, R.id.iv_save);
            });
        }
        // Waiting for the sign-out section makes sure the sign-in is stored before the clock
        // moves.
        waitFor(() -> attendance.findViewById(R.id.ll_leaveWork).getVisibility() == View.VISIBLE);
        clockAt(outH, outM);
        click(attendance, R.id.tv_signBack);
        waitFor(() -> attendance.findViewById(R.id.ll_hasSignBack).getVisibility() == View.VISIBLE);
    }

    private AttendanceActivity openAttendance() {
        AttendanceActivity attendance = open(AttendanceActivity.class, new Intent());
        // A screen without a rule, or one whose member is exempt, fills only its tip, so either
        // field counts as loaded.
        waitFor(() -> !textOf(attendance, R.id.tv_startTime).isEmpty() || !textOf(attendance, R.id.tv_tips).isEmpty());
        return attendance;
    }

    private void clockAt(int hour, int minute) {
        ZoneId zone = ZoneId.systemDefault();
        // Fixed 30 seconds past the given minute, today, in the system zone. For example
        // `clockAt(9, 20)` gives 09:20:30, which is stored as "09:20" and counts as 20 minutes
        // late.
        server.attendance.clock = Clock.fixed(LocalDate.now().atTime(hour, minute, 30).atZone(zone).toInstant(), zone);
    }

    private static void connectTo(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        // The connectivity manager also reports a connected Wi-Fi network, so the phone looks
        // connected through either service.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }
}
