/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Account, login and company endpoints (endpoints.md 4.1), the find-password endpoint of the
 * missing FindPasswordActivity (FindPassword: phone, password), and GetVersionApp.
 *
 * Kinds: "company" {CompanyName, CompanyCode (what JoinCompany's companyCode names), Remark},
 * "validCode" {Mobile, ValidCode}, "authorityCategory" (the twelve authorities of the app's
 * entity.Authority, with their ids 1..12, grouped), "memberAuthority" (see Members).
 */
package appservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class Accounts {

    /** The authorities: id (= AuthorityCategoryId), group, name, remark. */
    private static final Object[][] AUTHORITIES = {
            {1, 1, "部门管理", "添加、修改、删除部门"},
            {2, 1, "员工管理", "添加员工,修改员工资料"},
            {3, 1, "会议室管理", "添加、修改、删除会议室"},
            {4, 2, "考勤设置", "设置考勤规则"},
            {5, 2, "删除工作记录", "删除任何人的工作记录"},
            {6, 2, "查看所有员工外勤记录", "查看所有员工的外勤记录"},
            {7, 2, "会议管理", "查看、删除所有会议"},
            {8, 3, "资产分类", "添加、修改、删除资产分类"},
            {9, 3, "资产管理", "添加、修改、删除资产,登记领用和归还"},
            {10, 4, "客户管理", "添加、修改、删除客户"},
            {11, 5, "流程审批管理", "设置审批流程"},
            {12, 4, "合同管理", "添加、修改、删除合同"},
    };

    /** What a company's first member, its manager, is called in its authorities. */
    private static final String MANAGER = "管理员";

    private final AppService app;
    private final Store store;
    private final Random random = new Random();

    Accounts(AppService app) {
        this.app = app;
        this.store = app.store;
        for (Object[] a : AUTHORITIES) {
            store.add("authorityCategory", new Rec().with("AuthorityCategoryId", a[0]).with("GroupId", a[1])
                    .with("CategoryName", a[2]).with("Remark", a[3]));
        }
        app.on("GetVersionApp", this::getVersionApp);
        app.on("Login", this::login);
        app.on("GetMemberById", this::getMemberById);
        app.on("GetValidCode", this::getValidCode);
        app.on("Register", this::register);
        app.on("JoinCompany", this::joinCompany);
        app.on("FindPassword", this::findPassword);
        app.on("UpdatePushTokenByMemberId", this::updatePushToken);
        app.on("EditPassword", this::editPassword);
        app.on("UpdatePhone", this::updatePhone);
        app.on("GetCompanyById", this::getCompanyById);
        app.on("UpdateCompany", this::updateCompany);
        app.on("GetAuthorityCategoryList", this::getAuthorityCategoryList);
    }

    /** VersionBean: the newest version as the server is configured (see AppService). */
    private Object getVersionApp(Params p) {
        return new Rec().with("Code", AppService.OK)
                .with("Version", Integer.getInteger("appservice.version", 1))
                .with("Url", System.getProperty("appservice.url", ""))
                .with("AdDelayMinute", Integer.getInteger("appservice.adDelayMinute", 120));
    }

    /** MemberInfo of the phone's member, with the device token kept as its Token; 4 = wrong password. */
    private Object login(Params p) {
        Rec m = app.members.byPhone(p.s("phone"));
        if (m == null || p.s("phone").isEmpty() || m.i("Status") != 1) {
            return AppService.code(AppService.FAILED);
        }
        if (!m.s("Password").equals(p.s("password"))) {
            return AppService.code(AppService.WRONG_PASSWORD);
        }
        m.put("Token", p.s("token"));
        return app.members.view(m);
    }

    /** MemberInfo / MemberBean, with the Token of the last login. */
    private Object getMemberById(Params p) {
        Rec m = store.get("member", p.i("id"));
        return m == null ? AppService.code(AppService.FAILED) : app.members.view(m);
    }

    /** ValidCode: "sends" the app's code (or a new one) to the mobile and keeps it for that phone. */
    private Object getValidCode(Params p) {
        String mobile = p.s("mobile");
        if (mobile.isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        String code = p.s("validCode").isEmpty() ? String.format("%06d", random.nextInt(1000000)) : p.s("validCode");
        store.removeAll("validCode", v -> v.s("Mobile").equals(mobile));
        store.add("validCode", new Rec().with("Mobile", mobile).with("ValidCode", code));
        return new Rec().with("Code", AppService.OK).with("ValidCode", code).with("Mobile", mobile);
    }

    /** RegisterBean: a new company and its first member, its manager; 3 = phone exists, 14 = company exists. */
    private Object register(Params p) {
        String companyName = p.s("companyName");
        if (companyName.isEmpty() || p.s("userName").isEmpty() || p.s("phone").isEmpty() || p.s("passWord").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        if (app.members.byPhone(p.s("phone")) != null) {
            return AppService.code(AppService.PHONE_EXISTS);
        }
        if (store.first("company", c -> c.s("CompanyName").equals(companyName)) != null) {
            return AppService.code(AppService.COMPANY_EXISTS);
        }
        Rec company = store.add("company", new Rec().with("CompanyName", companyName).with("Remark", ""));
        company.put("CompanyCode", String.valueOf(100000 + company.id()));
        Rec m = app.members.create(company.id(), 0, p.s("userName"), p.s("phone"), p.s("passWord"), 1)
                .with("IsManager", 1).with("Token", p.s("token"));
        for (Object[] a : AUTHORITIES) {
            store.add("memberAuthority", new Rec().with("MemberId", m.id()).with("AuthorityCategoryId", a[0])
                    .with("MemberCategoryName", MANAGER));
        }
        return new Rec().with("Code", AppService.OK).with("Id", m.id());
    }

    /** Code: a member awaiting review (Status 2) in the company of that code; 3, 15, 16 as the app tells apart. */
    private Object joinCompany(Params p) {
        String mobile = p.s("mobile");
        if (mobile.isEmpty() || p.s("userName").isEmpty() || p.s("password").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        Rec existing = app.members.byPhone(mobile);
        if (existing != null) {
            return AppService.code(existing.i("Status") == 2 ? AppService.ALREADY_APPLIED : AppService.PHONE_EXISTS);
        }
        Rec company = store.first("company", c -> c.s("CompanyCode").equals(p.s("companyCode")));
        if (company == null) {
            return AppService.code(AppService.NO_COMPANY);
        }
        app.members.create(company.id(), 0, p.s("userName"), mobile, p.s("password"), 2);
        return AppService.ok();
    }

    /** Code: sets a new password for the phone's member (the app checks the valid code itself). */
    private Object findPassword(Params p) {
        Rec m = app.members.byPhone(p.s("phone"));
        if (m == null || p.s("phone").isEmpty() || p.s("password").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        m.put("Password", p.s("password"));
        return AppService.ok();
    }

    private Object updatePushToken(Params p) {
        Rec m = store.get("member", p.i("memberId"));
        if (m == null) {
            return AppService.code(AppService.FAILED);
        }
        m.put("PushToken", p.s("pushToken"));
        return AppService.ok();
    }

    private Object editPassword(Params p) {
        Rec m = store.get("member", p.i("memberId"));
        if (m == null || !m.s("Password").equals(p.s("oldPwd")) || p.s("newPwd").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        m.put("Password", p.s("newPwd"));
        return AppService.ok();
    }

    /** Code: 3 = another member has the phone. */
    private Object updatePhone(Params p) {
        Rec m = store.get("member", p.i("memberId"));
        if (m == null || p.s("phone").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        Rec owner = app.members.byPhone(p.s("phone"));
        if (owner != null && owner != m) {
            return AppService.code(AppService.PHONE_EXISTS);
        }
        m.put("Phone", p.s("phone"));
        return AppService.ok();
    }

    /** CompanyBean. */
    private Object getCompanyById(Params p) {
        Rec c = store.get("company", p.i("id"));
        return c == null ? AppService.code(AppService.FAILED) : AppService.bean(c.copy());
    }

    /** Code: 14 = another company has the name. */
    private Object updateCompany(Params p) {
        Rec c = store.get("company", p.i("id"));
        String name = p.s("companyName");
        if (c == null || name.isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        if (store.first("company", o -> o != c && o.s("CompanyName").equals(name)) != null) {
            return AppService.code(AppService.COMPANY_EXISTS);
        }
        c.with("CompanyName", name).with("Remark", p.s("remark"));
        return AppService.ok();
    }

    /** AuthorityCategory: the authorities grouped by GroupId. */
    @SuppressWarnings("unchecked")
    private Object getAuthorityCategoryList(Params p) {
        Map<Integer, Rec> groups = new TreeMap<>();
        for (Rec a : store.all("authorityCategory")) {
            Rec group = groups.computeIfAbsent(a.i("GroupId"),
                    g -> new Rec().with("GroupId", g).with("CategoryList", new ArrayList<Rec>()));
            ((List<Rec>) group.get("CategoryList")).add(a.copy().with("MemberCategoryName", "").with("MemberId", 0));
        }
        return AppService.list(new ArrayList<>(groups.values()));
    }
}
