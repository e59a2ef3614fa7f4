/*
 * Tests for outside-office visits. One test adds a visit at a faked device location for a chosen
 * customer, checks the stored record, the list row and the detail screen, then deletes it. The
 * other checks visibility: an ordinary member sees only their own visits, while the manager sees
 * every visit and can filter by customer. Setup registers a company, signs in its manager, grants
 * location, camera and storage permissions, and adds two customers straight through the server, in
 * a fixed order.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanbevio.huban.activity.Main.CustomerActivity;
import com.lanbevio.huban.activity.Main.OutsideOfficeActivity;
import com.lanbevio.huban.activity.Main.OutsideOfficeAddActivity;
import com.lanbevio.huban.activity.Main.OutsideOfficeDetailActivity;
import com.lanbevio.huban.entity.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import appservice.Rec;

public class OutsideOfficeTest extends AppTest {

    private MemberInfo member;

    /** A company's manager, stored as LoginActivity stores a member. */
    @Before
    public void logIn() throws Exception {
        registerCompany("蓝贝科技", "张三", "13800000001", "123456");
        member = signIn("13800000001", "123456");
        // Granted before any screen opens, so the add screen's permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The customer chooser lists newest first, so this first customer appears second and the
        // one added next appears first.
        post("AddCustomer", "companyId", "" + member.CompanyId, "customerName", "华为", "mobile", "13900000001",
                "addMemberId", "" + member.Id);
        post("AddCustomer", "companyId", "" + member.CompanyId, "customerName", "小米", "mobile", "13900000002",
                "addMemberId", "" + member.Id);
    }

    @Test
    public void aVisitIsAddedWhereThePhoneIsForACustomerShownAndDeleted() {
        // The add screen shows the location with six decimals, so 31.2304 and 121.4737 become
        // "31.230400, 121.473700". The same text is stored as the visit's address.
        locateAt(31.2304, 121.4737);
        OutsideOfficeActivity visits = open(OutsideOfficeActivity.class, new Intent());
        click(visits, R.id.iv_add);
        Activity add = next(visits);
        assertEquals(OutsideOfficeAddActivity.class, add.getClass());
        waitFor(() -> textOf(add, R.id.item_location).equals("31.230400, 121.473700"));

        click(add, R.id.ll_customer);
        // chooser and answer bracket a screen opened for a result: the screen is opened, used, and
        // its result returned to the screen that asked.
        Activity customers = chooser(add);
        assertEquals(CustomerActivity.class, customers.getClass());
        ListView customerList = customers.findViewById(R.id.lv);
        waitFor(() -> customerList.getAdapter() != null && customerList.getAdapter().getCount() == 2);
        customerList.performItemClick(null, 1, 1); // newest first: 华为 is second
        answer(add, customers);
        assertEquals("华为", textOf(add, R.id.item_customer));
        type(add, R.id.et_content, "洽谈续约");
        click(add, R.id.iv_save);
        waitFor(() -> server.store.all("outsideOffice").size() == 1);
        Rec visit = server.store.all("outsideOffice").get(0);
        assertEquals(member.Id, visit.i("MemberId"));
        // The first stored customer is the first one added, which is the one picked at row 1.
        assertEquals(server.store.all("customer").get(0).id(), visit.i("CustomerId"));
        assertEquals("31.230400, 121.473700", visit.s("Address"));
        // Latitude is stored as text, so it is parsed and compared within 1e-6.
        assertEquals(31.2304, Double.parseDouble(visit.s("Latitude")), 1e-6);
        assertEquals("洽谈续约", visit.s("Content"));

        OutsideOfficeActivity list = open(OutsideOfficeActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("张三", textOf(row, R.id.tv_name));
        assertEquals("华为", textOf(row, R.id.tv_customer));
        lv.performItemClick(null, 0, 0);
        Activity detail = next(list);
        assertEquals(OutsideOfficeDetailActivity.class, detail.getClass());
        waitFor(() -> textOf(detail, R.id.item_customer).equals("华为"));
        assertEquals("洽谈续约", textOf(detail, R.id.item_content));
        assertEquals("31.230400, 121.473700", textOf(detail, R.id.tv_address));

        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        // The detail screen finishes only after the delete has gone through, and then the store
        // holds no visit.
        waitFor(detail::isFinishing);
        assertTrue(server.store.all("outsideOffice").isEmpty());
    }

    @Test
    public void aMemberSeesTheirOwnVisitsAndTheManagerAllOrOneCustomers() throws Exception {
        post("AddMember", "operationMemberId", "" + member.Id, "userName", "李四", "phone", "13800000002",
                "password", "123456", "departmentId", "0");
        // The store holds members in the order added, so index 1 is the member just added by the
        // manager.
        int li = server.store.all("member").get(1).id();
        int huawei = server.store.all("customer").get(0).id();
        int xiaomi = server.store.all("customer").get(1).id();
        // Visits are posted straight to the server, one per member, each for a different customer.
        visit(member.Id, huawei, "张三拜访华为");
        visit(li, xiaomi, "李四拜访小米");

        // From here, screens act as the second member. The member filter is hidden, and only that
        // member's visit is listed.
        signIn("13800000002", "123456");
        OutsideOfficeActivity own = open(OutsideOfficeActivity.class, new Intent());
        assertEquals(View.GONE, own.findViewById(R.id.ll_chooseMember).getVisibility());
        ListView ownList = own.findViewById(R.id.lv);
        waitFor(() -> ownList.getAdapter() != null);
        assertEquals(1, ownList.getAdapter().getCount());
        assertEquals("李四拜访小米", textOf(ownList.getAdapter().getView(0, null, ownList), R.id.tv_content));

        // Signed back in as the manager, both visits are listed.
        signIn("13800000001", "123456");
        OutsideOfficeActivity all = open(OutsideOfficeActivity.class, new Intent());
        ListView lv = all.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        click(all, R.id.iv_search);
        click(all, R.id.tv_chooseCustomer);
        Activity customers = chooser(all);
        ListView customerList = customers.findViewById(R.id.lv);
        // The customer chooser opened from the list adds an all-customers row in front of the two
        // customers.
        waitFor(() -> customerList.getAdapter() != null && customerList.getAdapter().getCount() == 3);
        customerList.performItemClick(null, 2, 2); // 所有客户, 小米, 华为
        // Filtering on the first-added customer leaves only the manager's visit.
        answer(all, customers);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("张三拜访华为", textOf(lv.getAdapter().getView(0, null, lv), R.id.tv_content));
    }

    private void visit(int memberId, int customerId, String content) throws Exception {
        // Fills every field the add call takes, with no return-visit time, no picture and project
        // 0.
        post("AddOutsideOffice", "memberId", "" + memberId, "customerId", "" + customerId, "address", "上海市黄浦区",
                "latitude", "31.2304", "longitude", "121.4737", "returnVisitTime", "", "content", content,
                "outsideOfficePic", "", "projectId", "0");
    }
}
