/*
 * Robolectric tests of the approval flow reached from the approvals hub. They cover the counts and
 * lists seen by the approver, the applicant and the copied member, agreeing and naming the next
 * step's approvers, rejecting to an earlier step or to the applicant, marking a copy read, and the
 * route from an opened push notification. Most tests start from the same seeded two-step leave and
 * switch the signed-in member between calls, because who is signed in decides what the detail
 * screen offers. Progress is checked through the voucher's approval rows and its CurrentStepId and
 * State fields.
 */
package com.lanbevio.huban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lanbevio.huban.activity.Main.LeaveDetailActivity;
import com.lanbevio.huban.activity.Main.ProcessApprovalActivity;
import com.lanbevio.huban.activity.Main.ProcessApprovalDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import appservice.Rec;

public class ApprovalTest extends ApplyScreens {

    @Test
    public void theListsShowTheDocumentsWithTheirCounts() throws Exception {
        // Two documents wait for the manager: the leave and an expense on a one-step rule.
        leave();
        addRule(5, "1^财务");
        post("AddExpense", "memberId", "" + liSi, "stepId", "" + step("财务"), "reason", "团建", "fee", "800", "pics", "",
                "checkMemberIds", "" + manager.Id, "copyMemberIds", "" + wangWu);

        // the approver: both wait for him; a tap opens the document of its type
        Activity approvals = open(ProcessApprovalActivity.class, new Intent());
        // The manager is still signed in from setup, so these counts are the manager's.
        waitFor(() -> textOf(approvals, R.id.tv_waitApprovalCount).equals("2"));
        assertEquals("0", textOf(approvals, R.id.tv_myApplyCount));
        assertEquals("0", textOf(approvals, R.id.tv_copyCount));
        click(approvals, R.id.ll_waitApproval);
        Activity list = next(approvals);
        ListView rows = list.findViewById(R.id.lv);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 0 is the newest document, the expense, so row 1 opens the leave.
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals("李四的费用申请", textOf(newest, R.id.tv_name));
        assertEquals("待审批", textOf(newest, R.id.tv_status));
        rows.performItemClick(null, 1, 1);
        Activity detail = next(list);
        assertEquals(LeaveDetailActivity.class, detail.getClass());
        waitFor(() -> textOf(detail, R.id.item_reason).equals("家事"));
        // ll_button holds agree and disagree and is shown only to a member who may act on the
        // document.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_button).getVisibility());

        // the applicant: both hers, in progress; she may not approve her own
        signIn(LI_SI, "123456");
        Activity mine = open(ProcessApprovalActivity.class, new Intent());
        waitFor(() -> textOf(mine, R.id.tv_myApplyCount).equals("2"));
        assertEquals("0", textOf(mine, R.id.tv_waitApprovalCount));
        click(mine, R.id.ll_myApply);
        Activity own = next(mine);
        ListView ownRows = own.findViewById(R.id.lv);
        waitFor(() -> ownRows.getAdapter() != null);
        assertEquals("审批中", textOf(ownRows.getAdapter().getView(1, null, ownRows), R.id.tv_status));
        ownRows.performItemClick(null, 1, 1);
        Activity ownDetail = next(own);
        waitFor(() -> textOf(ownDetail, R.id.item_reason).equals("家事"));
        assertEquals(View.GONE, ownDetail.findViewById(R.id.ll_button).getVisibility());
    }

    @Test
    public void anApproverAgreesAndNamesTheNextStepsApprovers() throws Exception {
        Rec leave = leave();
        Activity agree = agreeOrDisagree(leave, R.id.btn_agree);
        assertEquals(leave.s("OrderNo"), textOf(agree, R.id.item_orderNo));
        assertEquals("总经理", textOf(agree, R.id.item_submitTo));
        pickApproversOn(agree, R.id.ll_auditor, 1, 1);
        type(agree, R.id.et_auditIdea, "同意");
        click(agree, R.id.iv_save);
        waitFor(agree::isFinishing);
        // The manager's row turns to 1, a waiting row for wangWu at 总经理 is added, and
        // CurrentStepId moves to that step.
        assertEquals(Arrays.asList(manager.Id + ":部门经理:1", wangWu + ":总经理:0"), rows(leave));
        assertEquals(step("总经理"), leave.i("CurrentStepId"));

        // the last step's approver names no one and passes the document
        signIn(WANG_WU, "123456");
        Activity last = agreeOrDisagree(leave, R.id.btn_agree);
        // The last step has no next step, so the submit-to row is hidden.
        assertEquals(View.GONE, last.findViewById(R.id.ll_submitTo).getVisibility());
        click(last, R.id.iv_save);
        waitFor(last::isFinishing);
        assertEquals(Arrays.asList(manager.Id + ":部门经理:1", wangWu + ":总经理:1"), rows(leave));
        // Passing the last step sets CurrentStepId to 0 and State to 1.
        assertEquals(0, leave.i("CurrentStepId"));
        assertEquals(1, leave.i("State"));
    }

    @Test
    public void anApproverRejectsToAnEarlierStepOrToTheApplicant() throws Exception {
        Rec leave = leave();
        // Agrees step 1 through the server, which puts the leave at the second step with wangWu as
        // approver.
        post("PassLeave", "voucherId", "" + leave.id(), "memberId", "" + manager.Id, "stepId", "" + step("部门经理"),
                "remark", "", "nextStepId", "" + step("总经理"), "checkMemberIds", "" + wangWu);
        signIn(WANG_WU, "123456");
        Activity reject = agreeOrDisagree(leave, R.id.btn_disagree);
        // Row 1 of the reject-to list is the first step, 部门经理.
        pickRow(reject, R.id.ll_rejectTo, 1);
        assertEquals("部门经理", textOf(reject, R.id.item_rejectTo));
        type(reject, R.id.et_auditIdea, "再核实");
        click(reject, R.id.iv_save);
        waitFor(reject::isFinishing);
        // back to the step's earlier approver
        assertEquals(Arrays.asList(manager.Id + ":部门经理:1", wangWu + ":总经理:2", manager.Id + ":部门经理:0"), rows(leave));
        assertEquals(step("部门经理"), leave.i("CurrentStepId"));

        // at the first step there is nowhere to choose: back to the applicant, rejected
        signIn(ZHANG_SAN, "123456");
        Activity back = agreeOrDisagree(leave, R.id.btn_disagree);
        assertEquals(View.GONE, back.findViewById(R.id.ll_rejectTo).getVisibility());
        click(back, R.id.iv_save);
        waitFor(back::isFinishing);
        // Rejecting at step 1 marks that row 2 and adds a waiting row for the applicant with no
        // step. The voucher ends with State 2 and CurrentStepId 0.
        assertEquals(Arrays.asList(manager.Id + ":部门经理:1", wangWu + ":总经理:2", manager.Id + ":部门经理:2", liSi + "::0"),
                rows(leave));
        assertEquals(0, leave.i("CurrentStepId"));
        assertEquals(2, leave.i("State"));
    }

    @Test
    public void aCopyIsMarkedReadWhenOpened() throws Exception {
        Rec leave = leave();
        signIn(WANG_WU, "123456");
        Activity approvals = open(ProcessApprovalActivity.class, new Intent());
        waitFor(() -> textOf(approvals, R.id.tv_copyCount).equals("1"));
        click(approvals, R.id.ll_copy);
        Activity list = next(approvals);
        ListView rows = list.findViewById(R.id.lv);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("未读", textOf(rows.getAdapter().getView(0, null, rows), R.id.tv_status));
        rows.performItemClick(null, 0, 0);
        assertEquals(LeaveDetailActivity.class, next(list).getClass());
        // Opening the detail records the reader in CopyReadIds. The test polls because the request
        // completes later.
        waitFor(() -> ((List<?>) leave.get("CopyReadIds")).contains(wangWu));

        // Type 2 with this title opens the copied-to-me list directly, which now shows the row as
        // read.
        Activity again = open(ProcessApprovalDetailActivity.class, new Intent().putExtra("Type", 2).putExtra("Title", "抄送给我的单据"));
        ListView readRows = again.findViewById(R.id.lv);
        waitFor(() -> readRows.getAdapter() != null);
        assertEquals("已读", textOf(readRows.getAdapter().getView(0, null, readRows), R.id.tv_status));
    }

    @Test
    public void anOpenedNotificationLandsOnTheApprovals() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        // Runs the pending main-thread work so that the registered receiver handles the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue("nothing started", started != null);
        assertEquals(ProcessApprovalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0));
        // Starting an activity from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** 李四's leave, sent to the first step of a two-step rule with 张三 to approve and copied to 王五. */
    private Rec leave() throws Exception {
        addRule(1, "1^部门经理|2^总经理");
        post("AddLeave", "memberId", "" + liSi, "leaveType", "1", "stepId", "" + step("部门经理"), "reason", "家事",
                "startTime", "2024-05-06 09:00", "endTime", "2024-05-06 18:00", "daysCount", "1", "pics", "",
                "checkMemberIds", "" + manager.Id, "copyMemberIds", "" + wangWu);
        // The leave is the only voucher at this point, so it is row 0.
        return server.store.all("voucher").get(0);
    }

    private int step(String name) {
        // Returns the first step with that name. The names within these rules are distinct.
        return server.store.first("processStep", s -> s.s("Name").equals(name)).id();
    }

    /** The signed-in approver opens the leave and taps agree or disagree; the screen it opens. */
    private Activity agreeOrDisagree(Rec leave, int button) {
        Activity detail = open(LeaveDetailActivity.class, new Intent().putExtra("LeaveId", leave.id()));
        waitFor(() -> textOf(detail, R.id.item_reason).equals("家事"));
        // Fails early if the signed-in member may not act on this leave.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_button).getVisibility());
        click(detail, button);
        return next(detail);
    }
}
