/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Members and departments (endpoints.md 4.2), and the member answer (MemberInfo / MemberBean)
 * that the other areas reuse.
 *
 * Kinds: "member" (the MemberInfo fields that are not looked up, plus Password and PushToken,
 * which are never sent), "department" {CompanyId, DepartmentName}, "memberAuthority" {MemberId,
 * AuthorityCategoryId, MemberCategoryName}. GetAttendanceDepartmentByCId reads "attendanceRule"
 * records {CompanyId, DepartmentIds: [ids], [] or [0] = all departments}.
 */
package appservice;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class Members {

    /** The member params of AddMember / UpdateMember that map onto fields of the same name. */
    private static final String[] FIELDS = {"userName", "jobNumber", "gender", "birthday", "nativePlace",
            "nation", "address", "maritalStatus", "idCard", "emergencyContact", "emergencyPhone", "entryTime",
            "graduationTime", "position", "haveChild", "operationMemberId", "departmentId"};

    /** Group name of members not in any department (the app has no text for it). */
    private static final String NO_DEPARTMENT = "未分配部门";

    private final AppService app;
    private final Store store;

    Members(AppService app) {
        this.app = app;
        this.store = app.store;
        app.on("GetMembersByCompanyId", this::getMembersByCompanyId);
        app.on("AddMember", this::addMember);
        app.on("UpdateMember", this::updateMember);
        app.on("GetDepartmentByCompanyId", this::getDepartmentByCompanyId);
        app.on("AddDepartment", this::addDepartment);
        app.on("UpdateDepartment", this::updateDepartment);
        app.on("DeleteDepartment", this::deleteDepartment);
        app.on("GetAttendanceDepartmentByCId", this::getAttendanceDepartmentByCId);
    }

    /** Stores a new member of the company, with "" and 0 in the fields not given. */
    public Rec create(int companyId, int departmentId, String userName, String phone, String password, int status) {
        Rec m = new Rec().with("CompanyId", companyId).with("DepartmentId", departmentId)
                .with("UserName", userName).with("Phone", phone).with("Password", password)
                .with("HeadImage", "").with("Position", "").with("JobNumber", "").with("Gender", 1)
                .with("Birthday", "").with("NativePlace", "").with("Nation", "").with("Address", "")
                .with("MaritalStatus", 0).with("HaveChild", 0).with("IdCard", "").with("EmergencyContact", "")
                .with("EmergencyPhone", "").with("EntryTime", "").with("GraduationTime", "")
                .with("LeaveOfficeTime", "").with("Status", status).with("IsManager", 0)
                .with("OperationMemberId", 0).with("Token", "").with("PushToken", "")
                .with("IsRecharge", false).with("ExpireDate", "").with("VipStatus", 0);
        return store.add("member", m);
    }

    /** The member with that phone, or null (a phone belongs to one member in all companies). */
    public Rec byPhone(String phone) {
        return store.first("member", m -> m.s("Phone").equals(phone));
    }

    /** A member as Login, GetMemberById and the contact lists answer it, names looked up. */
    public Rec view(Rec m) {
        List<Rec> authorities = new ArrayList<>();
        for (Rec a : store.find("memberAuthority", a -> a.i("MemberId") == m.id())) {
            Rec category = store.get("authorityCategory", a.i("AuthorityCategoryId"));
            authorities.add(a.copy().with("GroupId", category.i("GroupId"))
                    .with("CategoryName", category.s("CategoryName")).with("Remark", category.s("Remark")));
        }
        return m.copy("Password", "PushToken")
                .with("CompanyName", store.name("company", m.i("CompanyId"), "CompanyName"))
                .with("DepartmentName", store.name("department", m.i("DepartmentId"), "DepartmentName"))
                .with("OperationName", store.name("member", m.i("OperationMemberId"), "UserName"))
                .with("AuthorityCategory", authorities)
                .with("Code", AppService.OK);
    }

    /**
     * The company's members that match, grouped by department (those in none first), each as row
     * makes it (null leaves it out); a department with none is left out.
     */
    public List<Rec> groups(int companyId, Predicate<Rec> match, Function<Rec, Rec> row) {
        List<Rec> groups = new ArrayList<>();
        List<Rec> departments = new ArrayList<>();
        departments.add(new Rec().with("Id", 0).with("DepartmentName", NO_DEPARTMENT));
        departments.addAll(store.find("department", d -> d.i("CompanyId") == companyId));
        for (Rec d : departments) {
            List<Rec> rows = new ArrayList<>();
            for (Rec m : store.find("member", m -> m.i("CompanyId") == companyId && m.i("DepartmentId") == d.id()
                    && match.test(m))) {
                Rec r = row.apply(m);
                if (r != null) {
                    rows.add(r);
                }
            }
            if (!rows.isEmpty()) {
                groups.add(new Rec().with("DepartmentId", d.id()).with("DepartmentName", d.s("DepartmentName"))
                        .with("MemberResult", rows));
            }
        }
        return groups;
    }

    /** Contact: the company's members grouped by department; key searches the names. */
    private Object getMembersByCompanyId(Params p) {
        return AppService.list(groups(p.i("companyId"), m -> m.s("UserName").contains(p.s("key")), this::view));
    }

    private Object addMember(Params p) {
        Rec operator = store.get("member", p.i("operationMemberId"));
        if (operator == null || p.s("userName").isEmpty() || p.s("phone").isEmpty() || p.s("password").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        if (byPhone(p.s("phone")) != null) {
            return AppService.code(AppService.PHONE_EXISTS);
        }
        Rec m = create(operator.i("CompanyId"), p.i("departmentId"), p.s("userName"), p.s("phone"), p.s("password"), 1);
        p.into(m, FIELDS).with("HeadImage", app.image(p.s("headImage")));
        app.log(operator.id(), "添加", "添加员工:" + m.s("UserName"));
        return AppService.ok();
    }

    private Object updateMember(Params p) {
        Rec m = store.get("member", p.i("id"));
        if (m == null) {
            return AppService.code(AppService.FAILED);
        }
        p.into(m, FIELDS);
        p.into(m, "status");
        if (p.has("leaveofficeTime")) {
            m.put("LeaveOfficeTime", p.s("leaveofficeTime"));
        }
        if (!p.s("headImage").isEmpty()) {
            m.put("HeadImage", app.image(p.s("headImage")));
        }
        app.log(p.i("operationMemberId"), "修改", "修改员工:" + m.s("UserName"));
        return AppService.ok();
    }

    private Object getDepartmentByCompanyId(Params p) {
        List<Rec> rows = new ArrayList<>();
        for (Rec d : store.find("department", d -> d.i("CompanyId") == p.i("companyId"))) {
            rows.add(d.copy("AddTime").with("Code", AppService.OK));
        }
        return AppService.list(rows);
    }

    private Object addDepartment(Params p) {
        if (store.get("company", p.i("companyId")) == null || p.s("departmentName").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        store.add("department", new Rec().with("CompanyId", p.i("companyId")).with("DepartmentName", p.s("departmentName")));
        app.log(p.i("memberId"), "添加", "添加部门:" + p.s("departmentName"));
        return AppService.ok();
    }

    private Object updateDepartment(Params p) {
        Rec d = store.get("department", p.i("id"));
        if (d == null || p.s("departmentName").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        d.put("DepartmentName", p.s("departmentName"));
        app.log(p.i("memberId"), "修改", "修改部门:" + d.s("DepartmentName"));
        return AppService.ok();
    }

    private Object deleteDepartment(Params p) {
        Rec d = store.get("department", p.i("id"));
        if (d == null) {
            return AppService.code(AppService.FAILED);
        }
        if (store.first("member", m -> m.i("DepartmentId") == d.id()) != null) {
            return AppService.code(AppService.DEPARTMENT_HAS_MEMBERS);
        }
        store.remove("department", d.id());
        app.log(p.i("memberId"), "删除", "删除部门:" + d.s("DepartmentName"));
        return AppService.ok();
    }

    /**
     * AttendanceDepartment for a rule's department picker: the company's departments, IsSet when
     * one of the rules (with DepartmentIds, [] or [0] = all) names it, IsAll when one is for all.
     */
    public Rec departmentSet(int companyId, List<Rec> rules) {
        boolean all = false;
        for (Rec r : rules) {
            List<Integer> ids = r.list("DepartmentIds");
            all |= ids.isEmpty() || ids.contains(0);
        }
        List<Rec> rows = new ArrayList<>();
        for (Rec d : store.find("department", d -> d.i("CompanyId") == companyId)) {
            boolean set = false;
            for (Rec r : rules) {
                set |= r.list("DepartmentIds").contains(d.id());
            }
            rows.add(new Rec().with("Id", d.id()).with("DepartmentId", d.id()).with("DepartmentName", d.s("DepartmentName"))
                    .with("AddTime", d.s("AddTime")).with("IsSet", set ? 1 : 0));
        }
        return AppService.list(rows).with("IsAll", all ? 1 : 0);
    }

    private Object getAttendanceDepartmentByCId(Params p) {
        return departmentSet(p.i("companyId"), store.find("attendanceRule", r -> r.i("CompanyId") == p.i("companyId")));
    }
}
