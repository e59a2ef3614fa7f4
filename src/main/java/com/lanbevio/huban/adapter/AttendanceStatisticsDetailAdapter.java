/*
 * Shows one row per attendance record with its date, sign-in time and sign-back time. getView
 * inflates a row and caches its views only when no recycled view exists. setData then rebinds the
 * text, the warning icons and the click handlers. A late sign-in or an early sign-back shows a
 * marker, and tapping that area opens AttendanceAbnormalReasonActivity with the record so the user
 * can give a reason.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.Main.AttendanceAbnormalReasonActivity;
import com.lanbevio.huban.entity.AttendanceRecordBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * 名称　：AttendanceStatisticsDetailAdapter
 */
public class AttendanceStatisticsDetailAdapter extends BaseAdapter {


    private Context context;
    private List<AttendanceRecordBean> attendanceRecordBeans;

    private Typeface tf;
    /**
     * Second typeface, used only for the date; every other label uses tf.
     */
    private Typeface heiti;
    private LayoutInflater mInflater;


    public AttendanceStatisticsDetailAdapter(Context context, List<AttendanceRecordBean> attendanceRecordBeans) {
        this.context = context;
        this.attendanceRecordBeans = attendanceRecordBeans;
        tf = FontUtils.GetFounderLantingXihei(context);
        heiti = FontUtils.GetFounderHeiTi(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return attendanceRecordBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return attendanceRecordBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_attendance_statistics_detail, null);


            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_date.setTypeface(heiti);

            holder.tv_signIn = (TextView) view.findViewById(R.id.tv_signIn);
            holder.tv_signIn.setTypeface(tf);


            holder.tv_signInTime = (TextView) view.findViewById(R.id.tv_signInTime);
            holder.tv_signInTime.setTypeface(tf);

            holder.tv_signBack = (TextView) view.findViewById(R.id.tv_signBack);
            holder.tv_signBack.setTypeface(tf);


            holder.tv_signBackTime = (TextView) view.findViewById(R.id.tv_signBackTime);
            holder.tv_signBackTime.setTypeface(tf);


            holder.iv_signIn = (ImageView) view.findViewById(R.id.iv_signIn);
            holder.iv_signBack = (ImageView) view.findViewById(R.id.iv_signBack);


            holder.ll_signIn = (LinearLayout) view.findViewById(R.id.ll_signIn);
            holder.ll_signBack = (LinearLayout) view.findViewById(R.id.ll_signBack);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setData(holder, i);
        return view;
    }

    private void setData(ViewHolder holder, int i) {
        final AttendanceRecordBean model = attendanceRecordBeans.get(i);
        holder.tv_date.setText(model.AddTime);
        // Both handlers are cleared first because a recycled row may still hold a listener from an
        // earlier late or early record. Without this, tapping a normal row would open the reason
        // screen for a different record.
        holder.ll_signIn.setOnClickListener(null);
        holder.ll_signBack.setOnClickListener(null);


        // An empty StartTime means there was no sign-in, so the row shows "未打卡" and no marker.
        // isEmpty is called on StartTime, so it must not be null.
        if (model.StartTime.isEmpty()) {
            holder.tv_signInTime.setText("未打卡");

            holder.iv_signIn.setVisibility(View.GONE);


        } else {
            holder.tv_signInTime.setText(model.StartTime);

            // Only a positive LateMinute counts as late: 5 shows the marker and enables the tap,
            // while 0 hides the marker and leaves the area without a handler.
            if (model.LateMinute > 0) {
                //迟到
                holder.iv_signIn.setVisibility(View.VISIBLE);

                holder.ll_signIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到 满足异常进行解释 1
                        Intent intent = new Intent(context, AttendanceAbnormalReasonActivity.class);
                        // The whole record is passed as an extra, so AttendanceRecordBean must be
                        // a type putExtra accepts, such as Serializable or Parcelable. This
                        // sign-in path sets no "type" extra.
                        intent.putExtra("AttendanceRecordBean", model);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.iv_signIn.setVisibility(View.GONE);
            }


        }

        // The same rules apply to the sign-back side, using EndTime and LeaveEarlyMinute.
        if (model.EndTime.isEmpty()) {
            holder.tv_signBackTime.setText("未打卡");
            holder.iv_signBack.setVisibility(View.GONE);

        } else {
            holder.tv_signBackTime.setText(model.EndTime);

            if (model.LeaveEarlyMinute > 0) {
                //早退
                holder.iv_signBack.setVisibility(View.VISIBLE);


                holder.ll_signBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到 满足异常进行解释 2
                        Intent intent = new Intent(context, AttendanceAbnormalReasonActivity.class);
                        intent.putExtra("AttendanceRecordBean", model);
                        // type 2 marks the early-leave case for the reason screen; the sign-in
                        // path sends no type.
                        intent.putExtra("type", 2);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.iv_signBack.setVisibility(View.GONE);

            }


        }


    }


    /**
     * ll_signIn and ll_signBack are the tappable areas; iv_signIn and iv_signBack are the anomaly
     * markers that setData shows or hides.
     */
    private class ViewHolder {
        private TextView tv_date;
        private TextView tv_signIn;
        private TextView tv_signInTime;
        private TextView tv_signBack;
        private TextView tv_signBackTime;


        private ImageView iv_signIn;
        private ImageView iv_signBack;

        private LinearLayout ll_signIn;
        private LinearLayout ll_signBack;
    }

}
