/*
 * Lists Baidu map POI search results, showing each point's name and address in an item_poi row.
 * getView inflates the row and caches its two TextViews only when no recycled view is given.
 * setData copies the fields of the PoiInfo at that position.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lanbevio.huban.R;

import java.util.List;

/**
 * 名称　：AttendanceWiFiPickerAdapter
 */
public class AttendanceWiFiPickerAdapter extends BaseAdapter {


    private Context context;
    private List<PoiInfo> list;
    private Typeface tf;
    private LayoutInflater mInflater;


    public AttendanceWiFiPickerAdapter(Context context, List<PoiInfo> list) {
        this.context = context;
        this.list = list;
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
        // The position serves as the row id, so ids follow positions rather than POIs.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_poi, null);


            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);


            holder.tv_address = (TextView) view.findViewById(R.id.tv_address);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setData(holder, i);
        return view;
    }

    /**
     * Both fields are written on every call, so a recycled row never keeps the previous POI's
     * text.
     */
    private void setData(ViewHolder holder, int i) {
        PoiInfo m = list.get(i);

        holder.tv_name.setText(m.name);

        holder.tv_address.setText(m.address);

    }


    private class ViewHolder {


        private TextView tv_name;
        private TextView tv_address;
    }

}
