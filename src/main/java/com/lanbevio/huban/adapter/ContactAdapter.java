/*
 * Lists ContactBean entries by department name in the item_department layout. Each row is inflated
 * once and reused through a holder kept in its tag.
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
import com.lanbevio.huban.entity.ContactBean;

import java.util.List;

public class ContactAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<ContactBean> list;
    private Typeface tf;

    public ContactAdapter(Context context, List<ContactBean> list) {
        this.context = context;
        this.list = list;
        mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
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
        // Ids are positions, so they shift when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_department, null);
            holder.item_name = (TextView) view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        setData(holder, position);
        return view;
    }

    private class ViewHolder {
        private TextView item_name;
    }

    /**
     * Only DepartmentName is bound. It is set on every getView, so a recycled row shows its new
     * department.
     */
    private void setData(ViewHolder holder, int position) {
        ContactBean model = list.get(position);
        holder.item_name.setText(model.DepartmentName);
    }
}
