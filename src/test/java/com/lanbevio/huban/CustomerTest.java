/*
 * Tests customers: adding, showing, editing and deleting through the customer screens, searching
 * the list and loading its second page, and the server refusing to delete a customer that has
 * field-work visits or contracts. Setup registers a company and signs in its manager. addCustomer
 * posts a customer straight to the server and reads it back as a CustomerBean for tests that open
 * a detail screen directly. pullUp drives the pull-to-refresh frame with raw touch events to load
 * the next page.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanbevio.huban.activity.Main.CustomerActivity;
import com.lanbevio.huban.activity.Main.CustomerAddActivity;
import com.lanbevio.huban.activity.Main.CustomerDetailActivity;
import com.lanbevio.huban.activity.Main.CustomerEditActivity;
import com.lanbevio.huban.entity.CustomerBean;
import com.lanbevio.huban.entity.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import appservice.Rec;

public class CustomerTest extends AppTest {

    private MemberInfo member;

    /** A company's manager, stored as LoginActivity and MainActivity store a member and its authorities. */
    @Before
    public void logIn() throws Exception {
        registerCompany("蓝贝科技", "张三", "13800000001", "123456");
        member = signIn("13800000001", "123456");
    }

    @Test
    public void aCustomerIsAddedShownEditedAndDeleted() {
        CustomerActivity customers = open(CustomerActivity.class, new Intent());
        click(customers, R.id.iv_add);
        Activity add = next(customers);
        assertEquals(CustomerAddActivity.class, add.getClass());
        type(add, R.id.et_name, "华信商贸");
        type(add, R.id.et_mobile, "13900000002");
        type(add, R.id.et_contact, "李四");
        type(add, R.id.et_address, "南京路1号");
        // tv_institution sets the customer's feature, stored as 2 and shown as 机构 on the detail;
        // tv_female in the editor stores 1 instead.
        click(add, R.id.tv_institution);
        click(add, R.id.iv_save);
        waitFor(() -> server.store.all("customer").size() == 1);
        Rec stored = server.store.all("customer").get(0);
        assertEquals(member.CompanyId, stored.i("CompanyId"));
        assertEquals(2, stored.i("Features"));

        Activity list = open(CustomerActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null);
        lv.performItemClick(null, 0, 0);
        Activity detail = next(list);
        assertEquals(CustomerDetailActivity.class, detail.getClass());
        TextView creator = detail.findViewById(R.id.item_creator);
        // The detail loads its creator by request, so the test waits for 张三 before reading the
        // other fields.
        waitFor(() -> creator.getText().toString().equals("张三"));
        assertEquals("机构", textOf(detail, R.id.item_feature));
        assertEquals("李四", textOf(detail, R.id.item_contact));

        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        assertEquals(CustomerEditActivity.class, edit.getClass());
        waitFor(() -> textOf(edit, R.id.et_address).equals("南京路1号"));
        type(edit, R.id.et_name, "华信集团");
        click(edit, R.id.tv_female);
        click(edit, R.id.iv_save);
        waitFor(() -> stored.s("CustomerName").equals("华信集团"));
        assertEquals(1, stored.i("Features"));
        // Fields left alone in the editor, such as the address, must be saved back unchanged.
        assertEquals("南京路1号", stored.s("Address"));

        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        assertTrue(server.store.all("customer").isEmpty());
    }

    @Test
    public void theListIsSearchedAndPulledUpToItsSecondPage() throws Exception {
        // Twelve customers are stored; the list shows the newest first, ten to a page, so page one
        // runs from 客户12 down to 客户3.
        for (int i = 1; i <= 12; i++) {
            addCustomer("客户" + i);
        }
        CustomerActivity list = open(CustomerActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(10, lv.getCount());
        assertEquals("客户12", ((CustomerBean) lv.getItemAtPosition(0)).CustomerName);

        pullUp(list.findViewById(R.id.ptr));
        // getCount includes footer views, so the footer is subtracted: after page two there are 12
        // rows, 客户1 last at position 11, plus one footer.
        waitFor(() -> lv.getCount() - lv.getFooterViewsCount() == 12);
        assertEquals("客户1", ((CustomerBean) lv.getItemAtPosition(11)).CustomerName);
        assertEquals(1, lv.getFooterViewsCount());

        EditText search = list.findViewById(R.id.et_search);
        // Searching 客户1 matches 客户1, 客户10, 客户11 and 客户12, four rows with the newest first, and the
        // footer is gone, so getCount can be compared with 4 directly.
        search.setText("客户1");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> lv.getCount() == 4);
        assertEquals("客户12", ((CustomerBean) lv.getItemAtPosition(0)).CustomerName);
        assertEquals("客户1", ((CustomerBean) lv.getItemAtPosition(3)).CustomerName);
        assertEquals(0, lv.getFooterViewsCount());
    }

    @Test
    public void aCustomerWithFieldWorkOrContractsIsNotDeleted() throws Exception {
        CustomerBean visited = addCustomer("华信商贸");
        CustomerBean signed = addCustomer("远大实业");
        // visited gets a field-work record and signed gets a contract; each blocks its own
        // deletion with a different toast, and both customers stay stored.
        post("AddOutsideOffice", "memberId", "" + member.Id, "customerId", "" + visited.Id, "address", "南京路1号",
                "latitude", "31.2", "longitude", "121.4", "returnVisitTime", "", "content", "拜访", "outsideOfficePic", "",
                "projectId", "0");
        post("AddContract", "title", "供货合同", "code", "HT-001", "startTime", "", "endTime", "", "customerId",
                "" + signed.Id, "addMemberId", "" + member.Id, "price", "", "remark", "", "pic", "", "projectId", "0");

        Activity detail = open(CustomerDetailActivity.class, new Intent().putExtra("CustomerBean", visited));
        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(() -> "该客户存在外勤拜访记录,无法删除".equals(ShadowToast.getTextOfLatestToast()));

        Activity other = open(CustomerDetailActivity.class, new Intent().putExtra("CustomerBean", signed));
        click(other, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(() -> "该客户存在合同记录,无法删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store.all("customer").size());
    }

    /** A customer of the member's company stored straight on the server, as the list gives it. */
    private CustomerBean addCustomer(String name) throws Exception {
        post("AddCustomer", "companyId", "" + member.CompanyId, "customerName", name, "mobile", "13900000002",
                "phone", "", "address", "", "weiXin", "", "linkMan", "", "remark", "", "features", "0",
                "headImage", "", "addMemberId", "" + member.Id);
        // The newly added customer is taken as the last record in the store; reading it back
        // through GetCustomerById yields a bean carrying its Id.
        java.util.List<Rec> all = server.store.all("customer");
        return new Gson().fromJson(post("GetCustomerById", "id", "" + all.get(all.size() - 1).id()), CustomerBean.class);
    }

    /** Drags the pull-to-refresh frame up by hand and lets go. */
    private static void pullUp(View ptr) {
        long t = SystemClock.uptimeMillis();
        // The drag runs down the frame's horizontal middle.
        float x = ptr.getWidth() / 2f;
        // Down at y 1000, a small move to 950, then a long move to 100 and release there: an
        // upward drag of 900 pixels, with timestamps 10 ms apart so the events stay in order.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1000, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 950, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 100, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 100, 0));
    }
}
