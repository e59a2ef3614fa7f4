// Stand-in for Android-PickerView's com.bigkoo.pickerview.TimePickerView (3.x builder API).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanbevio.huban.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog at the bottom of the screen with one wheel for each field the builder's type array
 * asks for (year, month, day, hour, minute, second). "确定" calls onTimeSelect with the date the
 * wheels show (fields not asked for keep the start date's values) and closes; "取消" closes.
 */
public class TimePickerView extends Dialog implements View.OnClickListener {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private Calendar date;
        private Integer submitColor;
        private Integer cancelColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** The date shown at the start; now when not set. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    /**
     * The year wheel is fixed at 1900 to 2100, the library's default range, and this stub has no
     * setRangDate to narrow it.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] PICKER_IDS = {R.id.stub_pickerview_year, R.id.stub_pickerview_month,
            R.id.stub_pickerview_day, R.id.stub_pickerview_hour, R.id.stub_pickerview_min,
            R.id.stub_pickerview_second};
    private static final int[] LABEL_IDS = {R.id.stub_pickerview_year_label, R.id.stub_pickerview_month_label,
            R.id.stub_pickerview_day_label, R.id.stub_pickerview_hour_label, R.id.stub_pickerview_min_label,
            R.id.stub_pickerview_second_label};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final Calendar mStart;
    private final NumberPicker[] mPickers = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context);
        mListener = builder.listener;
        mStart = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        // The picker is a Dialog window placed at the bottom of the screen; by default the library
        // instead lays its picker over the activity's own decor view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stub_pickerview_time);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int[] min = {START_YEAR, 1, 1, 0, 0, 0};
        int[] max = {END_YEAR, 12, mStart.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = (NumberPicker) findViewById(PICKER_IDS[i]);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            int value = mStart.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            picker.setValue(Math.max(min[i], Math.min(max[i], value)));
            boolean shown = builder.type == null || (i < builder.type.length && builder.type[i]);
            picker.setVisibility(shown ? View.VISIBLE : View.GONE);
            TextView label = (TextView) findViewById(LABEL_IDS[i]);
            label.setText(builder.labels != null && i < builder.labels.length ? builder.labels[i] : "");
            label.setVisibility(shown ? View.VISIBLE : View.GONE);
            mPickers[i] = picker;
        }
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDayRange();
            }
        };
        mPickers[0].setOnValueChangedListener(fitDays);
        mPickers[1].setOnValueChangedListener(fitDays);

        TextView submit = (TextView) findViewById(R.id.stub_pickerview_submit);
        TextView cancel = (TextView) findViewById(R.id.stub_pickerview_cancel);
        if (builder.submitColor != null) {
            submit.setTextColor(builder.submitColor);
        }
        if (builder.cancelColor != null) {
            cancel.setTextColor(builder.cancelColor);
        }
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /** Keeps the day wheel within the days of the chosen month. */
    private void fitDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(mPickers[2].getValue(), days);
        mPickers[2].setMaxValue(days);
        mPickers[2].setValue(day);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.stub_pickerview_submit && mListener != null) {
            fitDayRange();
            Calendar chosen = (Calendar) mStart.clone();
            chosen.clear();
            chosen.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, mPickers[2].getValue(),
                    mPickers[3].getValue(), mPickers[4].getValue(), mPickers[5].getValue());
            dismiss();
            // The view argument is always null here; the library passes the view that was given to
            // show(View), or null when it was shown without one.
            mListener.onTimeSelect(chosen.getTime(), null);
            return;
        }
        dismiss();
    }
}
