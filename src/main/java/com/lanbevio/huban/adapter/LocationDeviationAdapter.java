/*
 * Shows a string array one entry per row, in a text view that uses the shared typeface; getItem
 * returns the string at a position. Rows are reused through a ViewHolder set as the view tag on
 * first inflation. setData writes the string on every bind, so recycled rows show the current
 * entry.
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
import com.lanbevio.huban.utili.FontUtils;

public class LocationDeviationAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor stores the array by reference and its length sets the row count, so changing
     * an element changes what later binds show.
     */
    private String[] deviationArr;

    private Typeface tf;
    private LayoutInflater mInflater;

    public LocationDeviationAdapter(Context context, String[] deviationArr) {
        this.context = context;
        this.deviationArr = deviationArr;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count is fixed by the array's length; an empty array yields an empty list.
        return deviationArr.length;
    }

    @Override
    public Object getItem(int position) {
        return deviationArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView tv_metres;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_location_deviation, null);

            holder.tv_metres = (TextView) convertView.findViewById(R.id.tv_metres);
            holder.tv_metres.setTypeface(tf);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setData(holder, position);

        return convertView;
    }

    private void setData(ViewHolder holder, final int position) {
        // The string is shown exactly as given, so any unit or formatting must already be part of
        // each entry.
        String model = deviationArr[position];
        holder.tv_metres.setText(model);
    }

}
