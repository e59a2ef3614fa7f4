/*
 * Shows a paged, searchable list of process rules for the signed-in member's company, and opens
 * the detail or add screen from it. getProcessRuleList posts the page number, company id and
 * search text. Its callback replaces the list for page 1 or appends to it for later pages,
 * rebuilding the adapter each time. Pull-down refresh, the search action and onResume reset
 * pageIndex to 1 before fetching, and load-more raises it. pageIndex, isMore and isReload are
 * shared by these triggers and the asynchronous callback, which compares the page it asked for
 * with the current pageIndex to drop stale responses and undo failed page changes.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.lanbevio.huban.adapter.ProcessManagerAdapter;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.ProcessRule;
import com.lanbevio.huban.entity.ProcessRuleBean;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessManagerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;

    private Typeface tf;

    private ProcessManagerAdapter adapter;

    private MemberInfo memberInfo;

    private List<ProcessRuleBean> processRuleBeans;

    /**
     * Next page to request, starting at 1; refresh, search and onResume set it back to 1, and only
     * load-more raises it.
     */
    private int pageIndex = 1;
    /**
     * When true, onResume reloads page 1; an item click clears it so returning from the detail
     * screen keeps the list and scroll position, and that onResume sets it back to true.
     */
    private boolean isReload=true;
    /**
     * Taken from the last non-empty response, and cleared when a later page comes back empty. It
     * decides both whether load-more runs and whether the footer shows.
     */
    private boolean isMore = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_process_manager);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();

        // Read once here; its CompanyId goes into every list request.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_search.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The footer shows only while more pages are expected, so it disappears once a
                // later page comes back empty.
                if (isMore) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }
                return isMore;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Raised before the request so the callback sees this page as requestPage; a
                // failed request lowers it again.
                pageIndex++;
                getProcessRuleList();
                // The pull indicator closes at once while the request is still running; the list
                // changes later, in the callback.
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list cannot scroll further up, so pulling
                // mid-list scrolls the list instead.
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, lv, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 also makes any load-more response still in flight discard itself.
                pageIndex = 1;
                getProcessRuleList();
                frame.refreshComplete();
            }
        });
        // header serves as both the visible header and a UI handler, so it follows the pull
        // progress.
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done or an Enter key-down each start a search; checking ACTION_DOWN keeps
                // one Enter press from firing twice, on down and on up.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    pageIndex = 1;
                    getProcessRuleList();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // isRefresh is an application-wide flag, reset here so only the first resume after it is
        // set forces a reload.
        if (MyApplication.isRefresh) {
            MyApplication.isRefresh = false;
            pageIndex = 1;
            // The footer is removed before reloading so it does not stay under a fresh page 1.
            lv.removeFooterView(view);
            getProcessRuleList();
        } else {
            if (isReload) {
                pageIndex = 1;
                lv.removeFooterView(view);
                getProcessRuleList();
            } else {
                // This resume is the return from the detail screen, so the list is left as is and
                // the next resume reloads again.
                isReload = true;
            }
        }
    }

    @OnClick({R.id.iv_add, R.id.iv_back})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                startActivity(new Intent(mContext,ProcessAddActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取流程列表
     */
    private void getProcessRuleList() {
        String searchKey = et_search.getText().toString().trim();
        // Captured because pageIndex can change before the response arrives; the callbacks compare
        // the two to tell which request they belong to.
        final int requestPage = pageIndex;

        Map<String, String> sendMap = new HashMap<String, String>();
        sendMap.put("pageIndex", pageIndex + "");
        sendMap.put("companyId", memberInfo.CompanyId + "");
        sendMap.put("key", searchKey);
        OkHttpClientManager.postAsyn("http://service.example/AppService.svc/GetProcessRuleList", sendMap, new MyResultCallback<ProcessRule>() {

            @Override
            public void onError(Request request, Exception e) {
                // The increment is undone only for a load-more that is still the latest request.
                // For example, if page 3 fails while pageIndex is 3, it drops to 2 and the next
                // load-more asks for 3 again; if a refresh already set it to 1, it is left alone.
                if (requestPage > 1 && requestPage == pageIndex) {
                    pageIndex--;
                }
                showSystemError();
            }

            @Override
            public void onResponse(ProcessRule rule) {
                Log.i("GetProcessRuleList", rule.toString());
                // A later page arriving after a refresh has reset pageIndex is stale, and
                // appending it would mix it into the new page-1 list.
                if (requestPage > 1 && pageIndex == 1) {
                    return;
                }
                // Code 0 is taken as success; any other code shows a failure toast and leaves the
                // list unchanged.
                if (rule.Code == 0) {
                    if (rule.List.size() > 0) {
                        isMore=rule.IsMore;
                        // Page 1 replaces the list, so a new search or refresh starts over; later
                        // pages append to it.
                        if (requestPage == 1) {
                            processRuleBeans=rule.List;
                        }else{
                            processRuleBeans.addAll(rule.List);
                        }

                        lv.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);

                        // The scroll position is saved before the adapter is replaced, because
                        // setting a new adapter returns the list to the top.
                        int firstPosition = lv.getFirstVisiblePosition();
                        View firstChild = lv.getChildAt(0);
                        int firstTop = firstChild == null ? 0 : firstChild.getTop();
                        adapter=new ProcessManagerAdapter(mContext,processRuleBeans);
                        lv.setAdapter(adapter);
                        // Restored only for appended pages: for example, a first visible row 12
                        // with its top at -30 px comes back to the same spot, while page 1 stays
                        // at the top.
                        if (requestPage > 1) {
                            lv.setSelectionFromTop(firstPosition, firstTop);
                        }
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Keeps onResume from reloading when the detail screen closes.
                                isReload=false;
                                Intent intent=new Intent(mContext,ProcessDetailActivity.class);
                                intent.putExtra("ProcessRuleBean",(Serializable)processRuleBeans.get(position));
                                startActivity(intent);
                            }
                        });
                    } else if (requestPage > 1) {
                        // An empty later page ends paging without touching the rows already shown.
                        isMore = false;
                    } else {
                        // An empty first page means no results for this company and search text,
                        // so the placeholder image replaces the list.
                        lv.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast("获取流程信息失败,请重试");
                }
            }
        });
    }
}
