/*
 * Lists every SchedulePriority constant as a row showing its name, in declaration order. It uses
 * the same holder pattern as the schedule list: new rows are inflated and given the typeface, and
 * setData sets the text on every call.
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
import com.lanbevio.huban.entity.SchedulePriority;
import com.lanbevio.huban.utili.FontUtils;

public class SchedulePriorityAdapter extends BaseAdapter{

    /**
     * values() returns a fresh array, so getCount equals the number of constants and position 0 is
     * the first one declared.
     */
    private SchedulePriority[] schedulePriorities = SchedulePriority.values();
    private Context context;
    private Typeface tf;
    private LayoutInflater mInflater;

    public SchedulePriorityAdapter(Context context) {
        this.context = context;
        this.tf = FontUtils.GetFounderLantingXihei(context);
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
    @Override
    public int getCount() {
        return schedulePriorities.length;
    }

    @Override
    public Object getItem(int i) {
        return schedulePriorities[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row gets the typeface; recycled rows already have it.
        if(view == null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_schedule_priority, null);
            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holder.tv_type.setTypeface(tf);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        setData(holder, position);
        return view;
    }

    private void setData(ViewHolder holder, int position) {
        SchedulePriority schedulePriority = schedulePriorities[position];
        holder.tv_type.setText(schedulePriority.getName());
    }

    private class ViewHolder {
        private TextView tv_type;
    }
}
