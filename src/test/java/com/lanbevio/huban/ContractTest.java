/*
 * Tests contracts from the contract list through adding, the detail screen, editing and deleting,
 * with the customer and the project picked through their own list screens. Setup registers a
 * company and signs in its manager; customers, projects and some contracts are posted straight to
 * the fake server. The choose helper taps a form row, picks a row in the chooser that opens and
 * hands its answer back to the form. Two tests start from a contract with a stored picture, which
 * the edit screen fetches before it saves.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevio.huban.activity.Main.ContractActivity;
import com.lanbevio.huban.activity.Main.ContractAddActivity;
import com.lanbevio.huban.activity.Main.ContractDetailActivity;
import com.lanbevio.huban.activity.Main.ContractEditActivity;
import com.lanbevio.huban.activity.Main.CustomerActivity;
import com.lanbevio.huban.activity.Main.ProjectManagerActivity;
import com.lanbevio.huban.entity.ContractBean;
import com.lanbevio.huban.entity.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import appservice.Rec;

public class ContractTest extends AppTest {

    /**
     * The signed-in manager; its CompanyId is compared with stored contracts and its Id is sent as
     * the adding and responsible member.
     */
    private MemberInfo member;

    /** A company's manager, stored as LoginActivity and MainActivity store a member and its authorities. */
    @Before
    public void logIn() throws Exception {
        registerCompany("蓝贝科技", "张三", "13800000001", "123456");
        member = signIn("13800000001", "123456");
    }

    @Test
    public void aContractIsAddedWithCustomerAndProjectShownEditedAndDeleted() throws Exception {
        post("AddCustomer", "companyId", "" + member.CompanyId, "customerName", "华信商贸", "mobile", "13900000002",
                "addMemberId", "" + member.Id);
        // Two projects are posted in this order; the project chooser then lists 门店系统 at position 0
        // and 官网改版 at position 1, which the picks below rely on.
        post("AddProject", "name", "官网改版", "projectNo", "P-01", "chargeMemberId", "" + member.Id, "customerId", "0",
                "remark", "", "pics", "", "addMemberId", "" + member.Id);
        post("AddProject", "name", "门店系统", "projectNo", "P-02", "chargeMemberId", "" + member.Id, "customerId", "0",
                "remark", "", "pics", "", "addMemberId", "" + member.Id);

        ContractActivity contracts = open(ContractActivity.class, new Intent());
        click(contracts, R.id.iv_add);
        Activity add = next(contracts);
        assertEquals(ContractAddActivity.class, add.getClass());
        // Customer position 0 is the one customer posted above.
        choose(add, R.id.ll_customer, CustomerActivity.class, 0);
        assertEquals("华信商贸", textOf(add, R.id.item_customer));
        choose(add, R.id.ll_project, ProjectManagerActivity.class, 1);
        assertEquals("官网改版", textOf(add, R.id.item_project));
        type(add, R.id.et_contractTitle, "网站建设合同");
        type(add, R.id.et_code, "HT-001");
        type(add, R.id.et_amount, "50000");
        // The date fields take typed text directly, without a date picker.
        type(add, R.id.item_start, "2024-03-01");
        type(add, R.id.item_end, "2024-12-31");
        click(add, R.id.iv_save);
        waitFor(() -> server.store.all("contract").size() == 1);
        Rec stored = server.store.all("contract").get(0);
        // The contract must store the ids of the chosen customer and of 官网改版, the first stored
        // project, plus the manager's company.
        assertEquals(server.store.all("customer").get(0).id(), stored.i("CustomerId"));
        assertEquals(server.store.all("project").get(0).id(), stored.i("ProjectId"));
        assertEquals(member.CompanyId, stored.i("CompanyId"));

        Activity list = open(ContractActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals("HT-001", ((ContractBean) lv.getItemAtPosition(0)).Code);
        lv.performItemClick(null, 0, 0);
        Activity detail = next(list);
        assertEquals(ContractDetailActivity.class, detail.getClass());
        TextView project = detail.findViewById(R.id.item_project);
        waitFor(() -> project.getText().toString().equals("官网改版"));
        assertEquals("HT-001", textOf(detail, R.id.item_code));
        assertEquals("华信商贸", textOf(detail, R.id.item_customer));
        // The creator line begins with the member's name followed by " 于 ".
        assertTrue(textOf(detail, R.id.tv_creater).startsWith("张三 于 "));

        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        assertEquals(ContractEditActivity.class, edit.getClass());
        assertEquals("50000", textOf(edit, R.id.et_amount));
        // Position 0 in the project chooser is 门店系统, so after saving the contract must point at
        // the second stored project, and the end date typed when adding must survive the edit.
        choose(edit, R.id.ll_project, ProjectManagerActivity.class, 0);
        type(edit, R.id.et_contractTitle, "门店系统合同");
        click(edit, R.id.iv_save);
        waitFor(() -> stored.s("Title").equals("门店系统合同"));
        assertEquals(server.store.all("project").get(1).id(), stored.i("ProjectId"));
        assertEquals("2024-12-31", stored.s("EndTime"));

        // The detail screen is still open after the editor finished; its delete also goes through
        // the confirm dialog.
        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        assertTrue(server.store.all("contract").isEmpty());
    }

    @Test
    public void anEditWithAStoredPictureRefusesAnEmptyTitleAndSendsThePictureAgain() throws Exception {
        // The contract is stored with pictureBase64() as its picture, so the editor starts with
        // one stored picture.
        post("AddContract", "title", "网站建设合同", "code", "HT-001", "startTime", "", "endTime", "", "customerId", "0",
                "addMemberId", "" + member.Id, "price", "", "remark", "", "pic", pictureBase64(), "projectId", "0");
        Rec stored = server.store.all("contract").get(0);
        Activity detail = open(ContractDetailActivity.class, new Intent().putExtra("ContractId", stored.id()));
        waitFor(() -> textOf(detail, R.id.item_code).equals("HT-001"));
        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        // the checks run on the picture's download thread
        type(edit, R.id.et_contractTitle, "");
        click(edit, R.id.iv_save);
        // The empty title is refused with a toast and the editor stays open, so the toast is
        // polled for with waitFor.
        waitFor(() -> "请输入合同标题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_contractTitle, "网站合同");
        click(edit, R.id.iv_save);
        waitFor(edit::isFinishing);
        assertEquals("网站合同", stored.s("Title"));
        // After the valid save the stored contract again holds exactly one picture, the one
        // fetched and sent back.
        assertEquals(1, stored.<String>list("ContractImage").size());
    }

    @Test
    public void aStoredPictureThatCannotBeFetchedStopsTheSaveAndKeepsTheAddTile() throws Exception {
        post("AddContract", "title", "网站建设合同", "code", "HT-001", "startTime", "", "endTime", "", "customerId", "0",
                "addMemberId", "" + member.Id, "price", "", "remark", "", "pic", "/Files/Image/gone.jpg", "projectId", "0");
        Activity detail = open(ContractDetailActivity.class, new Intent().putExtra("ContractId", server.store.all("contract").get(0).id()));
        waitFor(() -> textOf(detail, R.id.item_code).equals("HT-001"));
        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        GridView grid = edit.findViewById(R.id.mgv);
        // The grid holds two tiles, the stored picture and the add tile.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        click(edit, R.id.iv_save);
        // Saving stops with the fetch-failure toast, the editor stays open and the grid keeps both
        // tiles.
        waitFor(() -> "获取网络图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** Taps the row that opens a chooser, picks its row at position and hands the answer back. */
    private void choose(Activity from, int row, Class<?> chooserClass, int position) {
        click(from, row);
        Activity chooser = chooser(from);
        assertEquals(chooserClass, chooser.getClass());
        ListView lv = chooser.findViewById(R.id.lv);
        // The wait only checks that the chooser's list has loaded, so position must exist in the
        // list it loads.
        waitFor(() -> lv.getAdapter() != null);
        lv.performItemClick(null, position, 0);
        answer(from, chooser);
    }
}
