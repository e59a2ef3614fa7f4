/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Process administration: rules, steps, types (endpoints.md 4.13).
 *
 * Kinds:
 * - "processRule" {Id, CompanyId, Name, Type (ProcessType id 1..8), Remark, IsOverStep (1/0),
 *   IsAddCheck (1/0), AddMemberId, AddTime,
 *   DepartmentIds: List<Integer> of department ids, [] = all departments of the company,
 *   CopyMemberIds: List<Integer> of the members every document of the rule is copied to,
 *   Steps: List<Rec> of the rule's "processStep" records in order (Sort 1, 2, ...)}.
 * - "processStep" {Id, RuleId, Name, Sort (1-based place in its rule), AddTime}: the same Rec
 *   objects as in the rule's Steps, kept under their own kind so that step ids (stepId, a
 *   document's CurrentStep) are unique over all rules: store.get("processStep", stepId). An edit
 *   keeps the record (and id) of a step whose name stays; a step dropped from a rule leaves the
 *   rule's Steps but stays under "processStep", so documents sent to it still find its name.
 * A rule names no approvers: the applicant picks them for the first step (checkMemberIds) and
 * each approver picks those of the next step.
 *
 * The rule that applies to a document: ruleFor(departmentId, type) (a rule of that type naming the
 * department, else one for all departments; the newest wins); its answer (ProcessRuleBean, with
 * Steps, ListCopyMember, Departments): view(rule).
 */
package appservice;

import java.util.ArrayList;
import java.util.List;

public class Processes {

    private final AppService app;
    private final Store store;

    Processes(AppService app) {
        this.app = app;
        this.store = app.store;
        app.on("GetProcessRuleList", this::getProcessRuleList);
        app.on("GetProcessRuleById", this::getProcessRuleById);
        app.on("AddProcessRule", this::addProcessRule);
        app.on("UpdateProcessRule", this::updateProcessRule);
        app.on("DeleteProcessRuleById", this::deleteProcessRuleById);
        app.on("GetProcessDepartmentSet", this::getProcessDepartmentSet);
        app.on("GetProcessRuleByDepartmentId", this::getProcessRuleByDepartmentId);
    }

    /**
     * The rule of that process type for a department: the newest of its company's rules that names
     * the department, else the newest for all departments; null when there is none. The request
     * names no company, so for a department that is not stored (0: a member in none) the newest
     * all-department rule of the type is taken.
     */
    public Rec ruleFor(int departmentId, int type) {
        Rec department = store.get("department", departmentId);
        List<Rec> rules = store.newest("processRule", r -> r.i("Type") == type
                && (department == null || r.i("CompanyId") == department.i("CompanyId")));
        for (Rec r : rules) {
            if (department != null && r.<Integer>list("DepartmentIds").contains(departmentId)) {
                return r;
            }
        }
        for (Rec r : rules) {
            if (r.<Integer>list("DepartmentIds").isEmpty()) {
                return r;
            }
        }
        return null;
    }

    /** ProcessRuleBean: the rule with its steps, copy-to members and departments, names looked up. */
    public Rec view(Rec rule) {
        List<Rec> steps = new ArrayList<>();
        for (Rec s : rule.<Rec>list("Steps")) {
            steps.add(s.copy());
        }
        List<Rec> copies = new ArrayList<>();
        for (int id : rule.<Integer>list("CopyMemberIds")) {
            copies.add(new Rec().with("Id", copies.size() + 1).with("RuleId", rule.id()).with("MemberId", id)
                    .with("UserName", store.name("member", id, "UserName")).with("AddTime", rule.s("AddTime")));
        }
        List<Rec> departments = new ArrayList<>();
        for (int id : rule.<Integer>list("DepartmentIds")) {
            Rec d = store.get("department", id);
            if (d != null) {
                departments.add(new Rec().with("Id", departments.size() + 1).with("RuleId", rule.id())
                        .with("DepartmentId", id).with("DepartmentName", d.s("DepartmentName"))
                        .with("AddTime", rule.s("AddTime")));
            }
        }
        String addMemberName = store.name("member", rule.i("AddMemberId"), "UserName");
        return rule.copy("DepartmentIds", "CopyMemberIds").with("AddMemberName", addMemberName)
                .with("AddUserName", addMemberName).with("Steps", steps).with("ListCopyMember", copies)
                .with("Departments", departments).with("Code", AppService.OK);
    }

    /** ProcessRule: the company's rules whose name holds the key, paged. */
    private Object getProcessRuleList(Params p) {
        List<Rec> rows = new ArrayList<>();
        for (Rec r : store.find("processRule", r -> r.i("CompanyId") == p.i("companyId")
                && r.s("Name").contains(p.s("key")))) {
            rows.add(view(r));
        }
        return AppService.page(rows, p.page());
    }

    private Object getProcessRuleById(Params p) {
        Rec r = store.get("processRule", p.i("id"));
        return r == null ? AppService.code(AppService.FAILED) : view(r);
    }

    /** Whether the rule fields sent can make a rule: a company, a name, a type 1..8 and steps. */
    private boolean valid(Params p) {
        return store.get("company", p.i("companyId")) != null && !p.s("name").isEmpty()
                && p.i("type") >= 1 && p.i("type") <= 8 && !p.s("steps").isEmpty();
    }

    /**
     * The rule fields of AddProcessRule and UpdateProcessRule. Department id 0 (the picker's
     * "所有人" row) means all departments. The steps "1^Name|2^Name" become the rule's Steps; an
     * old step of the same name keeps its record and id.
     */
    private Rec fill(Rec r, Params p) {
        r.with("CompanyId", p.i("companyId")).with("Name", p.s("name")).with("Type", p.i("type"))
                .with("Remark", p.s("remark")).with("IsOverStep", p.i("isOverStep") == 1 ? 1 : 0)
                .with("IsAddCheck", p.i("isAddCheck") == 1 ? 1 : 0);
        List<Integer> departments = p.ids("departmentIds");
        departments.removeIf(id -> id == 0);
        r.put("DepartmentIds", departments);
        r.put("CopyMemberIds", p.ids("copyMemberIds"));
        List<Rec> old = r.containsKey("Steps") ? new ArrayList<>(r.<Rec>list("Steps")) : new ArrayList<>();
        List<Rec> steps = new ArrayList<>();
        for (String part : p.s("steps").split("\\|")) {
            String name = part.substring(part.indexOf('^') + 1).trim();
            Rec step = null;
            for (Rec s : old) {
                if (s.s("Name").equals(name)) {
                    step = s;
                    break;
                }
            }
            if (step == null) {
                step = store.add("processStep", new Rec().with("RuleId", r.id()).with("Name", name));
            }
            old.remove(step);
            steps.add(step.with("Sort", steps.size() + 1));
        }
        r.put("Steps", steps);
        return r;
    }

    private Object addProcessRule(Params p) {
        if (!valid(p)) {
            return AppService.code(AppService.FAILED);
        }
        Rec r = store.add("processRule", new Rec().with("AddMemberId", p.i("addMemberId")));
        fill(r, p);
        app.log(p.i("addMemberId"), "添加", "添加审批流程:" + r.s("Name"));
        return AppService.ok();
    }

    private Object updateProcessRule(Params p) {
        Rec r = store.get("processRule", p.i("id"));
        if (r == null || !valid(p)) {
            return AppService.code(AppService.FAILED);
        }
        fill(r, p);
        return AppService.ok();
    }

    private Object deleteProcessRuleById(Params p) {
        return store.remove("processRule", p.i("id")) ? AppService.ok() : AppService.code(AppService.FAILED);
    }

    /** The department picker of a rule of that type: the departments the company's rules of the type name. */
    private Object getProcessDepartmentSet(Params p) {
        return app.members.departmentSet(p.i("companyId"), store.find("processRule",
                r -> r.i("CompanyId") == p.i("companyId") && r.i("Type") == p.i("type")));
    }

    /** ProcessRuleBean of the rule that applies; 13 when the department has none of that type. */
    private Object getProcessRuleByDepartmentId(Params p) {
        Rec r = ruleFor(p.i("departmentId"), p.i("type"));
        return r == null ? AppService.code(AppService.NO_PROCESS_RULE) : view(r);
    }
}
