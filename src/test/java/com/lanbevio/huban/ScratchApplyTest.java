package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanbevio.huban.activity.Main.*;

import org.junit.Test;

import appservice.Rec;

public class ScratchApplyTest extends ApplyScreens {

    void run(int type, Class<? extends Activity> detailCls, String extra, String add, String... fields) throws Exception {
        addRule(type, "1^甲|2^乙");
        int step = server.store.all("processStep").get(0).id();
        String[] base = {"memberId", "" + liSi, "stepId", "" + step, "reason", "原因", "pics", "",
                "checkMemberIds", "" + manager.Id, "copyMemberIds", "" + wangWu};
        String[] all = new String[base.length + fields.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(fields, 0, all, base.length, fields.length);
        post(add, all);
        signIn(LI_SI);
        Rec v = server.store.all("voucher").get(0);
        Activity detail = open(detailCls, new Intent().putExtra(extra, v.id()));
        waitFor(() -> text(detail, R.id.item_reason).equals("原因"));
        click(detail, R.id.iv_edit);
        Activity edit = next(detail);
        waitFor(() -> text(edit, R.id.et_reason).equals("原因"));
        System.out.println("EDIT OPENED " + edit.getClass().getSimpleName());
        type(edit, R.id.et_reason, "新原因");
        pickApprovers(edit, 1, 1);
        click(edit, R.id.iv_save);
        waitFor(edit::isFinishing);
        assertEquals("新原因", v.s("Reason"));
        System.out.println("AFTER EDIT " + v);
        click(detail, R.id.iv_delete);
        clickInDialog("确定");
        waitFor(detail::isFinishing);
        assertTrue(server.store.all("voucher").isEmpty());
    }

    @Test public void t2() throws Exception { run(2, ExtraWorkDetailActivity.class, "ExtraWorkId", "AddExtraWork", "startTime", "2024-05-06 18:00", "endTime", "2024-05-06 20:00"); }
    @Test public void t3() throws Exception { run(3, ReimburseDetailActivity.class, "ReimburseId", "AddReimburse", "amount", "300"); }
    @Test public void t4() throws Exception { run(4, BusinessDetailActivity.class, "BusinessId", "AddBusiness", "startTime", "2024-05-06 18:00", "endTime", "2024-05-08 20:00", "daysCount", "3", "fee", "100", "remark", "r"); }
    @Test public void t5() throws Exception { run(5, ExpenseDetailActivity.class, "ExpenseId", "AddExpense", "fee", "300"); }
    @Test public void t6() throws Exception { run(6, OfficialSealDetailActivity.class, "OfficialSealId", "AddOfficialSeal", "type", "3"); }
    @Test public void t7() throws Exception { run(7, CarApplyDetailActivity.class, "CarApplyId", "AddCarApply", "carName", "商务车", "start", "2024-05-06 18:00", "end", "2024-05-06 20:00"); }
    @Test public void t8() throws Exception { run(8, OtherProcessDetailActivity.class, "OtherProcessId", "AddOtherProcess"); }
}
