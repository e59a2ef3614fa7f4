/*
 * Shows the process-approval hub: counts of the member's own, pending and copied requests, entries
 * that open those lists, and buttons that open one add screen per request type. The signed-in
 * member is read before the views are set up. That member decides whether the manager link
 * replaces the own-requests entry, and its Id is used to query the counts. Counts are fetched in
 * onResume, so they reload on first show and again each time the user comes back from a list or
 * add screen. Each click on a bound view goes through onClickEvent, which finishes the screen,
 * opens a list with a type code, or starts an add screen.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.ProcessCountBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.Map;

public class ProcessApprovalActivity extends BaseActivity {

    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_title) TextView tv_title;

    @BindView(R.id.ll_myApply) LinearLayout ll_myApply;
    @BindView(R.id.ll_waitApproval) LinearLayout ll_waitApproval;
    @BindView(R.id.ll_copy) LinearLayout ll_copy;

    @BindView(R.id.tv_myApply) TextView tv_myApply;
    @BindView(R.id.tv_waitApproval) TextView tv_waitApproval;
    @BindView(R.id.tv_copy) TextView tv_copy;
    @BindView(R.id.tv_manager) TextView tv_manager;

    @BindView(R.id.ptr) PtrClassicFrameLayout ptr;

    @BindView(R.id.tv_common) TextView tv_common;

    @BindView(R.id.tv_processApply) TextView tv_processApply;
    @BindView(R.id.ll_leave) LinearLayout ll_leave;
    @BindView(R.id.tv_leave) TextView tv_leave;
    @BindView(R.id.ll_overwork) LinearLayout ll_overwork;
    @BindView(R.id.tv_overwork) TextView tv_overwork;
    @BindView(R.id.ll_reimburse) LinearLayout ll_reimburse;
    @BindView(R.id.tv_reimburse) TextView tv_reimburse;
    @BindView(R.id.ll_business) LinearLayout ll_business;
    @BindView(R.id.tv_business) TextView tv_business;
    @BindView(R.id.ll_expense) LinearLayout ll_expense;
    @BindView(R.id.tv_expense) TextView tv_expense;
    @BindView(R.id.ll_officialSeal) LinearLayout ll_officialSeal;
    @BindView(R.id.tv_officialSeal) TextView tv_officialSeal;
    @BindView(R.id.ll_caruse) LinearLayout ll_caruse;
    @BindView(R.id.ll_others) LinearLayout ll_others;
    @BindView(R.id.tv_caruse) TextView tv_caruse;

    @BindView(R.id.tv_myApplyCount) TextView tv_myApplyCount;
    @BindView(R.id.tv_waitApprovalCount) TextView tv_waitApprovalCount;
    @BindView(R.id.tv_copyCount) TextView tv_copyCount;

    @BindView(R.id.tv_others) TextView tv_others;

    /**
     * Signed-in member, filled by dealLogicBeforeInitView; it must be non-null by the time
     * dealLogicAfterInitView reads IsManager and getProcessCount reads Id.
     */
    private MemberInfo memberInfo;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_process_approval);
        // Binding has to follow setContentView: it looks up every annotated id among the window's
        // views and throws if one is missing. Swapping these two lines, or removing a bound id
        // from the layout, fails as soon as the screen starts.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        // Headings and the three count numbers use heiti; the item labels below use tf.
        tv_title.setTypeface(heiti);
        tv_common.setTypeface(heiti);
        tv_processApply.setTypeface(heiti);
        tv_myApplyCount.setTypeface(heiti);
        tv_waitApprovalCount.setTypeface(heiti);
        tv_copyCount.setTypeface(heiti);

        tv_myApply.setTypeface(tf);
        tv_waitApproval.setTypeface(tf);
        tv_copy.setTypeface(tf);
        tv_manager.setTypeface(tf);
        tv_leave.setTypeface(tf);
        tv_overwork.setTypeface(tf);
        tv_reimburse.setTypeface(tf);
        tv_business.setTypeface(tf);
        tv_expense.setTypeface(tf);
        tv_officialSeal.setTypeface(tf);
        tv_caruse.setTypeface(tf);
        tv_others.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Members with IsManager 1, or holding the ProcessApprovalManager authority, get the
        // manager link instead of the own-requests entry. For example, IsManager 0 without that
        // authority shows ll_myApply and hides tv_manager. The two views are always set opposite
        // to each other.
        if (memberInfo.IsManager == 1 ||
                AuthorityUtils.hasAuth(mContext, Authority.ProcessApprovalManager)){
            tv_manager.setVisibility(View.VISIBLE);
            ll_myApply.setVisibility(View.GONE);
        }else {
            tv_manager.setVisibility(View.GONE);
            ll_myApply.setVisibility(View.VISIBLE);
        }

        // Each pull callback calls refreshComplete at once, and the check methods hide the header
        // or footer. A pull in either direction therefore ends straight away without loading
        // anything, and the counts change only through onResume.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                footer.setVisibility(View.GONE);
                frame.refreshComplete();
                return true;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                header.setVisibility(View.GONE);
                frame.refreshComplete();
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once during setup keeps the counts current after returning
        // from an add screen started with request code 120, or from a list.
        getProcessCount();
    }

    @OnClick({R.id.iv_back, R.id.ll_myApply, R.id.ll_waitApproval, R.id.ll_copy, R.id.tv_manager,
            R.id.ll_leave, R.id.ll_overwork, R.id.ll_reimburse, R.id.ll_business, R.id.ll_expense,
            R.id.ll_officialSeal, R.id.ll_caruse, R.id.ll_others})
    @Override
    public void onClickEvent(View view) {
        Intent intent;
        // Only ids listed in the @OnClick annotation reach this switch. For example, a tap on
        // ll_myApply opens the list with type 0.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_myApply:
                gotoDetail(0, "我申请的单据");
                break;
            case R.id.ll_waitApproval:
                gotoDetail(1, "等待我审批的单据");
                break;
            case R.id.ll_copy:
                gotoDetail(2, "抄送给我的单据");
                break;
            case R.id.tv_manager:
                startActivity(new Intent(mContext, ProcessManagerActivity.class));
                break;

            // Every add screen is started for a result with request code 120; the counts shown
            // here are refreshed by onResume when that screen closes.
            case R.id.ll_leave:
                intent = new Intent(mContext, LeaveAddActivity.class);
                startActivityForResult(intent, 120);
                break;
            case R.id.ll_overwork:
                intent = new Intent(mContext, ExtraWorkAddActivity.class);
                startActivityForResult(intent, 120);
                break;
            case R.id.ll_reimburse:
                intent = new Intent(mContext, ReimburseAddActivity.class);
                startActivityForResult(intent, 120);
                break;
            case R.id.ll_business:
                intent = new Intent(mContext, BusinessAddActivity.class);
                startActivityForResult(intent, 120);
                break;
            case R.id.ll_expense:
                intent = new Intent(mContext, ExpenseAddActivity.class);
                startActivityForResult(intent, 120);
                break;
            case R.id.ll_officialSeal:
                intent = new Intent(mContext, OfficialSealAddActivity.class);
                startActivityForResult(intent, 120);
                break;
            case R.id.ll_caruse:
                intent = new Intent(mContext, CarApplyAddActivity.class);
                startActivityForResult(intent, 120);
                break;
            case R.id.ll_others:
                intent = new Intent(mContext, OtherProcessApplyAddActivity.class);
                startActivityForResult(intent, 120);
                break;
        }
    }

    /**
     * Opens the shared list screen for one of three lists. The callers pass type 0 for own
     * requests, 1 for awaiting approval and 2 for copied, with the heading text in Title.
     */
    private void gotoDetail(int type, String title){
        Intent intent = new Intent(mContext, ProcessApprovalDetailActivity.class);
        intent.putExtra("Type", type);
        intent.putExtra("Title", title);
        startActivity(intent);
    }

    private void getProcessCount(){
        // The member id is sent as text; for example, an Id of 42 becomes "42".
        Map<String, String> map = new HashMap<>();
        map.put("memberId", "" + memberInfo.Id);
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetProcessCount", map,
                new MyResultCallback<ProcessCountBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure only showSystemError runs; the count views keep whatever they showed
                // before.
                showSystemError();
            }

            @Override
            public void onResponse(ProcessCountBean response) {
                Log.i("GetProcessCount",response.toString());
                // Any Code other than 0 leaves the counts unchanged. With Code 0, each number is
                // appended to an empty string so setText always receives text; the int overload of
                // setText would treat a number as a resource id.
                if (response.Code == 0){
                    tv_myApplyCount.setText(response.ApplyCount + "");
                    tv_waitApprovalCount.setText(response.CheckCount+"");
                    tv_copyCount.setText(response.CopyCount+"");
                }
            }
        });
    }
}
