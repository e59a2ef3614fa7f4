/*
 * Binds a list of ScheduleBean records to list rows, one row per element. The constructor loads
 * two typefaces and the inflater once. getView inflates item_schedule only when no recycled view
 * is passed, and keeps that row's child views in a ViewHolder stored as the view's tag. It then
 * always calls setData to fill in the title, date, status icon and category colors for the
 * requested position.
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
import com.lanbevio.huban.entity.ScheduleBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class ScheduleAdapter extends BaseAdapter {

    private Context context;
    private List<ScheduleBean> scheduleBeans;
    private Typeface tf;
    private Typeface heiti;
    private LayoutInflater mInflater;

    public ScheduleAdapter(Context context, List<ScheduleBean> scheduleBeans) {
        this.context = context;
        this.scheduleBeans = scheduleBeans;
        this.tf = FontUtils.GetFounderLantingXihei(context);
        this.heiti = FontUtils.GetFounderHeiTi(context);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so the cast to
        // LayoutInflater holds.
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return scheduleBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return scheduleBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids shift when items are inserted or removed
        // before a row.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A null view means there is no row to reuse. Only then is the layout inflated and the
        // typefaces applied, since a recycled view keeps the typeface set on it here.
        if(view == null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_schedule, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_title.setTypeface(heiti);
            holder.tv_circle = (TextView)view.findViewById(R.id.tv_circle);
            holder.tv_circle.setTypeface(tf);
            holder.tv_date = (TextView)view.findViewById(R.id.tv_date);
            holder.tv_date.setTypeface(tf);
            holder.iv_status = (ImageView) view.findViewById(R.id.iv_status);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        // Runs for new and recycled rows alike, so each value set in setData overwrites whatever
        // the previous position left on the view.
        setData(holder, position);
        return view;
    }

    private void setData(ViewHolder holder, int position) {
        ScheduleBean schedule = scheduleBeans.get(position);
        holder.tv_title.setText(schedule.Title);
        holder.tv_date.setText(schedule.Date);

        // Status 0 shows the unfinished icon; every other value, such as 1 or 2, shows the
        // completed icon.
        if(schedule.Status == 0)
            holder.iv_status.setImageResource(R.mipmap.icon_unfinish);
        else
            holder.iv_status.setImageResource(R.mipmap.icon_complete);

        // Category picks a circle background and title color: 0 red, 1 orange, 2 blue, 3 gray.
        // Other values match no case, so neither is set here.
        switch (schedule.Category){
            case 0:
                holder.tv_circle.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_red));
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 1:
                holder.tv_circle.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_orange));
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case 2:
                holder.tv_circle.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_blue));
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.blue1));
                break;
            case 3:
                holder.tv_circle.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_gray));
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.gray));
                break;
        }
    }

    /**
     * Caches the four child views of one inflated row; one instance lives on each row view as its
     * tag.
     */
    private class ViewHolder{
        private TextView tv_title;
        private TextView tv_circle;
        private TextView tv_date;
        private ImageView iv_status;
    }
}
