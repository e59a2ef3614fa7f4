/*
 * Shows one member's attendance records for a date range as a paged ListView. The member id, title
 * and initial range arrive as intent extras. pageIndex is shared between pull-down refresh,
 * pull-up load-more, resume and date selection: resets go to page 1, load-more advances it, and a
 * failed later page rolls it back. Each request remembers the page it asked for, so a late
 * response can be dropped or its page rolled back without undoing a newer reset. Page 1 replaces
 * the list and later pages are appended to it.
 */
package com.lanbevio.huban.activity.Main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.AttendanceStatisticsDetailAdapter;
import com.lanbevio.huban.entity.AttendanceRecord;
import com.lanbevio.huban.entity.AttendanceRecordBean;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.TimeUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceStatisticsDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_attendanceTime) TextView tv_attendanceTime;
    @BindView(R.id.tv_startTime) TextView tv_startTime;
    @BindView(R.id.tv_endTime) TextView tv_endTime;
    @BindView(R.id.ptr) PtrClassicFrameLayout ptr;
    @BindView(R.id.lv) ListView lv;

    /**
     * Fetched before the views are set up, then applied to the date texts.
     */
    private Typeface tf;
    /**
     * 1-based page number sent with each request.
     */
    private int pageIndex = 1;
    /**
     * Taken from the last non-empty response. It alone decides whether pull-up loading is allowed.
     */
    private boolean isMore = false;
    private String title = "";
    private String startTime;
    private String endTime;
    private int memberId;
    private TimePickerView pvTime;

    private AttendanceStatisticsDetailAdapter adapter;
    private List<AttendanceRecordBean> attendanceRecordBeans;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attendance_statistics_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();
        // Defaults to 0 when the extra is absent. The string extras are read unchecked.
        memberId = getIntent().getIntExtra("MemberId",0);
        title = getIntent().getStringExtra("Title");
        startTime = getIntent().getStringExtra("StartTime");
        endTime = getIntent().getStringExtra("EndTime");
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_attendanceTime.setTypeface(tf);
        tv_startTime.setTypeface(tf);
        tv_endTime.setTypeface(tf);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void dealLogicAfterInitView() {
        tv_title.setText(title);
        tv_startTime.setText(startTime);
        tv_endTime.setText(endTime);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the ListView itself rather than the content view passed in, so pulling
                // down starts only when lv is at its top.
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, lv, frame);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1, so the response replaces the list instead of
                // extending it.
                pageIndex = 1;
                getAttendanceRecordListByMemberId();
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The footer is shown only while more pages exist, and the same flag is returned
                // to allow or block the load.
                if (isMore) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }
                return isMore;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // For example, with page 2 shown, this requests page 3. refreshComplete follows at
                // once, not when the data arrives.
                pageIndex = pageIndex + 1;
                getAttendanceRecordListByMemberId();
                frame.refreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        // Every return to the foreground reloads from page 1 with the dates currently shown.
        getAttendanceRecordListByMemberId();
    }

    @OnClick({R.id.iv_back,R.id.tv_startTime,R.id.tv_endTime})
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_startTime:
                chooseDateTime(tv_startTime);
                break;

            case R.id.tv_endTime:
                chooseDateTime(tv_endTime);
                break;
        }
    }

    private void getAttendanceRecordListByMemberId(){
        final String start = tv_startTime.getText().toString().trim();
        final String end = tv_endTime.getText().toString().trim();
        Map<String,String> params = new HashMap<>();
        params.put("memberId",memberId + "");
        params.put("pageIndex",pageIndex + "");
        params.put("start", start);
        params.put("end", end);
        // Snapshot of the page this request is for. pageIndex may change before the callback runs.
        final int requestPage = pageIndex;
        OkHttpClientManager.postAsyn("http://appservice.oa-platform.example/AppService.svc/GetAttendanceRecordListByMemberId", params, new MyResultCallback<AttendanceRecord>() {
            @Override
            public void onError(Request request, Exception e) {
                // Rolls back only a later page that is still current. For example, a failed page 3
                // returns pageIndex to 2, so the next pull-up asks for page 3 again. A failed page
                // 1 leaves it at 1.
                if (requestPage > 1 && requestPage == pageIndex) {
                    pageIndex--;
                }
                showSystemError();
            }

            @Override
            public void onResponse(AttendanceRecord record) {
                Log.i("",record.toString());
                // Drops a later page that arrives after a reset. For example, page 3 is in flight,
                // the user pulls down (pageIndex becomes 1), and when page 3 arrives it is
                // ignored, so it is not appended to the fresh first page.
                if (requestPage > 1 && pageIndex == 1) {
                    return;
                }
                if(record.Code == 0){
                    // Any empty page, including a later one, hides the list and shows the no-data
                    // image, while isMore and the held records stay unchanged.
                    if (record.List.size() > 0) {
                        isMore = record.IsMore;
                        // Appending relies on an earlier page-1 response having set
                        // attendanceRecordBeans.
                        if (requestPage == 1) {
                            attendanceRecordBeans = record.List;
                        } else {
                            attendanceRecordBeans.addAll(record.List);
                        }
                        lv.setVisibility(View.VISIBLE);
                        iv_nodata.setVisibility(View.GONE);
                        // A new adapter over the whole accumulated list is set after every
                        // non-empty page.
                        adapter = new AttendanceStatisticsDetailAdapter(mContext,attendanceRecordBeans);
                        lv.setAdapter(adapter);
                    } else {
                        lv.setVisibility(View.GONE);
                        iv_nodata.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Same rollback as in onError, so a failed load-more can be retried for the
                    // same page.
                    if (requestPage > 1 && requestPage == pageIndex) {
                        pageIndex--;
                    }
                    showToast("获取考勤记录详情失败,请重试");
                }

            }
        });
    }

    /**
     * Opens a year/month/day picker that starts on the date shown in tv, writes the choice back as
     * yyyy-MM-dd, and reloads.
     */
    private void chooseDateTime(final TextView tv){
        //时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String str =  TimeUtils.getStringDate(date,"yyyy-MM-dd");
                tv.setText(str);
                // a new date range starts again from the first page
                pageIndex = 1;
                getAttendanceRecordListByMemberId();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDate(TimeUtils.stringToCalendar(tv.getText().toString().trim()))
                .setSubmitColor(Color.parseColor("#ec6d51"))
                .setCancelColor(Color.parseColor("#666666"))
                .build();

        pvTime.show();
    }
}
