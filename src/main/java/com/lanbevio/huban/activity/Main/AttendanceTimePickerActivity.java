/*
 * Lets the user set a clock-in and clock-out time and hands both back to the calling screen. The
 * two time labels start at 09:00 and 18:00. Tapping a row opens a 24-hour TimePickerDialog seeded
 * from that label's current text, and the chosen time is written back as zero-padded HH:MM. Saving
 * reads both labels, stops with a toast if either is blank, and returns them as extras with result
 * code 100. The ad container is shown only when the member's VipStatus is not 1 and
 * MyApplication.showAd is set.
 */
package com.lanbevio.huban.activity.Main;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.manager.MemberManager;

/**
 * 考勤时间设置界面
 */
public class AttendanceTimePickerActivity extends BaseActivity {

    //region UI绑定
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.iv_save) ImageView iv_save;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_startTime) TextView tv_startTime;
    @BindView(R.id.tv_endTime) TextView tv_endTime;
    @BindView(R.id.item_startTime) TextView item_startTime;
    @BindView(R.id.item_endTime) TextView item_endTime;
    @BindView(R.id.ll_chooseStartTime) LinearLayout ll_chooseStartTime;
    @BindView(R.id.ll_chooseEndTime) LinearLayout ll_chooseEndTime;

    @BindView(R.id.flContainer) FrameLayout flContainer;
    //endregion

    private Typeface tf;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attendance_time_picker);
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout that call installs; the other hooks here all use these fields.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tf = getLantingXihei();

        // 请求广告
        if(MemberManager.getInstance(mContext).getMemberInfo().VipStatus != 1 && MyApplication.showAd){
            // Shown only for a non-VIP member while the app-wide showAd flag is on. Otherwise the
            // container is set to GONE, so it takes no space in the layout.
            flContainer.setVisibility(View.VISIBLE);
            loadExpressAd("YOUR_AD_CODE_ID",flContainer, 600, 150);
        } else {
            flContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        tv_title.setTypeface(heiti);
        tv_startTime.setTypeface(tf);
        tv_endTime.setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // These defaults are what save returns if the user never opens a picker, and they also
        // seed each dialog's starting hour and minute.
        item_startTime.setText("09:00");
        item_endTime.setText("18:00");
    }

    @OnClick({R.id.iv_back,R.id.iv_save, R.id.ll_chooseStartTime, R.id.ll_chooseEndTime})
    @Override
    public void onClickEvent(View v) {
        // The two row taps pass in the label to update, so the dialog callback writes the picked
        // time straight into that label.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save: // 保存
                save();
                break;
            case R.id.ll_chooseStartTime: // 选择上班时间
                getStartTime(item_startTime);
                break;
            case R.id.ll_chooseEndTime: // 选择下班时间
                getEndTime(item_endTime);
                break;
        }
    }

    // 保存时间并返回前一页
    private void save(){
        // The trimmed label text is what gets returned, so the HH:MM display form is also the
        // stored format.
        String startTime = item_startTime.getText().toString().trim();
        String endTime = item_endTime.getText().toString().trim();
        if(startTime.isEmpty()){
            showToast("请设置上班时间");
            return;
        }
        if(endTime.isEmpty()){
            showToast("请设置下班时间");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("SignInTime",startTime); // 上班时间
        intent.putExtra("SignBackTime", endTime); // 下班时间
        // The caller receives both strings under these keys with result code 100; finish then
        // closes this screen.
        setResult(100, intent);
        finish();
    }

    // 获取开始时间
    private void getStartTime(final TextView textView){
        // Parses the label's HH:MM text. For "09:30" the colon is at index 2, giving hour 9 from
        // "09" and minute 30 from "30". Text without a colon, or with non-digits, makes these
        // calls throw.
        String orginTime = textView.getText().toString().trim();
        int hour = 9; // 默认9点
        int minute = 0;
        if(!orginTime.isEmpty()){
            hour = Integer.valueOf(orginTime.substring(0,orginTime.indexOf(":")));
            minute = Integer.valueOf(orginTime.substring(orginTime.indexOf(":") + 1,orginTime.length()));
        }

        // The dialog opens at the parsed hour and minute. The trailing true selects 24-hour mode,
        // so hourOfDay arrives as 0 to 23 and fits the HH:MM labels.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                String h, m;
                // Pads single digits so that 7 and 5 become "07:05". This keeps the HH:MM form
                // that the parse above and save rely on.
                if (hourOfDay < 10) h = "0" + hourOfDay;
                else h = "" + hourOfDay;
                if (minuteOfHour < 10) m = "0" + minuteOfHour;
                else m = "" + minuteOfHour;
                textView.setText(h + ":" + m); // 显示选择的时间
            }
        }, hour, minute, true);

        timePickerDialog.show();
    }

    /**
     * Works the same as getStartTime, except that the fallback hour is 18 when the label is empty.
     */
    private void getEndTime(final TextView textView){
        String orginTime = textView.getText().toString().trim();
        int hour = 18; // 默认18点
        int minute = 0;
        if(!orginTime.isEmpty()){
            hour = Integer.valueOf(orginTime.substring(0,orginTime.indexOf(":")));
            minute = Integer.valueOf(orginTime.substring(orginTime.indexOf(":") + 1,orginTime.length()));
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                String h, m;
                if (hourOfDay < 10) h = "0" + hourOfDay;
                else h = "" + hourOfDay;
                if (minuteOfHour < 10) m = "0" + minuteOfHour;
                else m = "" + minuteOfHour;
                textView.setText(h + ":" + m); // 显示选择的时间
            }
        }, hour, minute, true);

        timePickerDialog.show();
    }
}
