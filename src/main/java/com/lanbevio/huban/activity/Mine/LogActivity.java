/*
 * Shows the company's operation log as a paged list, filtered by a date range, a category and an
 * employee, and fetched from the GetLogList service. Each filter change, pull-to-refresh and
 * onResume resets pageIndex to 1, removes the end footer and calls getLogList, while pulling up
 * past the end raises pageIndex instead. getLogList keeps the page it asked for, so its callbacks
 * can drop or roll back answers that no longer match the current paging. The filter menu and the
 * cover view are toggled through state, and clearLog wipes the company's log on the server and
 * closes the screen.
 */
package com.lanbevio.huban.activity.Mine;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.Main.ContactsActivity;
import com.lanbevio.huban.adapter.LogAdapter;
import com.lanbevio.huban.entity.Code;
import com.lanbevio.huban.entity.LogBean;
import com.lanbevio.huban.entity.Logs;
import com.lanbevio.huban.entity.MemberBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.AnimationUtil;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.TimeUtils;
import com.lanbevio.huban.widgets.ActionSheetDialog;
import com.lanbevio.huban.widgets.AlertDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogActivity extends BaseActivity {
    ListView lv;
    TextView tv_start_date;
    TextView tv_end_date;
    TextView tv_choose_employee;
    TextView tv_choose_category;
    ImageView iv_back;
    ImageView iv_delete;
    ImageView iv_search;
    ImageView iv_nodata;
    TextView tv_title;
    LinearLayout ll_choose_menu;
    TextView tv_dao;
    /**
     * Sent as the type parameter; empty means all categories, and each sheet item sets it to the
     * same text it shows.
     */
    private String type = "";
    /**
     * Sent as memberId; stays 0 until a contact is picked in onActivityResult.
     */
    private int personId = 0;
    private String personName = "";
    /**
     * One-based page of results; page 1 replaces logBeans, and higher pages are appended to it.
     */
    private int pageIndex = 1;
    private LogAdapter adapter;
    /**
     * 0 while the filter menu is hidden and 1 while it is shown; showOrHideChooseView branches on
     * it and hideSearch resets it.
     */
    private int state = 0;
    /**
     * The adapter is built on this same list, so getLogList changes it in place and then only
     * notifies the adapter.
     */
    private List<LogBean> logBeans = new ArrayList<LogBean>();
    /**
     * Copied from the last successful response; it decides whether a pull-up may load another
     * page.
     */
    private boolean isMore = false;
    private boolean isReload = true;
    View view_cover;
    PtrClassicFrameLayout ptr;
    private MemberInfo memberInfo;
    private TimePickerView pvTime;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_log);
    }

    @Override
    public void initView() {
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_delete= (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        iv_search= (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        iv_nodata= (ImageView) findViewById(R.id.iv_nodata);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTypeface(heiti);
        tv_start_date= (TextView) findViewById(R.id.tv_start_date);
        tv_start_date.setTypeface(tf);
        tv_start_date.setOnClickListener(this);
        tv_dao= (TextView) findViewById(R.id.tv_dao);
        tv_dao.setTypeface(tf);
        tv_end_date= (TextView) findViewById(R.id.tv_end_date);
        tv_end_date.setTypeface(tf);
        tv_end_date.setOnClickListener(this);
        tv_choose_category= (TextView) findViewById(R.id.tv_choose_category);
        tv_choose_category.setTypeface(tf);
        tv_choose_category.setOnClickListener(this);
        tv_choose_employee=(TextView) findViewById(R.id.tv_choose_employee);
        tv_choose_employee.setTypeface(tf);
        tv_choose_employee.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);
        ll_choose_menu= (LinearLayout) findViewById(R.id.ll_choose_menu);
        view_cover=findViewById(R.id.view_cover);
        view_cover.setOnClickListener(this);
        ptr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        memberInfo=MemberManager.getInstance(mContext).getMemberInfo();
        // The default range runs from one week before today to today, in the same yyyy-MM-dd form
        // that getLogList sends and that chooseDateTime parses back into the picker.
        tv_start_date.setText(TimeUtils.offset(new Date(),TimeUtils.DateField.WEEK_OF_MONTH,-1,"yyyy-MM-dd"));
        tv_end_date.setText(TimeUtils.getStringDate(new Date(),"yyyy-MM-dd"));
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The footer is shown or hidden here as well as reported, so it is visible only
                // while another page exists.
                if(isMore){
                    footer.setVisibility(View.VISIBLE);
                }else{
                    footer.setVisibility(View.GONE);
                }
                return isMore;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is raised before the request; if the request fails, onError steps it
                // back so the next pull asks for the same page.
                pageIndex++;
                getLogList();
                // refreshComplete runs as soon as the request is queued, not when it returns; the
                // list itself changes later, in onResponse.
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when lv is scrolled to its top.
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, lv, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The end footer is dropped before page 1 is reloaded; getLogList adds it back
                // only for a later page with no more results.
                lv.removeFooterView(view);
                pageIndex = 1;
                getLogList();

                frame.refreshComplete();
            }
        });
        ptr.addPtrUIHandler(header);
        ptr.setHeaderView(header);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_search:
                showOrHideChooseView();
                break;
            case R.id.tv_choose_category:
                showChooseCategoryDialog();
                break;
            // The menu and cover close right away; the list reloads in onActivityResult once a
            // contact comes back.
            case R.id.tv_choose_employee:
                chooseMember();
                hideSearch();
                hideCover();
                break;
            case R.id.tv_end_date:
                chooseDateTime(tv_end_date);
                break;
            case R.id.tv_start_date:
                chooseDateTime(tv_start_date);
                break;
            case R.id.view_cover:
                hideSearch();
                hideCover();
                break;
        }
    }
    /**
     * Opens a year-month-day picker preset from tv's current text. Picking a date writes it back
     * into tv and reloads page 1 with the new range, so start and end are each changed on their
     * own.
     */
    private void chooseDateTime(final TextView tv) {
        //时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String pickTime = TimeUtils.getStringDate(date, "yyyy-MM-dd");
                tv.setText(pickTime);
                lv.removeFooterView(view);
                pageIndex=1;
                hideSearch();
                hideCover();
                getLogList();
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "")
                .setDate(TimeUtils.stringToCalendar(tv.getText().toString().trim())).setSubmitColor(Color.parseColor("#00abb5"))
                .setCancelColor(Color.parseColor("#666666")).setDate(TimeUtils.stringToCalendar(tv.getText().toString().trim()))
                .build();
        pvTime.show();
    }

    /**
     * From state 0 it slides the menu in from the top and shows the cover; from 1 it closes both
     * through hideSearch and hideCover.
     */
    private void showOrHideChooseView() {
        if (state == 0) {
            ll_choose_menu.setAnimation(AnimationUtil.moveToViewLocationFromTop());
            ll_choose_menu.setVisibility(View.VISIBLE);
            view_cover.setVisibility(View.VISIBLE);
            state = 1;
        } else {
            hideSearch();
            hideCover();
            state = 0;
        }
    }

    /**
     * Slides the menu up and out but leaves the cover visible, which is why callers follow it with
     * hideCover.
     */
    private void hideSearch() {
        ll_choose_menu.setAnimation(AnimationUtil.moveToTopFromViewLocation());
        ll_choose_menu.setVisibility(View.GONE);
        view_cover.setVisibility(View.VISIBLE);
        state = 0;
    }
    private void hideCover(){
        view_cover.setVisibility(View.GONE);
        ll_choose_menu.setVisibility(View.GONE);
    }
    /**
     * Start and end are read from the date labels at call time, so a changed label takes effect on
     * the next call.
     */
    private  void getLogList(){
        String start = tv_start_date.getText().toString().trim();
        String end = tv_end_date.getText().toString().trim();
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId",String.valueOf(personId));
        params.put("companyId",memberInfo.CompanyId+"");
        params.put("type",type);
        params.put("pageIndex",String.valueOf(pageIndex));
        params.put("start",start);
        params.put("end",end);
        // The page this request asked for, kept so the callbacks can tell whether paging moved on
        // while the request was in flight.
        final int requestPage = pageIndex;
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/GetLogList", params, new MyResultCallback<Logs>() {
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
                // Undoes the increment from onLoadMoreBegin only if pageIndex has not changed
                // since the request. For example, page 3 fails while pageIndex is still 3, so it
                // returns to 2 and the next pull asks for 3 again; page 1 is never stepped back.
                if(requestPage==pageIndex&&pageIndex>1){
                    pageIndex--;
                }
            }

            @Override
            public void onResponse(Logs response) {
                Log.i(className,response.toString());
                // Paging was reset while this later page was in flight. For example, page 2
                // arrives after a pull-to-refresh set pageIndex to 1; it is dropped so it cannot
                // be appended to the new first page.
                if(requestPage>1&&pageIndex==1){
                    return;
                }
                if(response.Code==0){
                    isMore=response.IsMore;
                    // Page 1 replaces the list; any other page is appended.
                    if(requestPage==1){
                        logBeans.clear();
                    }
                    logBeans.addAll(response.List);
                    // The adapter is created on the first success only and reused after that.
                    if(adapter==null){
                        adapter=new LogAdapter(mContext,logBeans);
                        lv.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                    // An empty first page swaps the list for the no-data image.
                    if(logBeans.size()>0){
                        lv.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);
                    }else{
                        lv.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    }
                  // The footer marks the end only after paging past page 1; a single page with
                  // nothing more shows no footer.
                  if(requestPage>1&&!isMore){
                        lv.addFooterView(view);
                    }
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        pageIndex=1;
      lv.removeFooterView(view);
        getLogList();

    }
    private void chooseCategory() {
        view_cover.setVisibility(View.VISIBLE);



    }
    /**
     * Shows the category sheet, whose four items differ only in their label and the type they set.
     */
    private void showChooseCategoryDialog() {
        // Each item sets the label and type and fetches page 1 again with that type; nothing is
        // fetched before a choice, so no answer with the old type can arrive after it.
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("所有操作类别", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tv_choose_category.setText("所有操作");
                        type = "";
                        getLogList();
                    }
                })
                .addSheetItem("添加", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tv_choose_category.setText("添加");
                        type = "添加";
                        getLogList();
                    }
                })
                .addSheetItem("修改", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tv_choose_category.setText("修改");
                        type = "修改";
                        getLogList();
                    }
                })
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tv_choose_category.setText("删除");
                        type = "删除";
                        getLogList();
                    }
                }).show();
        // These lines run as soon as the sheet is shown, not after a pick. The menu closes and
        // paging resets to 1 even if the sheet is cancelled, so the chosen item's fetch asks for
        // page 1.
        hideSearch();
        hideCover();
        lv.removeFooterView(view);
        pageIndex=1;
    }

    /**
     * Opens ContactsActivity with an empty preselected list; request code 113 must match the check
     * in onActivityResult.
     */
    private void chooseMember() {


        Intent intent=new Intent(mContext,ContactsActivity.class);
        intent.putExtra("isTaskSelect",true);
        intent.putExtra("HasSelectedMemberList",new ArrayList<Integer>());
        startActivityForResult(intent,113);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries data changes the filter; a result with no data leaves the
        // person and the list as they were.
        if(requestCode==113){
            if(data!=null){
                MemberBean memberBean= (MemberBean) data.getSerializableExtra("MemberBean");
                personId=memberBean.Id;
                personName=memberBean.UserName;
                tv_choose_employee.setText(personName);
                lv.removeFooterView(view);
                pageIndex=1;
                hideSearch();
                hideCover();
                getLogList();
            }
        }
    }
    /**
     * Asks before clearing; only the confirm button calls clearLog, and the cancel handler does
     * nothing.
     */
    private  void showDeleteDialog() {
        new AlertDialog(mContext).builder().setCancelable(true).
                setMsg("确认清空?")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       clearLog();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        }).show();
    }

    /**
     * Sends only companyId, so it clears the company's whole log regardless of the date, category
     * or employee filters. On Code 0 it closes the screen instead of reloading, and any other code
     * leaves the list as it is.
     */
    private  void clearLog(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("companyId",""+memberInfo.CompanyId);
        OkHttpClientManager.postAsyn("http://api.example/AppService.svc/ClearLog",params,new MyResultCallback<Code>(){
            @Override
            public void onError(Request request, Exception e) {
                showSystemError();
            }
            @Override
            public void onResponse(Code response) {
                Log.i("ClearLog",response.toString());
                if(response.Code==0){
                    showToast("清空成功");
                    finish();
                }else{
                    showToast("清空失败,请重试");
                }
            }
        });

    }

}
