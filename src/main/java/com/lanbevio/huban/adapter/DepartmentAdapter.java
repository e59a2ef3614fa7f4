/*
 * Lists departments in one of two modes fixed at construction. When isChoose is true it shows the
 * attendance department list, with a check icon on each row that the user can toggle; otherwise it
 * shows the plain department list with the icon hidden. getCount, getItem and setData all branch
 * on the same flag, so only the list for the chosen mode is read. A toggle writes IsSelected
 * straight into the bean held in the list and then reports that bean through the optional
 * delegate, so the caller sees the change in its own data.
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
import com.lanbevio.huban.entity.AttendanceDepartmentBean;
import com.lanbevio.huban.entity.DepartmentBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

    private Context context;
    private List<DepartmentBean> departmentBeans;
    private List<AttendanceDepartmentBean> attendanceDepartmentBeans;

    /**
     * Chooses which of the two lists backs the adapter; it is set only in the constructor, so the
     * mode cannot change after creation.
     */
    private boolean isChoose;

    private Typeface tf;
    private LayoutInflater mInflater;

    private DepartmentDelegate delegate;

    public DepartmentAdapter(Context context, List<DepartmentBean> departmentBeans, List<AttendanceDepartmentBean> attendanceDepartmentBeans, boolean isChoose) {
        this.context = context;
        this.departmentBeans = departmentBeans;
        this.attendanceDepartmentBeans = attendanceDepartmentBeans;
        this.isChoose = isChoose;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Count and item lookups follow the same flag as setData, so every position indexes the
        // list that the row is built from.
        if (isChoose) {
            return attendanceDepartmentBeans.size();
        }
        return departmentBeans.size();
    }

    @Override
    public Object getItem(int position) {
        if (isChoose) {
            return attendanceDepartmentBeans.get(position);
        }
        return departmentBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView item_name;
        private ImageView iv_check;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_department, null);

            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.item_name.setTypeface(tf);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setData(holder, position);

        return convertView;
    }

    /**
     * holder and position are final because the click listener below captures holder.
     */
    private void setData(final ViewHolder holder, final int position) {
        if (isChoose) {
            // model is final so the listener can capture it; toggling through it updates the very
            // bean stored in attendanceDepartmentBeans.
            final AttendanceDepartmentBean model = attendanceDepartmentBeans.get(position);

            holder.item_name.setText(model.DepartmentName);

            // The icon is set from IsSelected on every bind because a recycled row may still show
            // the state of the bean it displayed before.
            if (model.IsSelected) {
                holder.iv_check.setImageResource(R.mipmap.picture_select);
            } else {
                holder.iv_check.setImageResource(R.mipmap.picture_unselect);
            }

            // An IsSet of 1 hides the icon but keeps its space (INVISIBLE, not GONE), so names
            // stay aligned with rows that show it; any other value shows the icon again on a
            // recycled row.
            if (model.IsSet == 1) {
                holder.iv_check.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_check.setVisibility(View.VISIBLE);
            }

            // A new listener replaces the previous one on each bind, so a recycled row's icon
            // always acts on the bean now at its position.
            holder.iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.IsSelected) {
                        model.IsSelected = false;
                        holder.iv_check.setImageResource(R.mipmap.picture_unselect);
                    } else {
                        model.IsSelected = true;
                        holder.iv_check.setImageResource(R.mipmap.picture_select);
                    }

                    // The delegate is optional; without one, a toggle only changes the bean and
                    // the icon.
                    if (delegate != null) {
                        delegate.click(model);
                    }
                }
            });
        } else {
            DepartmentBean model = departmentBeans.get(position);

            // In plain mode the icon is removed from the layout so the name takes its space.
            holder.iv_check.setVisibility(View.GONE);

            holder.item_name.setText(model.DepartmentName);
        }

    }

    /**
     * The listener reads this field on each click, so a delegate set after rows are bound still
     * receives later clicks.
     */
    public void setDelegate(DepartmentDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Callback for toggles in choose mode; it receives the bean after IsSelected has already been
     * flipped.
     */
    public interface DepartmentDelegate {
        public void click(AttendanceDepartmentBean model);
    }

}
