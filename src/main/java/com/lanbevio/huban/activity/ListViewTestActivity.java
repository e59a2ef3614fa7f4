/*
 * Test screen that shows numbered strings in a ListView inside a pull-to-refresh frame. Each call
 * to initData appends 100 entries to list and sets a new MyAdapter. Pulling to refresh clears list
 * first, so it holds 100 again, while loading more appends another 100. Both handlers end the
 * refresh right away because the data is built synchronously.
 */
package com.lanbevio.huban.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbevio.huban.R;
import com.lanbevio.huban.adapter.MyAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class ListViewTestActivity extends BaseActivity {
    /**
     * Shared by every initData call. It grows by 100 with each load-more, for example from 100 to
     * 200 to 300.
     */
    private List<String> list = new ArrayList<String>();
    private MyAdapter adapter;
    @BindView(R.id.ptr) PtrClassicFrameLayout ptr;
    @BindView(R.id.loadmore) LoadMoreListViewContainer loadmore;
    @BindView(R.id.lv) ListView lv;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // initData uses lv, so the bindings from setContentLayout must already be in place.
        initData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                initData();
                // Called immediately because initData has already filled the list on this thread.
                frame.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                list.clear();
                initData();
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both checks return true, so pulling and loading more are never blocked.
                return true;
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }
        });
    }

    private void initData(){
        for(int i=0;i<100;i++){
            list.add(i+"");
        }
        // A new adapter replaces the old one on each call instead of the old one being notified of
        // the change.
        adapter = new MyAdapter(mContext,list);
        lv.setAdapter(adapter);
    }

    @Override
    public void onClickEvent(View v) {

    }
}
