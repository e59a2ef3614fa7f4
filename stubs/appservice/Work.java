/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Work records with comments, tasks, to-dos and meetings (endpoints.md 4.4 to 4.7).
 *
 * Kinds: "jobRecord" {MemberId, Type (0 daily, 1 weekly, 2 monthly), Content, Date (as the app
 * writes it: "2024年05月06日", "2024年05月06日 - 2024年05月12日" or "2024年05月"), JobPic: [path]},
 * "jobRecordComment" {JobRecordId, MemberId, Content}, "task" {CompanyId, ParentId (0 top level),
 * Title, Content, StartTime, EndTime, AddMemberId, ChargeMemberId, ProjectId, PicList: [path],
 * Status (0 in progress, 1 done), CompleteTime}, "toDo" {MemberId, Title, Date, Status, Content,
 * Category (0..3, SchedulePriority), PicList}, "meeting" {CompanyId, MeetingRoomId, AddMemberId,
 * MeetingTitle, MeetingContent, StartTime, EndTime ("yyyy-MM-dd HH:mm"), MemberIds: [ids]}.
 * Meeting rooms are the kind "meetingRoom" {RoomName} of the company area; a task's project name
 * is looked up in the kind "project" {Name}.
 */
package appservice;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Work {

    /** Authorities (AuthorityCategoryId) that widen what a member sees. */
    private static final int DELETE_JOB_RECORD = 5;
    private static final int SEE_ALL_MEETINGS = 7;

    /** A date in a job record's Date: "2024年05月06日", "2024年05月" or "2024-05-06". */
    private static final Pattern DAY = Pattern.compile("(\\d{4})(?:年|-)(\\d{1,2})(?:月|-)?(?:(\\d{1,2})日?)?");

    private final AppService app;
    private final Store store;

    Work(AppService app) {
        this.app = app;
        this.store = app.store;
        app.on("GetJobRecordByMemberId", this::getJobRecordByMemberId);
        app.on("GetJobRecordById", this::getJobRecordById);
        app.on("AddJobRecord", this::addJobRecord);
        app.on("DeleteJobRecord", this::deleteJobRecord);
        app.on("GetJobRecordCommentList", this::getJobRecordCommentList);
        app.on("AddJobRecordComment", this::addJobRecordComment);
        app.on("GetTaskList", this::getTaskList);
        app.on("GetTaskById", this::getTaskById);
        app.on("AddTask", this::addTask);
        app.on("UpdateTaskById", this::updateTaskById);
        app.on("UpdateTaskStateById", this::updateTaskStateById);
        app.on("DeleteTask", this::deleteTask);
        app.on("GetToDoList", this::getToDoList);
        app.on("GetToDoById", this::getToDoById);
        app.on("AddToDo", this::addToDo);
        app.on("UpdateToDo", this::updateToDo);
        app.on("DeleteToDo", this::deleteToDo);
        app.on("GetMeetingList", this::getMeetingList);
        app.on("GetMeetingById", this::getMeetingById);
        app.on("AddMeeting", this::addMeeting);
        app.on("DeleteMeeting", this::deleteMeeting);
    }

    /** Whether the member is the company's manager or holds the authority. */
    private boolean mayAll(Rec member, int authority) {
        return member.i("IsManager") == 1 || store.first("memberAuthority",
                a -> a.i("MemberId") == member.id() && a.i("AuthorityCategoryId") == authority) != null;
    }

    /* ---- job records ---- */

    /** JobRecordBean: the writer's name and head image looked up. */
    private Rec jobRecordView(Rec r) {
        return r.copy().with("UserName", store.name("member", r.i("MemberId"), "UserName"))
                .with("HeadImage", store.name("member", r.i("MemberId"), "HeadImage"))
                .with("Code", AppService.OK);
    }

    /**
     * The first and last day ("yyyy-MM-dd") of the period a record's Date names: a day, a week
     * "from - to", or a whole month; the day it was written when its Date names none.
     */
    private static String[] period(Rec r) {
        List<String> days = new ArrayList<>();
        String last = "";
        Matcher m = DAY.matcher(r.s("Date"));
        while (m.find()) {
            LocalDate d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                    m.group(3) == null ? 1 : Integer.parseInt(m.group(3)));
            days.add(d.toString());
            last = (m.group(3) == null ? d.withDayOfMonth(d.lengthOfMonth()) : d).toString();
        }
        if (days.isEmpty()) {
            String day = r.s("AddTime").substring(0, 10);
            return new String[]{day, day};
        }
        return new String[]{days.get(0), last};
    }

    /**
     * JobRecord: the records of the period startTime..endTime, of one type (-1 all). isOne 1 = the
     * member's own; otherwise a manager or a holder of the DeleteJobRecord authority sees the
     * whole company's, anyone else their own.
     */
    private Object getJobRecordByMemberId(Params p) {
        Rec member = store.get("member", p.i("memberId"));
        if (member == null) {
            return AppService.code(AppService.FAILED);
        }
        boolean company = p.i("isOne") != 1 && mayAll(member, DELETE_JOB_RECORD);
        int type = p.has("type") ? p.i("type") : -1;
        String start = p.s("startTime");
        String end = p.s("endTime");
        List<Rec> rows = new ArrayList<>();
        for (Rec r : store.newest("jobRecord", r -> true)) {
            boolean mine = company ? store.name("member", r.i("MemberId"), "CompanyId").equals(member.s("CompanyId"))
                    : r.i("MemberId") == member.id();
            String[] period = period(r);
            if (mine && (type == -1 || r.i("Type") == type)
                    && (end.isEmpty() || period[0].compareTo(end) <= 0) && (start.isEmpty() || period[1].compareTo(start) >= 0)) {
                rows.add(jobRecordView(r));
            }
        }
        return AppService.page(rows, p.page());
    }

    private Object getJobRecordById(Params p) {
        Rec r = store.get("jobRecord", p.i("id"));
        return r == null ? AppService.code(AppService.FAILED) : jobRecordView(r);
    }

    private Object addJobRecord(Params p) {
        int type = p.i("type");
        if (store.get("member", p.i("memberId")) == null || type < 0 || type > 2
                || p.s("content").isEmpty() || p.s("date").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        store.add("jobRecord", new Rec().with("MemberId", p.i("memberId")).with("Type", type)
                .with("Content", p.s("content")).with("Date", p.s("date")).with("JobPic", app.images(p.s("jobRecordPic"))));
        return AppService.ok();
    }

    /** Deletes the record and its comments. */
    private Object deleteJobRecord(Params p) {
        int id = p.i("id");
        if (!store.remove("jobRecord", id)) {
            return AppService.code(AppService.FAILED);
        }
        store.removeAll("jobRecordComment", c -> c.i("JobRecordId") == id);
        return AppService.ok();
    }

    /** Comment: the record's comments, oldest first, the writers' names looked up. */
    private Object getJobRecordCommentList(Params p) {
        if (store.get("jobRecord", p.i("jobRecordId")) == null) {
            return AppService.code(AppService.FAILED);
        }
        List<Rec> rows = new ArrayList<>();
        for (Rec c : store.find("jobRecordComment", c -> c.i("JobRecordId") == p.i("jobRecordId"))) {
            rows.add(c.copy().with("UserName", store.name("member", c.i("MemberId"), "UserName"))
                    .with("HeadImage", store.name("member", c.i("MemberId"), "HeadImage")));
        }
        return AppService.page(rows, p.page());
    }

    private Object addJobRecordComment(Params p) {
        if (store.get("jobRecord", p.i("jobRecordId")) == null || store.get("member", p.i("memberId")) == null
                || p.s("content").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        store.add("jobRecordComment", new Rec().with("JobRecordId", p.i("jobRecordId"))
                .with("MemberId", p.i("memberId")).with("Content", p.s("content")));
        return AppService.ok();
    }

    /* ---- tasks ---- */

    private List<Rec> children(Rec t) {
        return store.find("task", c -> c.i("ParentId") == t.id());
    }

    /** TaskBean: names looked up, with its child tasks when asked (ChildList [] otherwise). */
    private Rec taskView(Rec t, boolean withChildren) {
        List<Rec> childList = new ArrayList<>();
        if (withChildren) {
            for (Rec c : children(t)) {
                childList.add(taskView(c, false));
            }
        }
        return t.copy().with("AddUserName", store.name("member", t.i("AddMemberId"), "UserName"))
                .with("ChargeUserName", store.name("member", t.i("ChargeMemberId"), "UserName"))
                .with("ProjectName", store.name("project", t.i("ProjectId"), "Name"))
                .with("ChildList", childList).with("Code", AppService.OK);
    }

    /**
     * Task: the company's top-level tasks that the member set, is in charge of, or is in charge of
     * a child of (a manager sees all), running within start..end, key in the title or content.
     */
    private Object getTaskList(Params p) {
        Rec member = store.get("member", p.i("memberId"));
        if (member == null) {
            return AppService.code(AppService.FAILED);
        }
        int id = member.id();
        boolean all = member.i("IsManager") == 1;
        String start = p.s("start");
        String end = p.s("end");
        String key = p.s("key");
        List<Rec> rows = new ArrayList<>();
        for (Rec t : store.newest("task", t -> t.i("ParentId") == 0 && t.i("CompanyId") == p.i("companyId"))) {
            boolean mine = all || t.i("AddMemberId") == id || t.i("ChargeMemberId") == id
                    || children(t).stream().anyMatch(c -> c.i("ChargeMemberId") == id);
            if (mine && (end.isEmpty() || t.s("StartTime").compareTo(end) <= 0)
                    && (start.isEmpty() || t.s("EndTime").compareTo(start) >= 0)
                    && (t.s("Title").contains(key) || t.s("Content").contains(key))) {
                rows.add(taskView(t, false));
            }
        }
        return AppService.page(rows, p.page());
    }

    private Object getTaskById(Params p) {
        Rec t = store.get("task", p.i("id"));
        return t == null ? AppService.code(AppService.FAILED) : taskView(t, true);
    }

    /** ResultTaskAdd {Code, Id, Message}: a task, or with parentId a child task of that task. */
    private Object addTask(Params p) {
        Rec adder = store.get("member", p.i("addMemberId"));
        Rec parent = store.get("task", p.i("parentId"));
        if (adder == null || store.get("member", p.i("chargeMemberId")) == null || (p.i("parentId") != 0 && parent == null)
                || p.s("content").isEmpty() || p.s("startTime").isEmpty() || p.s("endTime").isEmpty()) {
            return AppService.code(AppService.FAILED).with("Id", 0);
        }
        Rec t = store.add("task", new Rec().with("CompanyId", adder.i("CompanyId")).with("ParentId", p.i("parentId"))
                .with("Title", p.s("title")).with("Content", p.s("content")).with("StartTime", p.s("startTime"))
                .with("EndTime", p.s("endTime")).with("AddMemberId", adder.id()).with("ChargeMemberId", p.i("chargeMemberId"))
                .with("ProjectId", p.i("projectId")).with("PicList", app.images(p.s("pics")))
                .with("Status", 0).with("CompleteTime", ""));
        app.log(adder.id(), "添加", (parent == null ? "添加任务:" + t.s("Title") : "添加子任务:" + parent.s("Title")));
        return AppService.ok().with("Id", t.id());
    }

    /** Code: the task's fields as edited (addMemberId is the editor); the pictures are replaced. */
    private Object updateTaskById(Params p) {
        Rec t = store.get("task", p.i("id"));
        if (t == null || store.get("member", p.i("chargeMemberId")) == null || p.s("content").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        t.with("Title", p.s("title")).with("Content", p.s("content")).with("StartTime", p.s("startTime"))
                .with("EndTime", p.s("endTime")).with("ChargeMemberId", p.i("chargeMemberId"))
                .with("ProjectId", p.i("projectId")).with("PicList", app.images(p.s("pics")));
        app.log(p.i("addMemberId"), "修改", "修改任务:" + t.s("Title"));
        return AppService.ok();
    }

    /** Code: 1 completes (refused while a child is open), 0 restarts. */
    private Object updateTaskStateById(Params p) {
        Rec t = store.get("task", p.i("id"));
        int status = p.i("status");
        if (t == null || (status != 0 && status != 1)
                || (status == 1 && children(t).stream().anyMatch(c -> c.i("Status") == 0))) {
            return AppService.code(AppService.FAILED);
        }
        t.with("Status", status).with("CompleteTime", status == 1 ? AppService.now() : "");
        return AppService.ok();
    }

    /** Deletes the task with its child tasks. */
    private Object deleteTask(Params p) {
        int id = p.i("id");
        if (!store.remove("task", id)) {
            return AppService.code(AppService.FAILED);
        }
        store.removeAll("task", c -> c.i("ParentId") == id);
        return AppService.ok();
    }

    /* ---- to-dos ---- */

    /** Whether AddToDo's or UpdateToDo's fields are there and in range. */
    private static boolean toDoValid(Params p) {
        int status = p.i("status");
        int category = p.i("category");
        return !p.s("title").isEmpty() && !p.s("date").isEmpty() && (status == 0 || status == 1) && category >= 0 && category <= 3;
    }

    /** Sets the to-do fields of AddToDo and UpdateToDo; the pictures are replaced. */
    private Rec toDoFields(Params p, Rec r) {
        return r.with("Title", p.s("title")).with("Date", p.s("date")).with("Status", p.i("status"))
                .with("Content", p.s("content")).with("Category", p.i("category")).with("PicList", app.images(p.s("pics")));
    }

    /** Schedule: the member's to-dos, latest date first. */
    private Object getToDoList(Params p) {
        List<Rec> rows = new ArrayList<>();
        for (Rec r : store.newest("toDo", r -> r.i("MemberId") == p.i("memberId"))) {
            rows.add(r.copy().with("Code", AppService.OK));
        }
        rows.sort(Comparator.comparing((Rec r) -> r.s("Date")).reversed());
        return AppService.page(rows, p.page());
    }

    private Object getToDoById(Params p) {
        Rec r = store.get("toDo", p.i("id"));
        return r == null ? AppService.code(AppService.FAILED) : AppService.bean(r.copy());
    }

    private Object addToDo(Params p) {
        if (store.get("member", p.i("memberId")) == null || !toDoValid(p)) {
            return AppService.code(AppService.FAILED);
        }
        store.add("toDo", toDoFields(p, new Rec().with("MemberId", p.i("memberId"))));
        return AppService.ok();
    }

    private Object updateToDo(Params p) {
        Rec r = store.get("toDo", p.i("id"));
        if (r == null || !toDoValid(p)) {
            return AppService.code(AppService.FAILED);
        }
        toDoFields(p, r);
        return AppService.ok();
    }

    private Object deleteToDo(Params p) {
        return AppService.code(store.remove("toDo", p.i("id")) ? AppService.OK : AppService.FAILED);
    }

    /* ---- meetings ---- */

    /** MeetingBean: room and organiser looked up, the participants as MeetingRelation. */
    private Rec meetingView(Rec m) {
        List<Rec> relation = new ArrayList<>();
        for (int id : m.<Integer>list("MemberIds")) {
            Rec member = store.get("member", id);
            if (member != null) {
                relation.add(new Rec().with("MemberId", member.id()).with("UserName", member.s("UserName"))
                        .with("HeadImage", member.s("HeadImage")));
            }
        }
        return m.copy("MemberIds").with("RoomId", m.i("MeetingRoomId"))
                .with("RoomName", store.name("meetingRoom", m.i("MeetingRoomId"), "RoomName"))
                .with("UserName", store.name("member", m.i("AddMemberId"), "UserName"))
                .with("MeetingRelation", relation).with("Code", AppService.OK);
    }

    /**
     * Meeting: the company's meetings the member organises or attends (a manager or a holder of
     * the SeeAllMeetings authority sees all), latest start first.
     */
    private Object getMeetingList(Params p) {
        Rec member = store.get("member", p.i("memberId"));
        if (member == null) {
            return AppService.code(AppService.FAILED);
        }
        boolean all = mayAll(member, SEE_ALL_MEETINGS);
        List<Rec> rows = new ArrayList<>();
        for (Rec m : store.newest("meeting", m -> m.i("CompanyId") == p.i("companyId"))) {
            if (all || m.i("AddMemberId") == member.id() || m.list("MemberIds").contains(member.id())) {
                rows.add(meetingView(m));
            }
        }
        rows.sort(Comparator.comparing((Rec r) -> r.s("StartTime")).reversed());
        return AppService.page(rows, p.page());
    }

    private Object getMeetingById(Params p) {
        Rec m = store.get("meeting", p.i("id"));
        return m == null ? AppService.code(AppService.FAILED) : meetingView(m);
    }

    /** Code: 12 = the time overlaps another meeting in that room. */
    private Object addMeeting(Params p) {
        Rec organiser = store.get("member", p.i("addMemberId"));
        int roomId = p.i("roomId");
        String start = p.s("startTime");
        String end = p.s("endTime");
        List<Integer> members = p.ids("memberArray");
        if (organiser == null || store.get("meetingRoom", roomId) == null || p.s("meetingTitle").isEmpty()
                || start.isEmpty() || end.compareTo(start) <= 0 || members.isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        if (store.first("meeting", m -> m.i("MeetingRoomId") == roomId
                && m.s("StartTime").compareTo(end) < 0 && start.compareTo(m.s("EndTime")) < 0) != null) {
            return AppService.code(AppService.MEETING_TIME_CLASH);
        }
        store.add("meeting", new Rec().with("CompanyId", organiser.i("CompanyId")).with("MeetingRoomId", roomId)
                .with("AddMemberId", organiser.id()).with("MeetingTitle", p.s("meetingTitle"))
                .with("MeetingContent", p.s("meetingContent")).with("StartTime", start).with("EndTime", end)
                .with("MemberIds", members));
        app.log(organiser.id(), "添加", "添加会议:" + p.s("meetingTitle"));
        return AppService.ok();
    }

    private Object deleteMeeting(Params p) {
        return AppService.code(store.remove("meeting", p.i("id")) ? AppService.OK : AppService.FAILED);
    }
}
