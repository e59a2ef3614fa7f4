/*
 * Backs an approval list view with ProcessBean rows. getView inflates item_process only when no
 * row is recycled, caches its three text views in a ViewHolder tag with the shared font, and then
 * setData fills them for the position. The list is held by reference, so the count and the rows
 * follow it as it changes. The type given at construction decides, for every row, whether Status
 * is read as a read flag (type 2) or as an approval state (any other type).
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
import com.lanbevio.huban.entity.ProcessBean;
import com.lanbevio.huban.entity.ProcessType;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * Documents of one approval list. type is the list's kind, as in GetProcessList: 0 my
 * applications, 1 waiting for my approval, 2 copied to me. Each row shows who applied for what,
 * when, and a status: in lists 0 and 1 the document's state (0 in progress, 1 passed, 2 rejected),
 * in list 2 whether the copy has been read (0 unread, 1 read).
 */
public class ProcessAdapter extends BaseAdapter {

    /**
     * Kept only to resolve the status colours in setData.
     */
    private Context context;
    private List<ProcessBean> processBeans;
    private LayoutInflater mInflater;
    private Typeface tf;
    /**
     * Only 1 and 2 are tested, so 0 or any other value gets the wording of my applications.
     */
    private int type;

    public ProcessAdapter(Context context, List<ProcessBean> processBeans, int type) {
        this.context = context;
        this.processBeans = processBeans;
        this.type = type;
        // Loaded once here and applied to each newly inflated row.
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    static class ViewHolder {
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_status;
    }

    @Override
    public int getCount() {
        return processBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return processBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not document ids, so an id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no view to recycle, the row is inflated and its views are looked up and styled
        // once; a recycled view brings its holder in the tag, which skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_process, null);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_name.setTypeface(tf);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.tv_time.setTypeface(tf);
            viewHolder.tv_status = convertView.findViewById(R.id.tv_status);
            viewHolder.tv_status.setTypeface(tf);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setData(viewHolder, position);
        return convertView;
    }

    private void setData(ViewHolder viewHolder, int position) {
        ProcessBean processBean = processBeans.get(position);

        // Type runs 1..8 and indexes ProcessType.values() from 0, e.g. "张三的请假".
        viewHolder.tv_name.setText(processBean.UserName + "的" + ProcessType.values()[processBean.Type - 1].getName());
        viewHolder.tv_time.setText(processBean.AddTime);

        // Text and colour are set in every branch, so a recycled row never keeps the previous
        // document's status.
        if (type == 2) {//抄送给我的
            // Any Status other than 1, not only 0, counts as unread here.
            if (processBean.Status == 1) {
                viewHolder.tv_status.setText("已读");
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.font_gray));
            } else {
                viewHolder.tv_status.setText("未读");
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
            }
        } else {
            if (processBean.Status == 1) {
                viewHolder.tv_status.setText("已通过");
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.green));
            } else if (processBean.Status == 2) {
                viewHolder.tv_status.setText("已驳回");
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                // Status 0 or any unknown value lands here: in list 1 it reads as waiting for my
                // approval, and in list 0 (or any other type) as in progress.
                viewHolder.tv_status.setText(type == 1 ? "待审批" : "审批中");
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.font_gray));
            }
        }
    }
}
