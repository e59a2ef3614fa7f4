/*
 * Lists contract records in a plain adapter over a list of ContractBean. Each row is inflated
 * once, its text views cached in a ViewHolder kept as the view tag, and setData writes the
 * contract at the given position into it on every getView call. tv_title and tv_addTime take the
 * title and add time, the other tv_ views only get a font, and the item_ views receive the code,
 * start, end, price and customer name.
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
import com.lanbevio.huban.entity.ContractBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class ContractAdapter extends BaseAdapter {
    private List<ContractBean> contractBeans;
    private Context context;
    private LayoutInflater mInflater;
    private Typeface tf;
    private Typeface heiti;

    /**
     * The list is kept by reference; the fonts and the inflater are fetched once here and shared
     * by every row.
     */
    public ContractAdapter(Context context, List<ContractBean> objects) {
        this.context = context;
        this.contractBeans = objects;
        tf = FontUtils.GetFounderLantingXihei(context);
        heiti = FontUtils.GetFounderHeiTi(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return contractBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return contractBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position, so it follows the slot rather than the contract when the
        // list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Without a recycled view the layout is inflated and every view looked up and given its
        // font; a recycled view already carries its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_contract, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_title.setTypeface(heiti);
            holder.tv_addTime = (TextView) convertView.findViewById(R.id.tv_addTime);
            holder.tv_addTime.setTypeface(tf);

            holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
            holder.tv_no.setTypeface(tf);
            holder.item_no = (TextView) convertView.findViewById(R.id.item_no);
            holder.item_no.setTypeface(tf);
            holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            holder.tv_start.setTypeface(tf);
            holder.item_start = (TextView) convertView.findViewById(R.id.item_start);
            holder.item_start.setTypeface(tf);
            holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            holder.tv_end.setTypeface(tf);
            holder.item_end = (TextView) convertView.findViewById(R.id.item_end);
            holder.item_end.setTypeface(tf);
            holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.tv_amount.setTypeface(tf);
            holder.item_amount = (TextView) convertView.findViewById(R.id.item_amount);
            holder.item_amount.setTypeface(tf);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.item_name.setTypeface(tf);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike and overwrites every value the row shows,
        // so no stale contract remains.
        setData(holder, i);
        return convertView;
    }

    /**
     * Copies the fields of the contract at position i into the holder as they are, with no
     * formatting.
     */
    private void setData(ViewHolder holder, int i) {
        ContractBean contractBean = contractBeans.get(i);
        holder.tv_title.setText(contractBean.Title);
        holder.tv_addTime.setText(contractBean.AddTime);
        holder.item_no.setText(contractBean.Code);
        holder.item_start.setText(contractBean.StartTime);
        holder.item_end.setText(contractBean.EndTime);
        holder.item_amount.setText(contractBean.Price);
        holder.item_name.setText(contractBean.CustomerName);
    }

    /**
     * tv_ fields are the label views, item_ fields the matching value views of one row.
     */
    private class ViewHolder {
        private TextView tv_title, tv_addTime;
        private TextView tv_no, tv_start, tv_end, tv_amount, tv_name;
        private TextView item_no, item_start, item_end, item_amount, item_name;
    }
}
