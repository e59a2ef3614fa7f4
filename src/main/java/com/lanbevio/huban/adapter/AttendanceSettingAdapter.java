/*
 * Binds attendance settings to list rows, one row per setting. The constructor loads one typeface
 * and an inflater for getView to reuse. getView inflates a row only when no recycled view is
 * passed, and caches its TextViews in a ViewHolder tag. setData then fills the cached views from
 * the setting at that position.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.AttendanceDepartmentBean;
import com.lanbevio.huban.entity.AttendanceSettingBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * 名称　：AttendanceSettingAdapter
 */
public class AttendanceSettingAdapter extends BaseAdapter {


    private Context context;
    /**
     * The caller's list is kept by reference, so the caller's later changes show once the adapter
     * is refreshed.
     */
    private List<AttendanceSettingBean> list;
    private Typeface tf;
    private LayoutInflater mInflater;

    public AttendanceSettingAdapter(Context context, List<AttendanceSettingBean> list) {
        this.context = context;
        this.list = list;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so an id follows the position rather than the
        // setting.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root parameters are not resolved
            // against the ListView.
            view = mInflater.inflate(R.layout.item_attendance_setting, null);
            holder.tv_department = (TextView) view.findViewById(R.id.tv_department);
            holder.tv_department.setTypeface(tf);

            holder.tv_attendanceTime = (TextView) view.findViewById(R.id.tv_attendanceTime);
            holder.tv_attendanceTime.setTypeface(tf);

            holder.item_attendanceTime = (TextView) view.findViewById(R.id.item_attendanceTime);
            holder.item_attendanceTime.setTypeface(tf);

            holder.tv_attendanceLocation = (TextView) view.findViewById(R.id.tv_attendanceLocation);
            holder.tv_attendanceLocation.setTypeface(tf);

            holder.item_attendanceLocation = (TextView) view.findViewById(R.id.item_attendanceLocation);
            holder.item_attendanceLocation.setTypeface(tf);

            holder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            holder.tv_distance.setTypeface(tf);

            holder.item_distance = (TextView) view.findViewById(R.id.item_distance);
            holder.item_distance.setTypeface(tf);

            holder.tv_wifi = (TextView) view.findViewById(R.id.tv_wifi);
            holder.tv_wifi.setTypeface(tf);

            // Storing the holder as the tag lets a recycled view skip the findViewById lookups on
            // later calls.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setData(holder, i);
        return view;
    }

    private void setData(ViewHolder holder, int i) {
        AttendanceSettingBean m = list.get(i);

        String name = "";

        // Each department name is followed by two spaces, e.g. "Sales" and "HR" give "Sales  HR
        // ". The substring below then cuts the last two characters, leaving "Sales  HR", so the
        // setting needs at least one department.
        for (AttendanceDepartmentBean model : m.AttendanceDepartment) {
            name = name + model.DepartmentName + "  ";
        }
        // 去掉末尾的分隔空格
        name = name.substring(0, name.length() - 2);
        holder.tv_department.setText(name);

        // Only the first time range and the first address of the setting are shown, so both lists
        // need at least one entry; e.g. start "09:00" and end "18:00" show as "09:00 ~ 18:00".
        holder.item_attendanceTime.setText(m.AttendanceTime.get(0).StartTime + " ~ " + m.AttendanceTime.get(0).EndTime);
        holder.item_attendanceLocation.setText(m.AttendanceAddress.get(0).Address);

        // The distance gets the metre suffix, e.g. 300 becomes "300米".
        holder.item_distance.setText(m.Distance+"米");
        // IsConnectWifi 0 shows the "no Wi-Fi limit" text; any other value shows the "sign in over
        // Wi-Fi" text.
        if(m.IsConnectWifi==0){
            holder.tv_wifi.setText("未限制Wi-Fi");
        }else {
            holder.tv_wifi.setText("使用Wi-Fi签到");
        }



    }


    /**
     * Caches the row's TextViews. Only tv_department, the item_ views and tv_wifi receive data;
     * the other tv_ views only get the typeface.
     */
    private class ViewHolder {

        private TextView tv_department;
        private TextView tv_attendanceTime;
        private TextView item_attendanceTime;//这是上下班 时间
        private TextView tv_attendanceLocation;
        private TextView item_attendanceLocation;//详细地址
        private TextView tv_distance;
        private TextView item_distance;

        private TextView tv_wifi;


    }

}
