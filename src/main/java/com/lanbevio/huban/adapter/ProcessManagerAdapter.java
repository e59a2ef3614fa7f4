/*
 * Backs the process rule list. getView inflates item_process_manager only when no row is recycled,
 * caches the three text views with the shared font in a ViewHolder tag, and setData writes the
 * rule's name, its ProcessType name and a line saying who created it and when. The rule list is
 * held by reference and read again on each call.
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
import com.lanbevio.huban.entity.ProcessRuleBean;
import com.lanbevio.huban.entity.ProcessType;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * 流程规则的适配器. Each row shows the rule's name, its process type, and who created it when.
 */
public class ProcessManagerAdapter extends BaseAdapter {

    // 模型
    private List<ProcessRuleBean> processRuleBeans;
    // 布局
    private LayoutInflater mInflater;
    // 字体
    private Typeface tf;

    // 构造器
    public ProcessManagerAdapter(Context context, List<ProcessRuleBean> processRuleBeans) {
        // Held by reference, so changes to the caller's list show after notifyDataSetChanged.
        this.processRuleBeans = processRuleBeans;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return processRuleBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return processRuleBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not the rule's own id.
        return position;
    }

    // 声明一个内部类，包含viewitem里面所含有的控件
    private class ViewHolder {
        private TextView tv_name;
        private TextView tv_type;
        private TextView tv_info;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up and styled once per inflated row; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_process_manager, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_type.setTypeface(tf);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            holder.tv_info.setTypeface(tf);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    /**
     * 根据对应的控件赋予相应的数据
     *
     * @param holder   持有对象
     * @param position 当前位置
     */
    private void setData(ViewHolder holder, final int position) {
        ProcessRuleBean bean = processRuleBeans.get(position);
        holder.tv_name.setText(bean.Name);
        // Type runs 1..8 and indexes ProcessType.values() from 0, as ProcessDetailActivity does.
        holder.tv_type.setText(ProcessType.values()[bean.Type - 1].getName());
        // Creator and time join into one sentence, e.g. AddMemberName 张三 gives "张三于" followed by
        // AddTime and "创建".
        holder.tv_info.setText(bean.AddMemberName + "于" + bean.AddTime + "创建");
    }
}
