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
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * 周边地点的适配器: rows are the places of a reverse-geocode result, each with its name and
 * address. With isShowCheck the first row (the place nearest the map centre) carries a check mark.
 */
public class PoiAdapter extends BaseAdapter {

    private List<PoiInfo> list;
    private boolean isShowCheck;
    private Typeface tf;
    private LayoutInflater mInflater;

    // The list is kept by reference, so the caller may refill it and call notifyDataSetChanged.
    public PoiAdapter(Context context, List<PoiInfo> list, boolean isShowCheck) {
        this.list = list;
        this.isShowCheck = isShowCheck;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_poi, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);
            holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            holder.tv_address.setTypeface(tf);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setData(holder, i);
        return view;
    }

    private void setData(ViewHolder holder, int i) {
        PoiInfo m = list.get(i);
        holder.tv_name.setText(m.name);
        holder.tv_address.setText(m.address);
        // Recycled rows are reset, so only the first row shows the mark.
        if (isShowCheck && i == 0) {
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.checkbox_on_background, 0);
        } else {
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private class ViewHolder {
        private TextView tv_name;
        private TextView tv_address;
    }
}
