/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Attendance rules, records and statistics, and field work (endpoints.md 4.3, 4.11).
 *
 * Kinds: "attendanceRule" {CompanyId, DepartmentIds: [ids] ([0] = all departments), Distance
 * (metres), IsRecordJob, IsConnectWifi, Wifi: [names], ExceptionIds: [member ids exempt],
 * AllowViewIds: [member ids who may see the statistics]}, with its time slots "attendanceTime"
 * {RuleId, StartTime, EndTime ("HH:mm")} and places "attendanceAddress" {RuleId, Latitude,
 * Longitude, Address}; "attendanceRecord" {MemberId, TimeId, StartTimeSet, EndTimeSet (the slot's
 * times when signed in), StartTime, EndTime ("HH:mm", "" = not yet), LateMinute, LateReason,
 * LatePic, LeaveEarlyMinute, LeaveEarlyReason, LeaveEarlyPic}, one per member, day and slot, its
 * day the day of its AddTime; "outsideOffice" {MemberId, CompanyId, CustomerId, ProjectId, Address,
 * Latitude, Longitude, ReturnVisitTime, Content, OutsideOfficePic: [paths]}, which names its
 * customer from "customer" (CustomerName) and its project from "project" (Name).
 *
 * A member's rule is the company's rule that names the member's department, else the one for
 * all departments. Late and early follow the slot's times on the clock below (tests may fix it);
 * whether the member is close enough to one of the rule's places is the app's check, from the
 * places and Distance it is given.
 */
package appservice;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Attendance {

    /** The name of the rule's department row when the rule is for everyone (as the app names it). */
    private static final String EVERYONE = "所有人";

    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

    /** The server's clock for signing in and out. */
    public Clock clock = Clock.systemDefaultZone();

    private final AppService app;
    private final Store store;

    Attendance(AppService app) {
        this.app = app;
        this.store = app.store;
        app.on("GetInitAttendanceByMemberId", this::getInitAttendance);
        app.on("CheckAttendanceLate", this::checkLate);
        app.on("AddAttendanceRecord", this::addRecord);
        app.on("CheckAttendanceEarly", this::checkEarly);
        app.on("UpdateAttendanceRecord", this::updateRecord);
        app.on("GetAttendanceRecordListByMemberId", this::getRecordList);
        app.on("GetAttendanceRuleList", this::getRuleList);
        app.on("AddAttendanceRule", this::addRule);
        app.on("UpdateAttendanceRule", this::updateRule);
        app.on("DeleteAttendanceRule", this::deleteRule);
        app.on("GetStatisticsAttendanceRecordByCId", this::getStatistics);
        app.on("GetOutsideOfficeByMemberId", this::getOutsideOfficeList);
        app.on("GetOutsideOfficeById", this::getOutsideOfficeById);
        app.on("AddOutsideOffice", this::addOutsideOffice);
        app.on("DeleteOutsideOffice", this::deleteOutsideOffice);
    }

    /* ---- rules ---- */

    /** The rule the member attends by, or null. */
    private Rec ruleOf(Rec member) {
        Rec all = null;
        for (Rec r : store.find("attendanceRule", r -> r.i("CompanyId") == member.i("CompanyId"))) {
            List<Integer> ids = r.list("DepartmentIds");
            if (ids.contains(member.i("DepartmentId")) && member.i("DepartmentId") != 0) {
                return r;
            }
            if (ids.isEmpty() || ids.contains(0)) {
                all = r;
            }
        }
        return all;
    }

    private List<Rec> times(Rec rule) {
        List<Rec> times = store.find("attendanceTime", t -> t.i("RuleId") == rule.id());
        times.sort(Comparator.comparing(t -> t.s("StartTime")));
        return times;
    }

    private List<Rec> addresses(Rec rule) {
        return store.find("attendanceAddress", a -> a.i("RuleId") == rule.id());
    }

    private List<Rec> wifis(Rec rule) {
        List<Rec> rows = new ArrayList<>();
        for (String name : rule.<String>list("Wifi")) {
            rows.add(new Rec().with("WifiName", name).with("AddTime", rule.s("AddTime")).with("Code", AppService.OK));
        }
        return rows;
    }

    private List<Rec> members(Rec rule, String field) {
        List<Rec> rows = new ArrayList<>();
        for (int memberId : rule.<Integer>list(field)) {
            rows.add(new Rec().with("Id", memberId).with("MemberId", memberId)
                    .with("UserName", store.name("member", memberId, "UserName")).with("AddTime", rule.s("AddTime")));
        }
        return rows;
    }

    /** AttendanceSettingBean: the rule with its times, places, Wi-Fi, members and departments. */
    private Rec ruleView(Rec r) {
        List<Rec> departments = new ArrayList<>();
        List<Integer> ids = r.list("DepartmentIds");
        if (ids.isEmpty() || ids.contains(0)) {
            departments.add(new Rec().with("Id", 0).with("DepartmentId", 0).with("DepartmentName", EVERYONE)
                    .with("AddTime", r.s("AddTime")).with("IsSet", 1));
        }
        for (int departmentId : ids) {
            if (departmentId != 0) {
                departments.add(new Rec().with("Id", departmentId).with("DepartmentId", departmentId)
                        .with("DepartmentName", store.name("department", departmentId, "DepartmentName"))
                        .with("AddTime", store.name("department", departmentId, "AddTime")).with("IsSet", 1));
            }
        }
        return new Rec().with("Id", r.id()).with("CompanyId", r.i("CompanyId")).with("AddTime", r.s("AddTime"))
                .with("IsConnectWifi", r.i("IsConnectWifi")).with("IsRecordJob", r.i("IsRecordJob"))
                .with("Distance", r.i("Distance")).with("AttendanceTime", times(r))
                .with("AttendanceAddress", addresses(r)).with("AttendanceWifi", wifis(r))
                .with("AttendanceException", members(r, "ExceptionIds"))
                .with("AttendanceAllowView", members(r, "AllowViewIds"))
                .with("AttendanceDepartment", departments);
    }

    private Object getRuleList(Params p) {
        List<Rec> rows = new ArrayList<>();
        for (Rec r : store.find("attendanceRule", r -> r.i("CompanyId") == p.i("companyId"))) {
            rows.add(ruleView(r));
        }
        return AppService.list(rows);
    }

    /**
     * Sets the rule's fields from AddAttendanceRule / UpdateAttendanceRule params and stores its
     * times ("HH:mm,HH:mm|…") and places ("lat,lng,address|…") anew; false when it has none of one.
     */
    private boolean fill(Rec rule, Params p) {
        List<String[]> times = new ArrayList<>();
        for (String slot : p.s("attendanceTime").split("\\|")) {
            String[] t = slot.split(",");
            if (t.length == 2 && !t[0].trim().isEmpty() && !t[1].trim().isEmpty()) {
                times.add(new String[]{t[0].trim(), t[1].trim()});
            }
        }
        List<String[]> places = new ArrayList<>();
        for (String place : p.s("attendanceAddress").split("\\|")) {
            String[] a = place.split(",", 3);
            if (a.length == 3) {
                places.add(a);
            }
        }
        if (times.isEmpty() || places.isEmpty()) {
            return false;
        }
        List<String> wifi = new ArrayList<>();
        for (String name : p.s("wifi").split(",")) {
            if (!name.isEmpty()) {
                wifi.add(name);
            }
        }
        rule.with("CompanyId", p.i("companyId")).with("DepartmentIds", p.ids("departmentId"))
                .with("Distance", p.i("distance")).with("IsRecordJob", p.i("isRecordJob"))
                .with("IsConnectWifi", p.i("isConnectWifi")).with("Wifi", wifi)
                .with("ExceptionIds", p.ids("exception")).with("AllowViewIds", p.ids("allowLookTotal"));
        if (rule.id() == 0) {
            store.add("attendanceRule", rule);
        }
        store.removeAll("attendanceTime", t -> t.i("RuleId") == rule.id());
        store.removeAll("attendanceAddress", a -> a.i("RuleId") == rule.id());
        for (String[] t : times) {
            store.add("attendanceTime", new Rec().with("RuleId", rule.id()).with("StartTime", t[0]).with("EndTime", t[1]));
        }
        for (String[] a : places) {
            store.add("attendanceAddress", new Rec().with("RuleId", rule.id()).with("Latitude", a[0].trim())
                    .with("Longitude", a[1].trim()).with("Address", a[2]));
        }
        return true;
    }

    private Object addRule(Params p) {
        if (store.get("company", p.i("companyId")) == null || !fill(new Rec(), p)) {
            return AppService.code(AppService.FAILED);
        }
        app.log(p.i("memberId"), "添加", "添加考勤规则");
        return AppService.ok();
    }

    private Object updateRule(Params p) {
        Rec rule = store.get("attendanceRule", p.i("ruleId"));
        if (rule == null || !fill(rule, p)) {
            return AppService.code(AppService.FAILED);
        }
        app.log(p.i("memberId"), "修改", "修改考勤规则");
        return AppService.ok();
    }

    private Object deleteRule(Params p) {
        int ruleId = p.i("ruleId");
        if (!store.remove("attendanceRule", ruleId)) {
            return AppService.code(AppService.FAILED);
        }
        store.removeAll("attendanceTime", t -> t.i("RuleId") == ruleId);
        store.removeAll("attendanceAddress", a -> a.i("RuleId") == ruleId);
        app.log(p.i("memberId"), "删除", "删除考勤规则");
        return AppService.ok();
    }

    /* ---- signing in and out ---- */

    private LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    /** The member's records of today, the newest first. */
    private List<Rec> today(int memberId) {
        String day = now().toLocalDate().toString();
        return store.newest("attendanceRecord", r -> r.i("MemberId") == memberId && r.s("AddTime").startsWith(day));
    }

    /** Today's record signed in and not yet out, or null. */
    private Rec open(int memberId) {
        for (Rec r : today(memberId)) {
            if (r.s("EndTime").isEmpty()) {
                return r;
            }
        }
        return null;
    }

    /** Whole minutes from one "HH:mm" clock time to another, 0 when the second is not later. */
    private static int minutes(String from, LocalTime to) {
        return (int) Math.max(0, Duration.between(LocalTime.parse(from), to.withSecond(0).withNano(0)).toMinutes());
    }

    private static int minutes(LocalTime from, String to) {
        return (int) Math.max(0, Duration.between(from.withSecond(0).withNano(0), LocalTime.parse(to)).toMinutes());
    }

    private Rec recordView(Rec r) {
        return r.copy().with("UserName", store.name("member", r.i("MemberId"), "UserName"));
    }

    /**
     * AttendanceBean: today's rule of the member (IsException 1 exempt, 2 no rule) and today's
     * records, the newest first; JobRecord 1 while a rule that asks for a daily work record
     * ("jobRecord" of Type 0, see Work) has none from the member today.
     */
    private Object getInitAttendance(Params p) {
        Rec member = store.get("member", p.i("memberId"));
        if (member == null) {
            return AppService.code(AppService.FAILED);
        }
        Rec rule = ruleOf(member);
        Rec a = new Rec().with("Code", AppService.OK).with("Id", 0).with("CompanyId", member.i("CompanyId"))
                .with("AddTime", "").with("IsException", 2).with("IsConnectWifi", 0).with("IsRecordJob", 0)
                .with("Distance", 0).with("IsAllowView", 0).with("JobRecord", 0)
                .with("AttendanceTime", new ArrayList<>()).with("AttendanceAddress", new ArrayList<>())
                .with("AttendanceWifi", new ArrayList<>()).with("AttendanceRecord", new ArrayList<>());
        if (rule == null) {
            return a;
        }
        List<Rec> records = new ArrayList<>();
        for (Rec r : today(member.id())) {
            records.add(recordView(r));
        }
        String day = now().toLocalDate().toString();
        boolean jobRecorded = store.first("jobRecord", j -> j.i("MemberId") == member.id() && j.i("Type") == 0
                && j.s("AddTime").startsWith(day)) != null;
        return a.with("Id", rule.id()).with("AddTime", rule.s("AddTime"))
                .with("IsException", rule.list("ExceptionIds").contains(member.id()) ? 1 : 0)
                .with("IsConnectWifi", rule.i("IsConnectWifi")).with("IsRecordJob", rule.i("IsRecordJob"))
                .with("Distance", rule.i("Distance"))
                .with("IsAllowView", rule.list("AllowViewIds").contains(member.id()) ? 1 : 0)
                .with("JobRecord", rule.i("IsRecordJob") == 1 && !jobRecorded ? 1 : 0)
                .with("AttendanceTime", times(rule)).with("AttendanceAddress", addresses(rule))
                .with("AttendanceWifi", wifis(rule)).with("AttendanceRecord", records);
    }

    /**
     * AttendanceLateBean: the slot to sign in to (the first not signed in today that has not ended,
     * else the last not signed in) and whether now is after its start.
     */
    private Object checkLate(Params p) {
        Rec member = store.get("member", p.i("memberId"));
        Rec rule = member == null ? null : ruleOf(member);
        if (rule == null) {
            return AppService.code(AppService.FAILED);
        }
        List<Rec> records = today(member.id());
        LocalTime now = now().toLocalTime();
        Rec slot = null;
        for (Rec t : times(rule)) {
            if (records.stream().noneMatch(r -> r.i("TimeId") == t.id())) {
                slot = t;
                if (now.isBefore(LocalTime.parse(t.s("EndTime")))) {
                    break;
                }
            }
        }
        if (slot == null) {
            return AppService.code(AppService.FAILED);
        }
        return new Rec().with("Code", AppService.OK).with("IsLate", minutes(slot.s("StartTime"), now) > 0 ? 1 : 0)
                .with("TimeId", slot.id());
    }

    /** Signs in to the slot timeId of the member's rule, with the minutes late and their reason. */
    private Object addRecord(Params p) {
        Rec member = store.get("member", p.i("memberId"));
        Rec rule = member == null ? null : ruleOf(member);
        Rec slot = store.get("attendanceTime", p.i("timeId"));
        if (rule == null || slot == null || slot.i("RuleId") != rule.id()
                || today(member.id()).stream().anyMatch(r -> r.i("TimeId") == slot.id())) {
            return AppService.code(AppService.FAILED);
        }
        LocalDateTime now = now();
        store.add("attendanceRecord", new Rec().with("MemberId", member.id()).with("TimeId", slot.id())
                .with("StartTimeSet", slot.s("StartTime")).with("StartTime", now.format(CLOCK))
                .with("EndTimeSet", slot.s("EndTime")).with("EndTime", "")
                .with("LateMinute", minutes(slot.s("StartTime"), now.toLocalTime()))
                .with("LateReason", p.s("lateReason")).with("LatePic", app.image(p.s("latePic")))
                .with("LeaveEarlyMinute", 0).with("LeaveEarlyReason", "").with("LeaveEarlyPic", "")
                .with("AddTime", now.format(AppService.TIME)));
        return AppService.ok();
    }

    /** AttendanceEarlyBean: whether now is before the end of the slot signed in to. */
    private Object checkEarly(Params p) {
        Rec record = open(p.i("memberId"));
        if (record == null) {
            return AppService.code(AppService.FAILED);
        }
        return new Rec().with("Code", AppService.OK)
                .with("IsEarly", minutes(now().toLocalTime(), record.s("EndTimeSet")) > 0 ? 1 : 0);
    }

    /** Signs out of the open record, with the minutes early and their reason. */
    private Object updateRecord(Params p) {
        Rec record = open(p.i("memberId"));
        if (record == null) {
            return AppService.code(AppService.FAILED);
        }
        LocalTime now = now().toLocalTime();
        record.with("EndTime", now.format(CLOCK)).with("LeaveEarlyMinute", minutes(now, record.s("EndTimeSet")))
                .with("LeaveEarlyReason", p.s("leaveEarlyReason")).with("LeaveEarlyPic", app.image(p.s("leaveEarlyPic")));
        return AppService.ok();
    }

    /** AttendanceRecord: the member's records between start and end, the newest first, paged. */
    private Object getRecordList(Params p) {
        List<Rec> rows = new ArrayList<>();
        for (Rec r : store.newest("attendanceRecord", r -> r.i("MemberId") == p.i("memberId")
                && AppService.within(r.s("AddTime"), p.s("start"), p.s("end")))) {
            rows.add(recordView(r));
        }
        return AppService.page(rows, p.page());
    }

    /* ---- statistics ---- */

    /**
     * AttendanceStatistics: the company's members who attend by a rule (key searching their
     * names), by department, with their records between start and end counted: on time, late,
     * left early.
     */
    private Object getStatistics(Params p) {
        return AppService.list(app.members.groups(p.i("companyId"),
                m -> m.i("Status") == 1 && m.s("UserName").contains(p.s("key")), m -> {
            Rec rule = ruleOf(m);
            if (rule == null || rule.list("ExceptionIds").contains(m.id())) {
                return null;
            }
            int normal = 0, late = 0, early = 0;
            for (Rec r : store.find("attendanceRecord", r -> r.i("MemberId") == m.id()
                    && AppService.within(r.s("AddTime"), p.s("start"), p.s("end")))) {
                late += r.i("LateMinute") > 0 ? 1 : 0;
                early += r.i("LeaveEarlyMinute") > 0 ? 1 : 0;
                normal += r.i("LateMinute") == 0 && r.i("LeaveEarlyMinute") == 0 ? 1 : 0;
            }
            return new Rec().with("Id", m.id()).with("UserName", m.s("UserName")).with("HeadImage", m.s("HeadImage"))
                    .with("Position", m.s("Position")).with("Status", m.i("Status")).with("IsManager", m.i("IsManager"))
                    .with("NormalCount", normal).with("LateCount", late).with("LeaveCount", early);
        }));
    }

    /* ---- field work ---- */

    /** OutsideOfficeBean, names looked up. */
    private Rec outsideView(Rec o) {
        return o.copy().with("UserName", store.name("member", o.i("MemberId"), "UserName"))
                .with("HeadImage", store.name("member", o.i("MemberId"), "HeadImage"))
                .with("CustomerName", store.name("customer", o.i("CustomerId"), "CustomerName"))
                .with("ProjectName", store.name("project", o.i("ProjectId"), "Name"));
    }

    /** OutsideOffice: the company's visits of the member (0 all) and customer (0 all) between start and end, the newest first. */
    private Object getOutsideOfficeList(Params p) {
        List<Rec> rows = new ArrayList<>();
        for (Rec o : store.newest("outsideOffice", o -> o.i("CompanyId") == p.i("companyId")
                && (p.i("memberId") == 0 || o.i("MemberId") == p.i("memberId"))
                && (p.i("customerId") == 0 || o.i("CustomerId") == p.i("customerId"))
                && AppService.within(o.s("AddTime"), p.s("start"), p.s("end")))) {
            rows.add(outsideView(o));
        }
        return AppService.page(rows, p.page());
    }

    private Object getOutsideOfficeById(Params p) {
        Rec o = store.get("outsideOffice", p.i("id"));
        return o == null ? AppService.code(AppService.FAILED) : AppService.bean(outsideView(o));
    }

    private Object addOutsideOffice(Params p) {
        Rec member = store.get("member", p.i("memberId"));
        if (member == null || p.s("address").isEmpty() || p.s("content").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        store.add("outsideOffice", new Rec().with("MemberId", member.id()).with("CompanyId", member.i("CompanyId"))
                .with("CustomerId", p.i("customerId")).with("ProjectId", p.i("projectId"))
                .with("Address", p.s("address")).with("Latitude", p.s("latitude")).with("Longitude", p.s("longitude"))
                .with("ReturnVisitTime", p.s("returnVisitTime")).with("Content", p.s("content"))
                .with("OutsideOfficePic", app.images(p.s("outsideOfficePic"))));
        app.log(member.id(), "添加", "添加外勤:" + p.s("address"));
        return AppService.ok();
    }

    private Object deleteOutsideOffice(Params p) {
        return store.remove("outsideOffice", p.i("id")) ? AppService.ok() : AppService.code(AppService.FAILED);
    }
}
