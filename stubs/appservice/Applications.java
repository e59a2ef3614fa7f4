/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Applications and approving (endpoints.md 4.14, 4.15).
 *
 * Kinds:
 * - "voucher": one application document of any process type, all in one id space (so that
 *   CarApplyDetail's DeleteBusiness removes a car application): {Type (ProcessType 1..8), MemberId
 *   (applicant), OrderNo, SubType (leave type or seal type, answered as VoucherBean.Type), Reason,
 *   Remark, StartTime, EndTime, DaysCount (int; a reimbursement's amount), Fee (int), CarName,
 *   ListPic: [path], CopyMemberIds: [ids], CopyReadIds: [ids of copied members who opened it],
 *   IsOverStep, Steps: [copies of the rule's "processStep" records at the time of sending],
 *   CurrentStepId (0: no step pending, finished or back with the applicant), State (0 in progress,
 *   1 passed, 2 rejected back to the applicant), AddTime}.
 * - "approval": one approver's row of a document (ApprovalInfoBean) {VoucherId, StepId (0: the
 *   applicant's "待修改" row), MemberId, Remark, Status (0 pending, 1 agreed, 2 rejected),
 *   UpdateTime ("" while pending), AddTime}.
 * The applicant sends a document to a step of its rule with approvers of that step; every approver
 * of the step must agree; the last one names the next step and its approvers, or finishes the
 * document. A rejection ends the step and sends the document back to the applicant (to edit and
 * send again) or to an earlier step, whose earlier approvers decide again.
 */
package appservice;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class Applications {

    /** The document kinds in ProcessType order (type = index + 1), as the endpoint names spell them. */
    private static final String[] KINDS = {"Leave", "ExtraWork", "Reimburse", "Business", "Expense",
            "OfficialSeal", "CarApply", "OtherProcess"};

    /** Order number prefixes by type. */
    private static final String[] PREFIXES = {"QJ", "JB", "BX", "CC", "FY", "YZ", "YC", "QT"};

    private static final String APPLICANT_STEP = "提交申请";

    private final AppService app;
    private final Store store;

    Applications(AppService app) {
        this.app = app;
        this.store = app.store;
        for (int i = 0; i < KINDS.length; i++) {
            int type = i + 1;
            app.on((type == 8 ? "AddOtherProcess" : "Add" + KINDS[i]), p -> add(type, p));
            app.on("Get" + KINDS[i], this::get);
            app.on("Update" + KINDS[i], p -> update(type, p));
            if (type != 7) { // CarApplyDetail deletes with DeleteBusiness
                app.on("Delete" + KINDS[i], this::delete);
            }
            app.on("Pass" + KINDS[i], this::pass);
            app.on("Reject" + KINDS[i], this::reject);
        }
        app.on("GetProcessCount", this::getProcessCount);
        app.on("GetProcessList", this::getProcessList);
        app.on("SetProcessCopyRead", this::setProcessCopyRead);
    }

    /** A typed number ("3", "2.5", "120.00") as an int, 0 when it is none. */
    private static int number(String text) {
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The step of the document's steps with that id, or null. */
    private static Rec step(Rec v, int stepId) {
        for (Rec s : v.<Rec>list("Steps")) {
            if (s.id() == stepId) {
                return s;
            }
        }
        return null;
    }

    private List<Rec> rows(Rec v) {
        return store.find("approval", a -> a.i("VoucherId") == v.id());
    }

    /** The member's pending row at the document's current step, or null. */
    private Rec pendingRow(Rec v, int memberId) {
        return store.first("approval", a -> a.i("VoucherId") == v.id() && a.i("StepId") == v.i("CurrentStepId")
                && v.i("CurrentStepId") != 0 && a.i("MemberId") == memberId && a.i("Status") == 0);
    }

    private List<Rec> pendingRows(Rec v) {
        return store.find("approval", a -> a.i("VoucherId") == v.id() && a.i("StepId") == v.i("CurrentStepId")
                && a.i("Status") == 0);
    }

    /** Sends the document to the step with a pending row for each approver (once each). */
    private void sendTo(Rec v, int stepId, List<Integer> memberIds) {
        v.put("CurrentStepId", stepId);
        for (int memberId : new LinkedHashSet<>(memberIds)) {
            store.add("approval", new Rec().with("VoucherId", v.id()).with("StepId", stepId).with("MemberId", memberId)
                    .with("Remark", "").with("Status", 0).with("UpdateTime", ""));
        }
    }

    /**
     * Whether the fields sent can make a document: a stored applicant, a step of a rule and its
     * approvers.
     */
    private boolean valid(Params p, Rec applicant) {
        return applicant != null && store.get("processStep", p.i("stepId")) != null && !p.ids("checkMemberIds").isEmpty();
    }

    /**
     * The fields of Add<Kind> and Update<Kind>: the reason, pictures, copy-to members, the
     * fields of the type, and the steps of the rule that the step belongs to.
     */
    private void fill(Rec v, int type, Params p) {
        v.with("Reason", p.s("reason")).with("ListPic", app.images(p.s("pics")))
                .with("CopyMemberIds", p.ids("copyMemberIds"));
        switch (type) {
            case 1:
                v.with("SubType", p.i("leaveType")).with("StartTime", p.s("startTime")).with("EndTime", p.s("endTime"))
                        .with("DaysCount", number(p.s("daysCount")));
                break;
            case 2:
                v.with("StartTime", p.s("startTime")).with("EndTime", p.s("endTime"));
                break;
            case 3:
                v.with("DaysCount", number(p.s("amount"))).with("Fee", number(p.s("amount")));
                break;
            case 4:
                v.with("StartTime", p.s("startTime")).with("EndTime", p.s("endTime"))
                        .with("DaysCount", number(p.s("daysCount"))).with("Fee", number(p.s("fee")))
                        .with("Remark", p.s("remark"));
                break;
            case 5:
                v.with("Fee", number(p.s("fee")));
                break;
            case 6:
                v.with("SubType", p.i("type"));
                break;
            case 7:
                v.with("CarName", p.s("carName")).with("StartTime", p.s("start")).with("EndTime", p.s("end"));
                break;
            default:
                break;
        }
        Rec first = store.get("processStep", p.i("stepId"));
        Rec rule = store.get("processRule", first.i("RuleId"));
        List<Rec> steps = new ArrayList<>();
        if (rule == null) {
            steps.add(first.copy());
        } else {
            for (Rec s : rule.<Rec>list("Steps")) {
                steps.add(s.copy());
            }
        }
        v.with("Steps", steps).with("IsOverStep", rule == null ? 0 : rule.i("IsOverStep"));
    }

    private Object add(int type, Params p) {
        Rec applicant = store.get("member", p.i("memberId"));
        if (!valid(p, applicant)) {
            return AppService.code(AppService.FAILED);
        }
        Rec v = new Rec().with("Type", type).with("MemberId", applicant.id()).with("OrderNo", "").with("SubType", 0)
                .with("Reason", "").with("Remark", "").with("StartTime", "").with("EndTime", "").with("DaysCount", 0)
                .with("Fee", 0).with("CarName", "").with("CopyReadIds", new ArrayList<Integer>()).with("State", 0);
        fill(v, type, p);
        store.add("voucher", v);
        v.put("OrderNo", PREFIXES[type - 1] + v.s("AddTime").replaceAll("\\D", "").substring(0, 8)
                + String.format("%04d", v.id()));
        sendTo(v, p.i("stepId"), p.ids("checkMemberIds"));
        app.log(applicant.id(), "添加", "添加" + typeName(type) + ":" + v.s("OrderNo"));
        return AppService.ok();
    }

    /**
     * Sends the document again, as edited: the pending rows (and the applicant's "待修改" row)
     * give way to those of the step chosen; the rows decided stay as its history.
     */
    private Object update(int type, Params p) {
        Rec v = store.get("voucher", p.i("id"));
        if (v == null || !valid(p, store.get("member", v.i("MemberId")))) {
            return AppService.code(AppService.FAILED);
        }
        fill(v, type, p);
        store.removeAll("approval", a -> a.i("VoucherId") == v.id() && a.i("Status") == 0);
        v.put("State", 0);
        sendTo(v, p.i("stepId"), p.ids("checkMemberIds"));
        app.log(v.i("MemberId"), "修改", "修改" + typeName(type) + ":" + v.s("OrderNo"));
        return AppService.ok();
    }

    private Object delete(Params p) {
        int id = p.i("id");
        if (!store.remove("voucher", id)) {
            return AppService.code(AppService.FAILED);
        }
        store.removeAll("approval", a -> a.i("VoucherId") == id);
        return AppService.ok();
    }

    private static String typeName(int type) {
        String[] names = {"请假", "加班", "报销", "出差", "费用申请", "用章申请", "用车申请", "其他申请"};
        return names[type - 1];
    }

    /** ProcessStepBean of the step (Id 0 and "" for none). */
    private static Rec stepView(Rec s) {
        return s == null ? new Rec().with("Id", 0).with("RuleId", 0).with("Name", "").with("Sort", 0).with("AddTime", "")
                : s.copy();
    }

    /** VoucherBean of the document, its flags relative to the viewer. */
    private Rec view(Rec v, int viewerId) {
        Rec applicant = store.get("member", v.i("MemberId"));
        List<String> copies = new ArrayList<>();
        for (int id : v.<Integer>list("CopyMemberIds")) {
            copies.add(store.name("member", id, "UserName"));
        }
        List<Rec> checks = new ArrayList<>();
        for (Rec a : rows(v)) {
            Rec s = store.get("processStep", a.i("StepId"));
            checks.add(a.copy().with("Type", v.i("Type")).with("StepName", a.i("StepId") == 0 ? APPLICANT_STEP
                    : s == null ? "" : s.s("Name")).with("UserName", store.name("member", a.i("MemberId"), "UserName"))
                    .with("HeadImage", store.name("member", a.i("MemberId"), "HeadImage")));
        }
        List<Rec> steps = new ArrayList<>();
        for (Rec s : v.<Rec>list("Steps")) {
            steps.add(s.copy());
        }
        boolean pending = pendingRow(v, viewerId) != null;
        Rec answer = new Rec().with("Id", v.id()).with("OrderNo", v.s("OrderNo")).with("MemberId", v.i("MemberId"))
                .with("UserName", applicant == null ? "" : applicant.s("UserName"))
                .with("HeadImage", applicant == null ? "" : applicant.s("HeadImage"))
                .with("DepartmentName", applicant == null ? "" : store.name("department", applicant.i("DepartmentId"), "DepartmentName"))
                .with("Position", applicant == null ? "" : applicant.s("Position"))
                .with("AddTime", v.s("AddTime")).with("Type", v.i("SubType")).with("Reason", v.s("Reason"))
                .with("Remark", v.s("Remark")).with("StartTime", v.s("StartTime")).with("EndTime", v.s("EndTime"))
                .with("DaysCount", v.i("DaysCount")).with("Fee", v.i("Fee")).with("CarName", v.s("CarName"))
                .with("ListPic", new ArrayList<>((List<?>) v.get("ListPic"))).with("ListCopyMember", copies)
                .with("ListCheck", checks).with("Steps", steps)
                .with("CurrentStep", stepView(step(v, v.i("CurrentStepId"))))
                .with("IsCheckMember", pending ? 1 : 0)
                .with("IsLastCheck", pending && pendingRows(v).size() == 1 ? 1 : 0)
                .with("IsOverStep", v.i("IsOverStep"))
                .with("IsEdit", viewerId == v.i("MemberId") && v.i("State") != 1 ? 1 : 0);
        return AppService.bean(answer);
    }

    private Object get(Params p) {
        Rec v = store.get("voucher", p.i("id"));
        return v == null ? AppService.code(AppService.FAILED) : view(v, p.i("memberId"));
    }

    /**
     * An approver agrees at the current step. When no one else of the step is pending, the
     * document goes on to nextStepId (a later step of its rule) with the approvers named, or is
     * passed when nextStepId is 0.
     */
    private Object pass(Params p) {
        Rec v = store.get("voucher", p.i("voucherId"));
        Rec row = v == null || p.i("stepId") != v.i("CurrentStepId") ? null : pendingRow(v, p.i("memberId"));
        if (row == null) {
            return AppService.code(AppService.FAILED);
        }
        boolean last = pendingRows(v).size() == 1;
        Rec next = step(v, p.i("nextStepId"));
        if (last && p.i("nextStepId") != 0 && (next == null || next.i("Sort") <= step(v, v.i("CurrentStepId")).i("Sort")
                || p.ids("checkMemberIds").isEmpty())) {
            return AppService.code(AppService.FAILED);
        }
        row.with("Status", 1).with("Remark", p.s("remark")).with("UpdateTime", AppService.now());
        if (last) {
            if (next == null) {
                v.with("CurrentStepId", 0).with("State", 1);
            } else {
                sendTo(v, next.id(), p.ids("checkMemberIds"));
            }
        }
        return AppService.ok();
    }

    /**
     * An approver rejects at the current step, which ends it: the document goes back to the
     * applicant (lastStepId 0), or to an earlier step, to the approvers who agreed there before.
     */
    private Object reject(Params p) {
        Rec v = store.get("voucher", p.i("voucherId"));
        Rec row = v == null || p.i("stepId") != v.i("CurrentStepId") ? null : pendingRow(v, p.i("memberId"));
        if (row == null) {
            return AppService.code(AppService.FAILED);
        }
        int lastStepId = p.i("lastStepId");
        List<Integer> again = new ArrayList<>();
        if (lastStepId != 0) {
            Rec back = step(v, lastStepId);
            if (back == null || back.i("Sort") >= step(v, v.i("CurrentStepId")).i("Sort")) {
                return AppService.code(AppService.FAILED);
            }
            for (Rec a : rows(v)) {
                if (a.i("StepId") == lastStepId && a.i("Status") == 1 && !again.contains(a.i("MemberId"))) {
                    again.add(a.i("MemberId"));
                }
            }
            if (again.isEmpty()) { // a step passed over has no approvers to go back to
                return AppService.code(AppService.FAILED);
            }
        }
        row.with("Status", 2).with("Remark", p.s("remark")).with("UpdateTime", AppService.now());
        store.removeAll("approval", a -> a.i("VoucherId") == v.id() && a.i("Status") == 0);
        if (lastStepId == 0) {
            v.put("State", 2);
            sendTo(v, 0, List.of(v.i("MemberId")));
        } else {
            sendTo(v, lastStepId, again);
        }
        return AppService.ok();
    }

    /**
     * The documents of a list, newest first: 0 the member's own, 1 those waiting for the member's
     * approval, 2 those copied to the member.
     */
    private List<Rec> documents(int memberId, int type) {
        return store.newest("voucher", v -> type == 0 ? v.i("MemberId") == memberId
                : type == 1 ? pendingRow(v, memberId) != null
                : v.<Integer>list("CopyMemberIds").contains(memberId));
    }

    private Object getProcessCount(Params p) {
        int memberId = p.i("memberId");
        return AppService.ok().with("ApplyCount", documents(memberId, 0).size())
                .with("CheckCount", documents(memberId, 1).size()).with("CopyCount", documents(memberId, 2).size());
    }

    /** ProcessBean rows; Status is the document's state, in list 2 whether the member has read it. */
    private Object getProcessList(Params p) {
        int memberId = p.i("memberId");
        int type = p.i("type");
        List<Rec> rows = new ArrayList<>();
        for (Rec v : documents(memberId, type)) {
            rows.add(new Rec().with("Type", v.i("Type")).with("VoucherId", v.id()).with("MemberId", v.i("MemberId"))
                    .with("UserName", store.name("member", v.i("MemberId"), "UserName")).with("AddTime", v.s("AddTime"))
                    .with("Status", type == 2 ? (v.<Integer>list("CopyReadIds").contains(memberId) ? 1 : 0) : v.i("State")));
        }
        return AppService.page(rows, p.page());
    }

    private Object setProcessCopyRead(Params p) {
        Rec v = store.get("voucher", p.i("voucherId"));
        if (v == null || !v.<Integer>list("CopyMemberIds").contains(p.i("memberId"))) {
            return AppService.code(AppService.FAILED);
        }
        if (!v.<Integer>list("CopyReadIds").contains(p.i("memberId"))) {
            v.<Integer>list("CopyReadIds").add(p.i("memberId"));
        }
        return AppService.ok();
    }
}
