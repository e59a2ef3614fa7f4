/*
 * Backs the process type picker with the fixed ProcessType constants. getView inflates
 * item_process_type when nothing is recycled, caches its single text view with the shared font in
 * a ViewHolder tag, and setData shows the constant's name.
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
import com.lanbevio.huban.entity.ProcessType;
import com.lanbevio.huban.utili.FontUtils;

/**
 * Lists every ProcessType constant in declaration order, so a clicked position maps straight to
 * ProcessType.values()[position].
 */
public class ProcessTypeAdapter extends BaseAdapter {

    /**
     * values() returns a new array in declaration order, taken once per adapter, so a position
     * equals the constant's ordinal.
     */
    private ProcessType[] processTypes = ProcessType.values();

    private Typeface tf;
    private LayoutInflater mInflater;

    public ProcessTypeAdapter(Context context) {
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return processTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return processTypes[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which is also the ordinal of the constant at that row.
        return position;
    }

    private class ViewHolder {
        private TextView tv_type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first view for a slot is inflated and styled once; later calls reuse it through the
        // tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_process_type, null);

            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_type.setTypeface(tf);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setData(holder, position);

        return convertView;
    }

    private void setData(ViewHolder holder, final int position) {
        ProcessType model = processTypes[position];
        holder.tv_type.setText(model.getName());
    }

}
