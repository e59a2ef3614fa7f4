/*
 * Shows the member's to-do list page by page in a pull-to-refresh ListView and opens the add and
 * detail screens. setContentLayout sets the layout and binds views, dealLogicBeforeInitView reads
 * the current member, and dealLogicAfterInitView installs the refresh and load-more handler.
 * onResume, pull-to-refresh and load-more each adjust pageIndex and call getSchedule, which posts
 * the page number and member id and updates the list when the reply arrives. These paths share
 * pageIndex, isMore, isReload and scheduleBeans. isMore decides whether load-more is offered, and
 * isReload lets a return from the detail screen skip one reload.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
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
import com.lanbevio.huban.adapter.ScheduleAdapter;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.entity.Schedule;
import com.lanbevio.huban.entity.ScheduleBean;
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

/**
 * 待办事宜
 *
 */
public class ScheduleActivity extends BaseActivity {

    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    private MemberInfo memberInfo;

    /**
     * Number of the last page requested, starting at 1; load-more raises it, refresh and resume
     * reset it to 1, and a failed later-page request lowers it again.
     */
    int pageIndex=1;
    /**
     * Taken from the last successful reply; it shows or hides the load-more footer and decides
     * whether load-more runs at all.
     */
    boolean isMore=false;
    List<ScheduleBean> scheduleBeans;
    ScheduleAdapter adapter;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    /**
     * Set to false when a list item opens the detail screen, so the next onResume skips the reload
     * once and sets it back to true; any later resume reloads page 1.
     */
    private boolean isReload=true;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_schedule);
        // Binding must follow setContentView because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        showLoadingDialog();//显示加载对话框
        // getSchedule sends memberInfo.Id with every request, so this has to be set before the
        // first load.
        memberInfo= MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content,
                                              View footer) {
                // The footer is visible only while the last reply said more pages exist.
                if (isMore) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }

                return isMore;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Moves to the next page; getSchedule appends that page's rows to scheduleBeans
                // instead of replacing them.
                pageIndex++;
                getSchedule();
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Removes the footer that getSchedule adds after the last page, then restarts at
                // page 1 so that the reply replaces the whole list.
                lv.removeFooterView(view);
                pageIndex=1;
                getSchedule();
                frame.refreshComplete();
            }
        });
        //下拉刷新
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared isRefresh flag forces a reload of page 1 and is cleared here so that it acts
        // only once.
        if(MyApplication.isRefresh){
            MyApplication.isRefresh=false;
            pageIndex=1;
            lv.removeFooterView(view);
            getSchedule();
        }
        else{
            if (isReload){
                pageIndex=1;
                lv.removeFooterView(view);
                getSchedule();
            }
            else{
                isReload=true;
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
                startActivity(new Intent(mContext,ScheduleAddActivity.class));
                break;
        }
    }

    private void getSchedule() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", pageIndex+"");
        params.put("memberId",""+memberInfo.Id);
        // Captured so the reply is handled for the page it asked for, even if pageIndex changes
        // while the request is in flight.
        final int requestPage=pageIndex;
        OkHttpClientManager.postAsyn("http://appservice.example/AppService.svc/GetToDoList", params, new MyResultCallback<Schedule>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                // Undoes the load-more increment so the next load-more asks for the same page; for
                // example, a failed page 3 leaves pageIndex at 2, and the next load-more requests
                // 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showSystemError();
            }

            @Override
            public void onResponse(Schedule response) {
                dismissLoadingDialog();
                Log.i("GetToDoList", response.toString());
                // Drops a later-page reply that arrives after a refresh has reset pageIndex to 1;
                // for example, page 2 is requested, the user pulls to refresh, and the late page 2
                // rows would otherwise be appended to the fresh page 1.
                if (requestPage > 1 && pageIndex == 1) {
                    return;
                }
                if (response.Code == 0) {
                    isMore=response.IsMore;
                    // An empty later page leaves the list unchanged; only an empty first page
                    // switches to the no-data image.
                    if(response.List.size()>0){
                        if(requestPage==1){
                             scheduleBeans=response.List;
                        }
                        else{
                            scheduleBeans.addAll(response.List);
                        }
                        lv.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);
                        // Replacing the adapter scrolls the list back to the top, so the first
                        // visible row and its pixel offset are saved here and restored for later
                        // pages, keeping the user's place after new rows are appended.
                        int firstVisible=lv.getFirstVisiblePosition();
                        View firstChild=lv.getChildAt(0);
                        int firstTop=firstChild==null?0:firstChild.getTop();
                        adapter=new ScheduleAdapter(mContext,scheduleBeans);
                        lv.setAdapter(adapter);
                        if(requestPage>1){
                            lv.setSelectionFromTop(firstVisible,firstTop);
                        }
                      lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                          @Override
                          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                              // Positions at or beyond the data size belong to the footer view,
                              // which has no ScheduleBean behind it.
                              if(position>=scheduleBeans.size()){
                                  return;
                              }
                              isReload=false;
                              Intent intent=new Intent(mContext,ScheduleDetailActivity.class);
                              intent.putExtra("ScheduleBean",(Serializable)scheduleBeans.get(position));
                              startActivity(intent);
                          }
                      });
                    }
                    else if(requestPage==1){
                        lv.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    }
                    // Once a later page reports no more data, the footer is added at the list's
                    // end; refresh and resume remove it again.
                    if (requestPage > 1) {
                        if (!isMore) {
                            lv.addFooterView(view);
                        }
                    }
                } else {
                    // A non-zero Code leaves the current list and page state unchanged apart from
                    // isMore, which is not updated.
                    showToast("获取待办事项失败,请重试");
                }
            }
        });
    }

}
