/*
 * Shows a paged list of approval processes fetched from the GetProcessList service for the list
 * kind passed in the "Type" extra, and opens the matching detail screen when an entry is tapped.
 * Pull-down refresh, onResume and the load-more gesture all go through getProcessList, steered by
 * the shared pageIndex and isMore fields: page 1 replaces the rows and later pages append to them.
 * The isReload flag lets a return from a tapped entry skip the automatic reload, while
 * MyApplication.isRefresh forces one. Lists of kind 2 also report each opened entry as read, and
 * only kind 0 offers the apply button.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.ProcessAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.ProcessBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessApprovalDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tv_apply)
    TextView tv_apply;

    /**
     * Recreated on every successful non-empty page, because each response builds a new adapter
     * over processBeans.
     */
    private ProcessAdapter processAdapter;
    private MemberInfo memberInfo;
    /**
     * Rows shown so far: page 1 replaces the list and later pages extend it. The item click
     * handler indexes into it, so it must stay in step with the adapter.
     */
    private List<ProcessBean> processBeans;
    /**
     * List kind from the "Type" extra. It is sent to the server and also decides the apply button
     * and the mark-as-read call.
     */
    private int type = 0;
    private String title = "";
    private Typeface tf;
    /**
     * 1-based number of the last requested page. Refresh and onResume reset it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Last IsMore flag from the server, which gates the load-more gesture and its footer. It is
     * cleared when a page comes back empty.
     */
    private boolean isMore = false;
    /**
     * False only between tapping an entry and the next onResume, so coming back from a detail
     * screen keeps the current list and scroll position.
     */
    private boolean isReload = true;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_process_approval_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
        // Defaults to 0 when the extra is missing, and kind 0 shows the apply button.
        type = getIntent().getIntExtra("Type", 0);
        title = getIntent().getStringExtra("Title");
        tv_title.setText(title);
        if(type == 0){
            tv_apply.setVisibility(View.VISIBLE);
        }else{
            tv_apply.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_apply.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {

        // The same header object is both the drawn header view and a UI handler that follows the
        // pull state.
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advances before the request so getProcessList sends the next page number;
                // onError steps it back if that request fails.
                pageIndex++;
                getProcessList();
                // Ends the pull gesture right away; the list changes later, when the asynchronous
                // response arrives.
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Showing or hiding the footer here keeps the load-more indicator in line with
                // whether the server reported more pages.
                if (isMore) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }
                return isMore;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Removes the end-of-list footer first, because a later page that ends the list
                // adds it again and it must not be attached twice.
                lv.removeFooterView(view);
                pageIndex = 1;
                getProcessList();
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set elsewhere, for example after ProcessDetailActivity deletes a rule. It
        // forces a reload from page 1 and is cleared here so it fires only once.
        if(MyApplication.isRefresh){
            MyApplication.isRefresh = false;
            pageIndex = 1;
            lv.removeFooterView(view);
            getProcessList();
        }else{
            // isReload starts true, so the first resume loads page 1. It is false only when
            // resuming from a tapped entry; that resume skips the reload and re-arms the flag so
            // later resumes reload again.
            if(isReload) {
                pageIndex = 1;
                lv.removeFooterView(view);
                getProcessList();
            }else{
                isReload = true;
            }
        }
    }


    @OnClick({R.id.iv_back,R.id.tv_apply})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.tv_apply:
                // A DepartmentId of 0 blocks applying with a toast; otherwise the process type
                // picker opens in apply mode.
                if(memberInfo.DepartmentId == 0){
                    showToast("尚未未分配部门,无法申请");
                }else{
                    Intent intent = new Intent(mContext,ProcessTypeActivity.class);
                    intent.putExtra("isApply",true);
                    startActivity(intent);
                }
                break;
        }

    }

    private void getProcessList() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberInfo.Id+"");
        params.put("pageIndex",pageIndex+"");
        params.put("type",type+"");
        // Captures the page this request is for, since pageIndex may change before the response
        // arrives.
        final int requestPage = pageIndex;
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetProcessList", params, new MyResultCallback<com.lanbevio.huban.entity.Process>() {
            @Override
            public void onError(Request request, Exception e) {
                // Steps back a failed load-more so the next pull asks for the same page again. For
                // example, a failure on page 3 leaves pageIndex at 2. Page 1 is never lowered.
                if(pageIndex > 1){
                    pageIndex--;
                }
                showSystemError();
            }

            @Override
            public void onResponse(com.lanbevio.huban.entity.Process response) {
                Log.i("GetProcessList", response.toString());
                // Drops a stale later page. If a refresh reset pageIndex to 1 while, say, page 2
                // was in flight, appending page 2 to the fresh list would mix old rows into new
                // ones.
                if(requestPage > 1 && pageIndex == 1){
                    return;
                }
                if (response.Code == 0) {
                    if(response.List.size() > 0) {
                        isMore = response.IsMore;
                        // Page 1 takes the response list itself; later pages append to it, so
                        // processBeans already holds earlier pages here.
                        if(requestPage == 1){
                            processBeans = response.List;
                        }else{
                            processBeans.addAll(response.List);
                        }
                        // Saves the scroll position before setAdapter resets the list to the top,
                        // and restores it only for appended pages so the user keeps their place.
                        int firstVisible = lv.getFirstVisiblePosition();
                        View firstChild = lv.getChildAt(0);
                        int firstTop = firstChild == null ? 0 : firstChild.getTop();
                        processAdapter = new ProcessAdapter(mContext,processBeans,type);
                        lv.setAdapter(processAdapter);
                        if(requestPage > 1){
                            lv.setSelectionFromTop(firstVisible, firstTop);
                        }
                        lv.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Positions at or past the row count belong to the end-of-list
                                // footer and are ignored.
                                if(position >= processBeans.size()){
                                    return;
                                }
                                // Tells onResume not to reload when the user comes back from the
                                // detail screen.
                                isReload = false;
                                ProcessBean processBean = processBeans.get(position);
                                // In list kind 2, opening an entry also reports it as read to the
                                // server, without waiting for the reply.
                                if(type == 2) {
                                    setProcessCopyRead(processBean);
                                }
                                // Process types 1 to 8 each open their own detail screen, passing
                                // VoucherId under a screen-specific extra key; any other type does
                                // nothing.
                                switch(processBean.Type){
                                    case 1:
                                        Intent intent_leave = new Intent(mContext,LeaveDetailActivity.class);
                                        intent_leave.putExtra("LeaveId",processBean.VoucherId);
                                        startActivity(intent_leave);
                                        break;
                                    case 2:
                                        Intent intent_extra = new Intent(mContext,ExtraWorkDetailActivity.class);
                                        intent_extra.putExtra("ExtraWorkId",processBean.VoucherId);
                                        startActivity(intent_extra);
                                        break;
                                    case 3:
                                        Intent intent_reimburse = new Intent(mContext,ReimburseDetailActivity.class);
                                        intent_reimburse.putExtra("ReimburseId",processBean.VoucherId);
                                        startActivity(intent_reimburse);
                                        break;
                                    case 4:
                                        Intent intent_business = new Intent(mContext,BusinessDetailActivity.class);
                                        intent_business.putExtra("BusinessId",processBean.VoucherId);
                                        startActivity(intent_business);
                                        break;
                                    case 5:
                                        Intent intent_expense = new Intent(mContext,ExpenseDetailActivity.class);
                                        intent_expense.putExtra("ExpenseId",processBean.VoucherId);
                                        startActivity(intent_expense);
                                        break;
                                    case 6:
                                        Intent intent_seal = new Intent(mContext,OfficialSealDetailActivity.class);
                                        intent_seal.putExtra("OfficialSealId",processBean.VoucherId);
                                        startActivity(intent_seal);
                                        break;
                                    case 7:
                                        Intent intent_car = new Intent(mContext,CarApplyDetailActivity.class);
                                        intent_car.putExtra("CarApplyId",processBean.VoucherId);
                                        startActivity(intent_car);
                                        break;
                                    case 8:
                                        Intent intent_other = new Intent(mContext,OtherProcessDetailActivity.class);
                                        intent_other.putExtra("OtherProcessId",processBean.VoucherId);
                                        startActivity(intent_other);
                                        break;
                                }
                            }
                        });
                        // A later page that ends the list shows the end footer; page 1 never gets
                        // it here.
                        if(requestPage > 1 && !isMore){
                            lv.addFooterView(view);
                        }
                    }else{
                        // An empty page ends paging. On page 1 it swaps the list for the no-data
                        // image; on later pages it adds the end footer.
                        isMore = false;
                        if(requestPage > 1){
                            lv.addFooterView(view);
                        }else{
                            lv.setVisibility(View.GONE);
                            iv_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A non-zero Code leaves the current rows and isMore as they were.
                    showToast("获取流程审批信息失败,请重试");
                }

            }

        });

    }

    /**
     * Posts the entry's voucher id, the member id and the process type. The result and any error
     * are only logged, so a failure here does not stop the detail screen from opening.
     */
    private void setProcessCopyRead(ProcessBean processBean) {
        Map<String, String> params = new HashMap<>();
        params.put("voucherId", processBean.VoucherId +"");
        params.put("memberId", memberInfo.Id + "");
        params.put("processType", processBean.Type + "");
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/SetProcessCopyRead", params, new MyResultCallback<Code>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i("SetProcessCopyRead",String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Code response) {
                Log.i("GetProcessList", response.toString());
                int code = response.Code;

            }

        });

    }

}
