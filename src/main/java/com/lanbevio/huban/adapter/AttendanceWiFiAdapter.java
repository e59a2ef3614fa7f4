/*
 * Lists Wi-Fi entries, each with a name, a "connecting" label and a check icon. getView caches
 * views in a ViewHolder, and setData binds the label and the icon from the bean's flags. A tap on
 * the icon flips the bean's IsSelected in place, updates the icon at once and then reports the
 * bean to the delegate, so the selection state lives in the list's beans.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.AttendanceWifiBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * 名称　：AttendanceWiFiAdapter
 */
public class AttendanceWiFiAdapter extends BaseAdapter {

    /**
     * Called after each check toggle; the bean's IsSelected already holds the new value.
     */
    public interface AttendanceWiFiDelegate {
        void click(AttendanceWifiBean model);
    }

    private Context context;
    private List<AttendanceWifiBean> list;
    private Typeface tf;
    private LayoutInflater mInflater;
    private AttendanceWiFiDelegate delegate;

    public AttendanceWiFiAdapter(Context context, List<AttendanceWifiBean> list) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_wifi, null);

            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);

            holder.tv_connecting = (TextView) view.findViewById(R.id.tv_connecting);
            holder.tv_connecting.setTypeface(tf);

            holder.iv_check = (ImageView) view.findViewById(R.id.iv_check);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setData(holder, i);
        return view;
    }

    private void setData(ViewHolder holder, int i) {
        AttendanceWifiBean m = list.get(i);
        holder.tv_name.setText(m.WifiName);
        // When IsConnecting is false the label is set to GONE, so it takes up no space in the row.
        if (m.IsConnecting == true) {
            holder.tv_connecting.setVisibility(View.VISIBLE);
        } else {
            holder.tv_connecting.setVisibility(View.GONE);
        }

        if (m.IsSelected == true) {
            holder.iv_check.setImageResource(R.mipmap.picture_select);
        } else {
            holder.iv_check.setImageResource(R.mipmap.picture_unselect);
        }

        // Rebound on every bind so the tap toggles the bean the row currently shows. The captured
        // holder belongs to this same row view, so updating its icon directly matches the row.
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // E.g. tapping a selected entry sets it unselected and shows picture_unselect
                // before the delegate is called.
                if (m.IsSelected == true) {
                    m.IsSelected = false;
                    holder.iv_check.setImageResource(R.mipmap.picture_unselect);
                } else {
                    m.IsSelected = true;
                    holder.iv_check.setImageResource(R.mipmap.picture_select);
                }

                if (delegate != null) {
                    delegate.click(m);
                }
            }
        });

    }


    private class ViewHolder {
        private TextView tv_name;
        private TextView tv_connecting;
        private ImageView iv_check;
    }


    /**
     * The delegate is read at click time; if it is null, toggles still change the beans but nobody
     * is told.
     */
    public void setDelegate(AttendanceWiFiDelegate delegate) {
        this.delegate = delegate;
    }
}
