/*
 * Stands in for the app's back end (the AppService.svc web service), which can't be had.
 * Customers, contracts and projects (endpoints.md 4.8 to 4.10).
 *
 * Kinds: "customer" {CompanyId, CustomerName, Mobile, Phone, WeiXin, Address, LinkMan, Remark,
 * Features (0 male, 1 female, 2 institution), HeadImage, AddMemberId}; "contract" {CompanyId,
 * Title, ContractCode (the contract number), Price, Remark, CustomerId, ProjectId (0 none),
 * StartTime, EndTime, AddMemberId, ContractImage: [paths]}; "project" {CompanyId, Name, ProjectNo,
 * Remark, ChargeMemberId, CustomerId (0 none), AddMemberId, PicList: [paths]}. A member's company
 * is where the contracts and projects it adds go. A project's detail lists the field work
 * ("outsideOffice" {MemberId, CustomerId, ProjectId, Content}, see Attendance), tasks ("task"
 * {AddMemberId, ProjectId, Title}, see Work) and contracts that name it.
 */
package appservice;

import java.util.ArrayList;
import java.util.List;

public class Crm {

    private final AppService app;
    private final Store store;

    Crm(AppService app) {
        this.app = app;
        this.store = app.store;
        app.on("GetCustomerByCompanyId", this::getCustomerByCompanyId);
        app.on("GetCustomerById", this::getCustomerById);
        app.on("AddCustomer", this::addCustomer);
        app.on("UpdateCustomer", this::updateCustomer);
        app.on("DeleteCustomer", this::deleteCustomer);
        app.on("GetContractList", this::getContractList);
        app.on("GetContractListById", this::getContractById);
        app.on("AddContract", this::addContract);
        app.on("UpdateContract", this::updateContract);
        app.on("DeleteContract", this::deleteContract);
        app.on("GetProjectList", this::getProjectList);
        app.on("GetProjectById", this::getProjectById);
        app.on("AddProject", this::addProject);
        app.on("UpdateProject", this::updateProject);
        app.on("DeleteProject", this::deleteProject);
    }

    /* ---- customers ---- */

    /** CustomerBean, the adding member's name looked up. */
    private Rec customerView(Rec c) {
        return c.copy().with("AddMemberName", store.name("member", c.i("AddMemberId"), "UserName"));
    }

    /** Customer: the company's customers whose name, mobile or linkman holds the key, paged. */
    private Object getCustomerByCompanyId(Params p) {
        String key = p.s("key");
        List<Rec> rows = new ArrayList<>();
        for (Rec c : store.newest("customer", c -> c.i("CompanyId") == p.i("companyId") && (c.s("CustomerName").contains(key)
                || c.s("Mobile").contains(key) || c.s("LinkMan").contains(key)))) {
            rows.add(customerView(c));
        }
        return AppService.page(rows, p.page());
    }

    private Object getCustomerById(Params p) {
        Rec c = store.get("customer", p.i("id"));
        return c == null ? AppService.code(AppService.FAILED) : AppService.bean(customerView(c));
    }

    /** The customer fields of AddCustomer and UpdateCustomer, but the avatar. */
    private Rec fillCustomer(Rec c, Params p) {
        return c.with("CustomerName", p.s("customerName")).with("Mobile", p.s("mobile")).with("Phone", p.s("phone"))
                .with("WeiXin", p.s("weiXin")).with("Address", p.s("address")).with("LinkMan", p.s("linkMan"))
                .with("Remark", p.s("remark")).with("Features", p.i("features"));
    }

    private Object addCustomer(Params p) {
        if (store.get("company", p.i("companyId")) == null || p.s("customerName").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        Rec c = fillCustomer(new Rec().with("CompanyId", p.i("companyId")).with("AddMemberId", p.i("addMemberId")), p)
                .with("HeadImage", app.image(p.s("headImage")));
        store.add("customer", c);
        app.log(p.i("addMemberId"), "添加", "添加客户:" + c.s("CustomerName"));
        return AppService.ok();
    }

    /** The avatar is replaced only when a new one is sent. */
    private Object updateCustomer(Params p) {
        Rec c = store.get("customer", p.i("id"));
        if (c == null || p.s("customerName").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        fillCustomer(c, p);
        if (!p.s("headImage").isEmpty()) {
            c.put("HeadImage", app.image(p.s("headImage")));
        }
        app.log(p.i("addMemberId"), "修改", "修改客户:" + c.s("CustomerName"));
        return AppService.ok();
    }

    /** 20 while field work names the customer, 21 while contracts do; projects let go of it. */
    private Object deleteCustomer(Params p) {
        Rec c = store.get("customer", p.i("id"));
        if (c == null) {
            return AppService.code(AppService.FAILED);
        }
        if (store.first("outsideOffice", o -> o.i("CustomerId") == c.id()) != null) {
            return AppService.code(AppService.CUSTOMER_HAS_VISITS);
        }
        if (store.first("contract", k -> k.i("CustomerId") == c.id()) != null) {
            return AppService.code(AppService.CUSTOMER_HAS_CONTRACTS);
        }
        store.remove("customer", c.id());
        for (Rec project : store.find("project", r -> r.i("CustomerId") == c.id())) {
            project.put("CustomerId", 0);
        }
        app.log(p.i("memberId"), "删除", "删除客户:" + c.s("CustomerName"));
        return AppService.ok();
    }

    /* ---- contracts ---- */

    /** ContractDetailBean, names looked up. */
    private Rec contractView(Rec k) {
        return k.copy().with("CustomerName", store.name("customer", k.i("CustomerId"), "CustomerName"))
                .with("ProjectName", store.name("project", k.i("ProjectId"), "Name"))
                .with("UserName", store.name("member", k.i("AddMemberId"), "UserName"));
    }

    /**
     * Contract: the company's contracts starting between start and end whose title, number or
     * customer holds the key, paged; a row's Code is the contract number.
     */
    private Object getContractList(Params p) {
        String key = p.s("key");
        List<Rec> rows = new ArrayList<>();
        for (Rec k : store.newest("contract", k -> k.i("CompanyId") == p.i("companyId") && AppService.within(k.s("StartTime"), p.s("start"), p.s("end")))) {
            Rec row = contractView(k);
            if (row.s("Title").contains(key) || row.s("ContractCode").contains(key) || row.s("CustomerName").contains(key)) {
                rows.add(row.with("Code", row.s("ContractCode")));
            }
        }
        return AppService.page(rows, p.page());
    }

    private Object getContractById(Params p) {
        Rec k = store.get("contract", p.i("id"));
        return k == null ? AppService.code(AppService.FAILED) : AppService.bean(contractView(k));
    }

    /** The contract fields of AddContract and UpdateContract; the pictures sent replace the contract's. */
    private Rec fillContract(Rec k, Params p) {
        return k.with("Title", p.s("title")).with("ContractCode", p.s("code")).with("Price", p.s("price"))
                .with("Remark", p.s("remark")).with("CustomerId", p.i("customerId")).with("ProjectId", p.i("projectId"))
                .with("StartTime", p.s("startTime")).with("EndTime", p.s("endTime"))
                .with("ContractImage", app.images(p.s("pic")));
    }

    private Object addContract(Params p) {
        Rec member = store.get("member", p.i("addMemberId"));
        if (member == null || p.s("title").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        Rec k = fillContract(new Rec().with("CompanyId", member.i("CompanyId")).with("AddMemberId", member.id()), p);
        store.add("contract", k);
        app.log(member.id(), "添加", "添加合同:" + k.s("Title"));
        return AppService.ok();
    }

    /** The adding member stays the one who added it. */
    private Object updateContract(Params p) {
        Rec k = store.get("contract", p.i("id"));
        if (k == null || p.s("title").isEmpty()) {
            return AppService.code(AppService.FAILED);
        }
        fillContract(k, p);
        app.log(p.i("addMemberId"), "修改", "修改合同:" + k.s("Title"));
        return AppService.ok();
    }

    private Object deleteContract(Params p) {
        Rec k = store.get("contract", p.i("id"));
        if (k == null) {
            return AppService.code(AppService.FAILED);
        }
        store.remove("contract", k.id());
        app.log(p.i("memberId"), "删除", "删除合同:" + k.s("Title"));
        return AppService.ok();
    }

    /* ---- projects ---- */

    /** A related record as ProjectRelationBean: its id, title, member's name and add time. */
    private Rec relation(Rec r, String title, int memberId) {
        return new Rec().with("Id", r.id()).with("Title", title)
                .with("UserName", store.name("member", memberId, "UserName")).with("AddTime", r.s("AddTime"));
    }

    /** ProjectBean, names looked up, with its field work, tasks and contracts, the newest first. */
    private Rec projectView(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec o : store.newest("outsideOffice", o -> o.i("ProjectId") == r.id())) {
            out.add(relation(o, o.s("Content"), o.i("MemberId")));
        }
        List<Rec> tasks = new ArrayList<>();
        for (Rec t : store.newest("task", t -> t.i("ProjectId") == r.id())) {
            tasks.add(relation(t, t.s("Title"), t.i("AddMemberId")));
        }
        List<Rec> contracts = new ArrayList<>();
        for (Rec k : store.newest("contract", k -> k.i("ProjectId") == r.id())) {
            contracts.add(relation(k, k.s("Title"), k.i("AddMemberId")));
        }
        return r.copy().with("ChargeMemberName", store.name("member", r.i("ChargeMemberId"), "UserName"))
                .with("CustomerName", store.name("customer", r.i("CustomerId"), "CustomerName"))
                .with("AddMemberName", store.name("member", r.i("AddMemberId"), "UserName"))
                .with("ListOut", out).with("ListTask", tasks).with("ListContract", contracts);
    }

    /** Project: the company's projects whose name or number holds the key, paged. */
    private Object getProjectList(Params p) {
        String key = p.s("key");
        List<Rec> rows = new ArrayList<>();
        for (Rec r : store.newest("project", r -> r.i("CompanyId") == p.i("companyId")
                && (r.s("Name").contains(key) || r.s("ProjectNo").contains(key)))) {
            rows.add(projectView(r));
        }
        return AppService.page(rows, p.page());
    }

    private Object getProjectById(Params p) {
        Rec r = store.get("project", p.i("id"));
        return r == null ? AppService.code(AppService.FAILED) : AppService.bean(projectView(r));
    }

    /** The project fields of AddProject and UpdateProject; the pictures sent replace the project's. */
    private Rec fillProject(Rec r, Params p) {
        return r.with("Name", p.s("name")).with("ProjectNo", p.s("projectNo")).with("ChargeMemberId", p.i("chargeMemberId"))
                .with("CustomerId", p.i("customerId")).with("Remark", p.s("remark")).with("PicList", app.images(p.s("pics")));
    }

    private Object addProject(Params p) {
        Rec member = store.get("member", p.i("addMemberId"));
        if (member == null || p.s("name").isEmpty() || store.get("member", p.i("chargeMemberId")) == null) {
            return AppService.code(AppService.FAILED);
        }
        Rec r = fillProject(new Rec().with("CompanyId", member.i("CompanyId")).with("AddMemberId", member.id()), p);
        store.add("project", r);
        app.log(member.id(), "添加", "添加项目:" + r.s("Name"));
        return AppService.ok();
    }

    private Object updateProject(Params p) {
        Rec r = store.get("project", p.i("id"));
        if (r == null || p.s("name").isEmpty() || store.get("member", p.i("chargeMemberId")) == null) {
            return AppService.code(AppService.FAILED);
        }
        fillProject(r, p);
        return AppService.ok();
    }

    private Object deleteProject(Params p) {
        return store.remove("project", p.i("id")) ? AppService.ok() : AppService.code(AppService.FAILED);
    }
}
