package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.ProcessStepBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * Steps a document may be sent to. Each row shows the step's number (its Sort) and name, in the
 * order of the list, which the caller indexes by row position.
 */
public class ProcessStepChooseAdapter extends BaseAdapter {

    private List<ProcessStepBean> processStepBeans;
    private LayoutInflater mInflater;
    private Typeface tf;

    public ProcessStepChooseAdapter(Context context, List<ProcessStepBean> processStepBeans) {
        this.processStepBeans = processStepBeans;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return processStepBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return processStepBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView tv_stepNo;
        private TextView tv_name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_process_step_choose, null);
            holder.tv_stepNo = (TextView) convertView.findViewById(R.id.tv_stepNo);
            holder.tv_stepNo.setTypeface(tf);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    private void setData(ViewHolder holder, final int position) {
        ProcessStepBean bean = processStepBeans.get(position);
        // Sort is the step's place in its rule, e.g. Sort 2 shows "第2步", also when earlier steps
        // are left out of the list.
        holder.tv_stepNo.setText("第" + bean.Sort + "步");
        holder.tv_name.setText(bean.Name);
    }
}
