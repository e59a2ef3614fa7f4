/*
 * Lists attendance time ranges as "start ~ end" rows, each with a delete icon. The adapter never
 * removes items itself. A tap on the icon hands that row's bean to the delegate given through
 * setDelegate, which is responsible for changing the list and refreshing.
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
import com.lanbevio.huban.entity.AttendanceTimeBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * 名称　：AttendanceTimeAdapter
 */
public class AttendanceTimeAdapter extends BaseAdapter {

    /**
     * Callback for delete taps; it receives the bean of the tapped row.
     */
    public interface AttendanceTimeDelegate {
        void deleteTime(AttendanceTimeBean model);
    }

    private Context context;
    private List<AttendanceTimeBean> list;
    private Typeface tf;
    private LayoutInflater mInflater;
    private AttendanceTimeDelegate delegate;

    public AttendanceTimeAdapter(Context context, List<AttendanceTimeBean> list) {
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
            // Inflated with a null parent, so the root layout parameters are not resolved against
            // the list.
            view = mInflater.inflate(R.layout.item_attendance_time, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);

            holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        setData(holder, i);
        return view;
    }

    private void setData(ViewHolder holder, int i) {
        final AttendanceTimeBean m = list.get(i);
        holder.tv_name.setText(m.StartTime + " ~ " + m.EndTime);
        // The listener is replaced on each bind and captures the bean at this position, so a
        // recycled row deletes the item it currently shows.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no delegate set, a delete tap does nothing.
                if (delegate != null) {
                    delegate.deleteTime(m);
                }
            }
        });
    }

    private class ViewHolder {
        private TextView tv_name;
        private ImageView iv_delete;
    }

    /**
     * The delegate is read at click time, not bind time, so it can be set before or after the list
     * is shown.
     */
    public void setDelegate(AttendanceTimeDelegate delegate) {
        this.delegate = delegate;
    }

}
