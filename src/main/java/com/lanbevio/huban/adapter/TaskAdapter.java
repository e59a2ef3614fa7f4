/*
 * Binds a list of TaskBean records to rows of item_task. getView inflates the layout only when no
 * recycled view is given. It then looks up the fourteen text views once, applies a typeface to
 * each and stores them in a ViewHolder tag. setData writes the task's fields into the value views
 * on every call. Label views such as tv_charge, tv_start and tv_end get a typeface but no text, so
 * whatever they show is not set by this adapter.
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
import com.lanbevio.huban.entity.TaskBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class TaskAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getCount and getItem read it on each call, so changes to the list show
     * once the list view refreshes.
     */
    private List<TaskBean> taskBeans;
    private Typeface tf;
    private Typeface heiti;
    private LayoutInflater mInflater;

    public TaskAdapter(Context context, List<TaskBean> taskBeans) {
        this.context = context;
        this.taskBeans = taskBeans;
        this.tf = FontUtils.GetFounderLantingXihei(context);
        this.heiti = FontUtils.GetFounderHeiTi(context);
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return taskBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return taskBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they do not stay with a task across inserts or removals.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Lookups and typefaces happen only for a new row: the title uses the heiti typeface and
        // every other view uses tf.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_task, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_title.setTypeface(heiti);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            holder.tv_status.setTypeface(tf);
            holder.tv_addTime = (TextView) view.findViewById(R.id.tv_addTime);
            holder.tv_addTime.setTypeface(tf);

            //负责人
            holder.tv_charge = (TextView) view.findViewById(R.id.tv_charge);
            holder.tv_charge.setTypeface(tf);
            // Each tv_* label has an item_* neighbour, and setData fills only the item_* view;
            // here item_charge receives ChargeUserName.
            holder.item_charge = (TextView) view.findViewById(R.id.item_charge);
            holder.item_charge.setTypeface(tf);
            //开始时间
            holder.tv_start = (TextView) view.findViewById(R.id.tv_start);
            holder.tv_start.setTypeface(tf);
            holder.item_start = (TextView) view.findViewById(R.id.item_start);
            holder.item_start.setTypeface(tf);

            //结束时间
            holder.tv_end = (TextView) view.findViewById(R.id.tv_end);
            holder.tv_end.setTypeface(tf);
            holder.item_end = (TextView) view.findViewById(R.id.item_end);
            holder.item_end.setTypeface(tf);

            holder.tv_spec = (TextView) view.findViewById(R.id.tv_spec);
            holder.tv_spec.setTypeface(tf);
            holder.item_spec = (TextView) view.findViewById(R.id.item_spec);
            holder.item_spec.setTypeface(tf);

            // tv_addMember receives AddUserName in setData, while tv_at and tv_create get only a
            // typeface here.
            holder.tv_addMember = (TextView) view.findViewById(R.id.tv_addMember);
            holder.tv_addMember.setTypeface(tf);
            holder.tv_at = (TextView) view.findViewById(R.id.tv_at);
            holder.tv_at.setTypeface(tf);
            holder.tv_create = (TextView) view.findViewById(R.id.tv_create);
            holder.tv_create.setTypeface(tf);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Runs for every row, reused or not, so each field set in setData replaces the previous
        // position's value.
        setData(holder, position);
        return view;
    }

    private void setData(ViewHolder holder, int position) {
        TaskBean task = taskBeans.get(position);

        holder.tv_title.setText(task.Title);

        // Status 0 shows "进行中" in orange; any other value, such as 1, shows "已完成" in green. Each
        // branch sets both text and color, so a recycled row never keeps the other state's color.
        if(task.Status == 0){
            holder.tv_status.setText("进行中");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.orange));
        }
        else{
            holder.tv_status.setText("已完成");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.green));
        }
        holder.tv_addTime.setText(task.AddTime);

        // Values go straight to setText; a null field leaves the TextView empty, since TextView
        // treats null text as empty.
        holder.item_charge.setText(task.ChargeUserName);
        holder.item_start.setText(task.StartTime);
        holder.item_end.setText(task.EndTime);
        holder.item_spec.setText(task.Content);
        holder.tv_addMember.setText(task.AddUserName);

        holder.tv_addTime.setText(task.AddTime);
    }

    /**
     * Holds the fourteen child views of one row, so rebinding needs no view lookups.
     */
    private class ViewHolder {
        private TextView tv_title;
        private TextView tv_status;
        private TextView tv_addTime;
        private TextView tv_charge;
        private TextView item_charge;
        private TextView tv_start;
        private TextView item_start;
        private TextView tv_end;
        private TextView item_end;
        private TextView tv_spec;
        private TextView item_spec;
        private TextView tv_addMember;
        private TextView tv_at;
        private TextView tv_create;
    }
}
