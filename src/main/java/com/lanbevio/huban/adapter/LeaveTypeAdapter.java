/*
 * Lists every constant of the LeaveType enum in declaration order, one row each, showing the
 * constant's getName text. The array is taken once when the adapter is created, so position n
 * always maps to the nth constant. getItem returns the enum constant itself for the caller to
 * read. Rows are recycled through a ViewHolder that caches the text view with its typeface already
 * applied.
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
import com.lanbevio.huban.entity.LeaveType;
import com.lanbevio.huban.utili.FontUtils;

public class LeaveTypeAdapter extends BaseAdapter {

    /**
     * values() returns a new array in declaration order, so caching it once keeps positions stable
     * and avoids a copy on each call.
     */
    private LeaveType[] leaveTypes = LeaveType.values();

    private Context context;

    private Typeface tf;
    private LayoutInflater mInflater;

    public LeaveTypeAdapter(Context context) {
        this.context = context;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return leaveTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return leaveTypes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView tv_type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_leave_type, null);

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
        // position stays within 0 to length minus 1 because the list asks only for positions below
        // getCount.
        LeaveType model = leaveTypes[position];
        holder.tv_type.setText(model.getName());
    }

}
