/*
 * Shows a paged, pull-to-refresh list of the logged-in member's contracts fetched from a remote
 * service, and opens the add or detail screens from it. The base activity's lifecycle hooks set
 * the layout, load the member, and install the refresh and load-more handler. onResume and that
 * handler then reset or advance pageIndex and call getContract. The async callback compares the
 * page it sent with the current pageIndex to decide whether to replace the list, append to it, or
 * drop the result. isReload is cleared when a detail screen opens, so returning from it keeps the
 * list already shown.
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
import com.lanbevio.huban.adapter.ContractAdapter;
import com.lanbevio.huban.entity.Authority;
import com.lanbevio.huban.entity.Contract;
import com.lanbevio.huban.entity.ContractBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AuthorityUtils;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;
    /**
     * Set only from a non-empty response or an empty later page; checkCanDoLoadMore returns it, so
     * it alone decides whether a load-more can start.
     */
    private boolean isMore = false;//是否有更多
    /**
     * Starts at 1. It is advanced before a load-more request and stepped back when that request
     * fails.
     */
    private int pageIndex = 1;//当前页号
    private Typeface tf;
    private ContractAdapter adapter;
    private List<ContractBean> contractBeans;
    private MemberInfo memberInfo;
    /**
     * Sent as the start and end filters; nothing in this class changes them from empty.
     */
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间
    /**
     * Cleared only by an item click, so the next onResume after returning from a detail screen
     * skips one reload.
     */
    private boolean isReload = true;//是否重新加载

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_contract);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        // Read before the views exist because getContract needs its Id and CompanyId for every
        // request.
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The add button is visible only to members who hold the ContractManager authority.
        if (AuthorityUtils.hasAuth(mContext, Authority.ContractManager)) {
            iv_add.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.GONE);
        }

        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        /**
         * 下拉刷新、上拉加载更多监听
         */
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The footer follows isMore, so it disappears once the server reports no further
                // pages.
                if (isMore) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }
                return isMore;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // getContract captures this new value as requestPage, and its failure paths roll
                // it back.
                pageIndex++;
                getContract();
                // This is called right after the request is sent rather than when it answers, so
                // the indicator closes at once.
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                //刷新
                lv.removeFooterView(view);
                pageIndex = 1;
                getContract();
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so it forces only one reload and later resumes
        // fall through to the isReload check.
        if (MyApplication.isRefresh) {
            MyApplication.isRefresh = false;
            pageIndex = 1;
            lv.removeFooterView(view);
            getContract();
        } else {
            if(isReload) {
                pageIndex = 1;
                lv.removeFooterView(view);
                getContract();

            }else{
                isReload = true;
            }
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_add})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                startActivity(new Intent(mContext, ContractAddActivity.class));
                break;
        }
    }


    /**
     * 得到合同
     */
    private void getContract() {
        String Url = "http://appservice.example/AppService.svc/GetContractList";
        Map<String, String> map = new HashMap<>();
        // Every parameter is sent as a string, and the key filter is always empty.
        map.put("pageIndex", pageIndex + "");
        map.put("memberId", memberInfo.Id + "");
        map.put("companyId", memberInfo.CompanyId + "");
        map.put("start", startTime);
        map.put("end", endTime);
        map.put("key", "");
        // Captured so the callback knows which page this response belongs to, even if pageIndex
        // changes while the request is in flight.
        final int requestPage = pageIndex;
        // The response decides whether the list is replaced or appended to, based on the pageIndex
        // the request was sent with.
        OkHttpClientManager.postAsyn(Url, map, new BaseActivity.MyResultCallback<Contract>() {
            @Override
            public void onError(Request request, Exception e) {
                // Rolls back only if no newer action has changed pageIndex. For example, if a
                // load-more from 2 to 3 fails while pageIndex is still 3, it returns to 2. If a
                // refresh has reset it to 1 meanwhile, it is left alone.
                if (requestPage > 1 && requestPage == pageIndex) {
                    pageIndex--;
                }
                showSystemError();
            }

            @Override
            public void onResponse(Contract response) {
                Log.i("GetContractList", response.toString());
                // A later-page response that arrives after a refresh has reset pageIndex to 1 is
                // dropped, so it is not appended to the new first page.
                if (requestPage > 1 && pageIndex == 1) {
                    return;
                }
                if (response.Code == 0) {
                    // An empty first page shows the no-data image and leaves isMore and
                    // contractBeans unchanged. An empty later page ends paging.
                    if (response.List.size() > 0) {
                        isMore = response.IsMore;
                        if (requestPage == 1) {
                            contractBeans = response.List;
                        } else {
                            contractBeans.addAll(response.List);
                        }

                        lv.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);
                        // The scroll position and row offset are saved before the adapter is
                        // replaced. They are restored only for later pages, so appending page 3
                        // does not jump the list back to the top.
                        int firstVisible = lv.getFirstVisiblePosition();
                        View firstChild = lv.getChildAt(0);
                        int firstTop = firstChild == null ? 0 : firstChild.getTop();
                        adapter = new ContractAdapter(mContext, contractBeans);
                        lv.setAdapter(adapter);
                        if (requestPage > 1) {
                            lv.setSelectionFromTop(firstVisible, firstTop);
                        }
                        // The listener reads the contractBeans field at click time, so it also
                        // sees items appended by later pages.
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Positions past the data, such as the end-of-list footer at index
                                // size(), are ignored.
                                if (position >= contractBeans.size()) {
                                    return;
                                }
                                isReload = false;
                                Intent intent = new Intent(mContext, ContractDetailActivity.class);
                                intent.putExtra("ContractId",contractBeans.get(position).Id);
                                startActivity(intent);
                            }
                        });

                    } else if (requestPage > 1) {
                        isMore = false;
                    } else {
                        lv.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    }

                    //在首页下不允许有底部加载更多
                    if (requestPage > 1) {//第一页不允许添加底部加载更多
                        if (!isMore) {//没有更多
                            lv.addFooterView(view);
                        }
                    }

                } else {
                    // Uses the same rollback rule as onError when the server returns a non-zero
                    // code.
                    if (requestPage > 1 && requestPage == pageIndex) {
                        pageIndex--;
                    }
                    showToast("获取合同信息失败,请重试");
                }
            }
        });
    }
}
