/*
 * Lists the periods a work record can cover and returns the tapped one to the caller. The "type"
 * extra selects the list: the last 15 days, 7 weeks or 5 months. Each init method fills datas and
 * then calls setData, which binds the adapter and a click handler. The handler sends the row text
 * back as "JobRecordDate", in the same form as the labels that JobRecordAddActivity parses.
 */
package com.lanbevio.huban.activity.Main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.adapter.DataPickerAdapter;
import com.lanbevio.huban.utili.TimeUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择工作总结的时间
 */
public class JobRecordDateChooseActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptr;
    private int type = 0;
    /**
     * Row texts shown in the list and returned as-is on tap.
     */
    private List<String> datas = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_job_record_date_choose);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Every pull completes at once with the header or footer hidden, so no reload happens.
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
        // Any other type leaves the list empty with no adapter bound.
        switch (type) {
            case 0:
                initDailyData();
                break;
            case 1:
                initWeekData();
                break;
            case 2:
                initMonthData();
                break;
        }
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //前15天的时间数据
    private void initDailyData() {
        // i runs from 0 to 14, giving today back to 14 days ago, 15 rows in all. Each row reads
        // "date weekday", and the caller keeps only the part before the space.
        for (int i = 0; i <= 14; i++) {
            String temp = TimeUtils.offset(new Date(), TimeUtils.DateField.DAY_OF_MONTH, 0 - i, "yyyy-MM-dd");
            String week = TimeUtils.getWeekOfDate(TimeUtils.dateFormat(temp));
            datas.add(TimeUtils.getStringDate(TimeUtils.dateFormat(temp), "yyyy年MM月dd日") + " " + week);
        }
        setData();
    }

    //前7周的时间数据
    private void initWeekData() {
        // The first row repeats the add screen's preset week. Later rows step that Monday back 7
        // days per i, 1 to 6 (i = 2 is two weeks earlier), making 7 rows. Each end date is
        // getSunday applied to the day seven days after the row's Monday.
        String s = TimeUtils.getMonday(new Date());
        String s2 = TimeUtils.getSunday(TimeUtils.dateFormat(TimeUtils.offset(TimeUtils.dateFormat(s), TimeUtils.DateField.DAY_OF_WEEK, 7, "yyyy-MM-dd")));
        String date = TimeUtils.getStringDate(TimeUtils.dateFormat(s), "yyyy年MM月dd日") + " - " + TimeUtils.getStringDate(TimeUtils.dateFormat(s2), "yyyy年MM月dd日");
        datas.add(date);
        for (int i = 1; i <= 6; i++) {
            String temp1 = TimeUtils.offset(TimeUtils.dateFormat(s), TimeUtils.DateField.DAY_OF_MONTH, 0 - i * 7, "yyyy-MM-dd");
            String s3 = TimeUtils.getSunday(TimeUtils.dateFormat(TimeUtils.offset(TimeUtils.dateFormat(temp1), TimeUtils.DateField.DAY_OF_WEEK, 7, "yyyy-MM-dd")));
            String date1 = TimeUtils.getStringDate(TimeUtils.dateFormat(temp1), "yyyy年MM月dd日") + " - " + TimeUtils.getStringDate(TimeUtils.dateFormat(s3), "yyyy年MM月dd日");
            datas.add(date1);
        }
        setData();
    }

    //前5个月的时间数据
    private void initMonthData() {
        // i runs from 0 to 4, giving the current month back to four months earlier. Each is
        // formatted as year and month, 5 rows in all.
        for (int i = 0; i <= 4; i++) {
            String temp1 = TimeUtils.offset(new Date(), TimeUtils.DateField.MONTH, 0 - i, "yyyy年MM月");
            datas.add(temp1);
        }
        setData();
    }

    private void setData() {
        DataPickerAdapter adapter = new DataPickerAdapter(mContext, datas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("JobRecordDate", datas.get(position));
                // The caller checks only the request code and non-null data. Leaving through the
                // back button returns no data, so the caller's period stays unchanged.
                setResult(112, intent);
                finish();
            }
        });
    }
}
