/*
 * Shows authority categories in an expandable list whose groups all start open. On every resume
 * and on each pull-to-refresh it posts an empty form to the category endpoint. A response Code of
 * 0 hands the returned groups to initData, which rebuilds the two parallel lists gData and iData
 * and a fresh adapter over them. Any other code shows a toast, and a transport failure shows the
 * base activity's system error. Only pull-down refresh is offered; load-more is always refused.
 */
package com.lanbevio.huban.activity.Mine;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.AuthorityCategoryAdapter;
import com.lanbevio.huban.entity.AuthorityCategory;
import com.lanbevio.huban.entity.AuthorityCategoryBean;
import com.lanbevio.huban.entity.AuthorityCategoryGroup;
import com.lanbevio.huban.utili.OkHttpClientManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorityManagerActivity extends BaseActivity{
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.ptr) PtrClassicFrameLayout ptr;
    @BindView(R.id.elv) ExpandableListView elv;
    /**
     * initData keeps these index-aligned: entry i of iData is the CategoryList of group i in
     * gData.
     */
    private List<AuthorityCategoryGroup> gData = new ArrayList<>();
    private List<List<AuthorityCategoryBean>> iData = new ArrayList<>();
    private AuthorityCategoryAdapter authorityCategoryAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_authority_manager);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The handler allows only pull-down refresh; checkCanDoLoadMore hides the footer view and
        // always returns false.
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                view1.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Refresh starts only when the content cannot scroll further up, so a pull inside
                // a scrolled list scrolls the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // The request is asynchronous, so refreshComplete runs right after it is sent and
                // the header closes before the new data arrives.
                getAuthorityCategoryList();
                ptrFrameLayout.refreshComplete();
            }
        });
        // header comes from the base activity and is registered both as the drawn header and as a
        // listener for pull progress.
        ptr.addPtrUIHandler(header);
        ptr.setHeaderView(header);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first display, so returning from another screen
        // shows current categories.
        getAuthorityCategoryList();
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getAuthorityCategoryList() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty parameter map; the response is parsed into AuthorityCategory, where a
        // Code of 0 means success.
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetAuthorityCategoryList", params, new MyResultCallback<AuthorityCategory>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }

            @Override
            public void onResponse(AuthorityCategory authorityCategory) {
                Log.i("", authorityCategory.toString());
                if(authorityCategory.Code==0) {
                    initData( authorityCategory.List);
                }else{
                    showToast("获取权限分类失败,请重试");
                }
            }
        });
    }

    /**
     * Replaces rather than appends: both lists are cleared first, so repeated loads from onResume
     * and refresh do not duplicate groups. list must not be null, or the for-each throws
     * NullPointerException.
     */
    private void initData(List<AuthorityCategoryGroup> list) {
        gData.clear();
        iData.clear();
        for(AuthorityCategoryGroup group : list){
            gData.add(group);
            iData.add(group.CategoryList);
        }
        // A new adapter is built and set on every load, and setting an adapter resets the list's
        // expansion state, which is why the loop below expands the groups again.
        authorityCategoryAdapter = new AuthorityCategoryAdapter(mContext,gData,iData);
        elv.setAdapter(authorityCategoryAdapter);

        // Example: three returned groups give expandGroup(0), expandGroup(1) and expandGroup(2),
        // so every group is open.
        for(int i = 0; i < authorityCategoryAdapter.getGroupCount(); i++){
            elv.expandGroup(i);  //默认展开
        }
    }

}
