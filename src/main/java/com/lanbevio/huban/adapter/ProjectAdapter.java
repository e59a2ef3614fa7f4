/*
 * Backs the project list with ProjectBean rows. getView inflates item_project once per new row and
 * caches nine views in a ViewHolder tag, and setData writes the values and shows or hides the
 * customer line. The project name gets the Heiti font and every other text view the Lanting Xihei
 * font, both loaded once in the constructor.
 */
package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.ProjectBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * One row per project: name, add time, project number, person in charge and customer. The
 * customer row is hidden when the project has none (CustomerId 0).
 */
public class ProjectAdapter extends BaseAdapter {
    private List<ProjectBean> projectBeans;
    private LayoutInflater mInflater;
    private Typeface tf;
    /**
     * Used only for the project name, so titles stand out from the other lines.
     */
    private Typeface heiti;

    public ProjectAdapter(Context context, List<ProjectBean> projectBeans) {
        this.projectBeans = projectBeans;
        tf = FontUtils.GetFounderLantingXihei(context);
        heiti = FontUtils.GetFounderHeiTi(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the count follows the caller's changes.
        return projectBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return projectBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Lookups and fonts happen once per inflated row; a recycled row reuses the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_project, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(heiti);
            holder.tv_addTime = (TextView) convertView.findViewById(R.id.tv_addTime);
            holder.tv_addTime.setTypeface(tf);
            // The tv_ views only receive the font and keep the label text from the layout; the
            // item_ views receive the values in setData.
            holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
            holder.tv_no.setTypeface(tf);
            holder.item_no = (TextView) convertView.findViewById(R.id.item_no);
            holder.item_no.setTypeface(tf);
            holder.tv_principal = (TextView) convertView.findViewById(R.id.tv_principal);
            holder.tv_principal.setTypeface(tf);
            holder.item_principal = (TextView) convertView.findViewById(R.id.item_principal);
            holder.item_principal.setTypeface(tf);
            // The container gets no font; it is the part hidden or shown for the customer line.
            holder.ll_customer = (LinearLayout) convertView.findViewById(R.id.ll_customer);
            holder.tv_customer = (TextView) convertView.findViewById(R.id.tv_customer);
            holder.tv_customer.setTypeface(tf);
            holder.item_customer = (TextView) convertView.findViewById(R.id.item_customer);
            holder.item_customer.setTypeface(tf);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, i);
        return convertView;
    }

    private void setData(ViewHolder holder, int i) {
        ProjectBean projectBean = projectBeans.get(i);
        holder.tv_name.setText(projectBean.Name);
        holder.tv_addTime.setText(projectBean.AddTime);
        holder.item_no.setText(projectBean.ProjectNo);
        holder.item_principal.setText(projectBean.ChargeMemberName);
        // Both branches are set so that a recycled row does not keep another project's customer.
        if (projectBean.CustomerId == 0) {
            // CustomerId 0 means no customer, so the whole line, label included, is removed from
            // the layout.
            holder.ll_customer.setVisibility(View.GONE);
        } else {
            holder.ll_customer.setVisibility(View.VISIBLE);
            // Customer text is written only when visible; a hidden row may keep old text, but it
            // is not shown.
            holder.item_customer.setText(projectBean.CustomerName);
        }
    }

    private class ViewHolder {
        private TextView tv_name, tv_addTime;
        private TextView tv_no, tv_principal, tv_customer;
        private TextView item_no, item_principal, item_customer;
        private LinearLayout ll_customer;
    }
}
