/*
 * Loads a company's attendance statistics for a search key and a start/end date range, and shows
 * them in an ExpandableListView with one group per result entry and that entry's member results as
 * its children. The request reads its parameters from the on-screen text each time, so the search
 * box and the two date views are the only filter state. The query runs on every resume, on
 * pull-to-refresh, on the keyboard's send/done/Enter action, and after a date is picked.
 * memberInfo must be loaded before any query, because its CompanyId is sent with every request.
 */
package com.lanbevio.huban.activity.Main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.squareup.okhttp.Request;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.AttendanceStatistics;
import com.lanbevio.huban.adapter.AttendanceStatisticsExpandableListAdapter;
import com.lanbevio.huban.entity.AttendanceStatisticsGroupBean;
import com.lanbevio.huban.entity.AttendanceStatisticsItemBean;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.OkHttpClientManager;
import com.lanbevio.huban.utili.TimeUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceStatisticsActivity extends BaseActivity{
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_attendanceTime) TextView tv_attendanceTime;
    @BindView(R.id.tv_startTime) TextView tv_startTime;
    @BindView(R.id.tv_endTime) TextView tv_endTime;
    @BindView(R.id.et_search) EditText et_search;
    @BindView(R.id.ptr) PtrFrameLayout ptr;
    @BindView(R.id.elv) ExpandableListView elv;

    /**
     * Group rows; replaced by the response list on each successful load.
     */
    private List<AttendanceStatisticsGroupBean> gData = new ArrayList<>();
    /**
     * Child rows, kept parallel to gData: entry i holds the MemberResult list of group i, so both
     * must be rebuilt together in the same order.
     */
    private List<List<AttendanceStatisticsItemBean>> iData = new ArrayList<>();
    private AttendanceStatisticsExpandableListAdapter adapter;
    private TimePickerView pvTime;

    /**
     * Read before the views are set up; the query dereferences it for companyId, so it must be
     * non-null before onResume triggers the first request.
     */
    private MemberInfo memberInfo;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attendance_statistics);
        // Binding runs after setContentView because the binder looks the views up in the content
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The dialog is dismissed only from the request callbacks, in both the error and the
        // response paths.
        showLoadingDialog();
        memberInfo = MemberManager.getInstance(mContext).getMemberInfo();
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        et_search.setTypeface(tf);
        tv_attendanceTime.setTypeface(tf);
        tv_startTime.setTypeface(tf);
        tv_endTime.setTypeface(tf);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void dealLogicAfterInitView() {
        // Pulling is allowed only when the content is scrolled to the top. refreshComplete is
        // called right after the asynchronous request starts, so the header retracts before any
        // data arrives.
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getStatisticsAttendanceRecordByCId();
                frame.refreshComplete();
            }
        });
        ptr.setHeaderView(header);
        // The shared header is both the header view and a UI handler, so it follows the pull
        // state.
        ptr.addPtrUIHandler(header);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Matches the IME send or done action, or a hardware Enter key-down. keyEvent is
                // null for IME actions, hence the null check. Returning false leaves the event
                // unconsumed.
                if(actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || ((keyEvent != null) && (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())
                        && (keyEvent.getAction() == KeyEvent.ACTION_DOWN))){
                    getStatisticsAttendanceRecordByCId();
                }
                return false;
            }
        });

        // The default range runs from the value TimeUtils.getCurrMonthFirstDay returns up to
        // today, formatted as yyyy-MM-dd.
        tv_startTime.setText(TimeUtils.getCurrMonthFirstDay());
        tv_endTime.setText(TimeUtils.getStringDate(new Date(),"yyyy-MM-dd"));

        // Consuming every group click stops groups from collapsing, so the groups expanded after
        // each load stay open.
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // 不让ExpandableListView单独响应点击事件
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is where the first load happens, and it runs again each time the screen returns to
        // the foreground.
        getStatisticsAttendanceRecordByCId();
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

    private void getStatisticsAttendanceRecordByCId(){
        final String key = et_search.getText().toString().trim();
        final String start = tv_startTime.getText().toString().trim();
        // start and end are final so the callback hands the adapter exactly the range that was
        // queried.
        final String end = tv_endTime.getText().toString().trim();
        Map<String,String> params = new HashMap<>();
        params.put("companyId",memberInfo.CompanyId+"");
        params.put("key",key);
        params.put("start",start);
        params.put("end",end);
        OkHttpClientManager.postAsyn("http://appservice.oa-platform.example/AppService.svc/GetStatisticsAttendanceRecordByCId", params, new MyResultCallback<AttendanceStatistics>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
                showSystemError();
            }

            @Override
            public void onResponse(AttendanceStatistics attendanceStatistics) {
                dismissLoadingDialog();
                Log.i("",attendanceStatistics.toString());
                // Only Code 0 is treated as success. Any other code shows a toast and leaves the
                // current list on screen.
                if(attendanceStatistics.Code == 0){
                    List<AttendanceStatisticsGroupBean> list = attendanceStatistics.List;
                    gData.clear();
                    iData.clear();
                    // gData now refers to the response list itself. iData is refilled from it in
                    // the same order, keeping group i aligned with child list i.
                    gData = list;
                    for (AttendanceStatisticsGroupBean data : list){
                        iData.add(data.MemberResult);
                    }

                    // A new adapter is built for every successful response, then every group is
                    // expanded.
                    adapter = new AttendanceStatisticsExpandableListAdapter(mContext,gData,iData,start,end);
                    elv.setAdapter(adapter);
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        elv.expandGroup(i);
                    }
                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetInvalidated();
                }else {
                    showToast("获取考勤记录失败,请重试");
                }
            }
        });
    }

    /**
     * Opens a year/month/day picker that starts on the date currently shown in tv. A selection is
     * written back to tv as yyyy-MM-dd and immediately reruns the query with the new range. A new
     * picker is built on every call.
     */
    private void chooseDateTime(final TextView tv){
        //时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String str =  TimeUtils.getStringDate(date,"yyyy-MM-dd");
                tv.setText(str);
                getStatisticsAttendanceRecordByCId();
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
