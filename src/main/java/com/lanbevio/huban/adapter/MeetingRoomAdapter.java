/*
 * Binds a list of MeetingRoomBean to rows that show the room name and its remark, both drawn in
 * the shared custom typeface. getView inflates item_meeting_room only when no recycled row is
 * supplied and keeps the two text views in a ViewHolder tag. setData then writes both texts for
 * the requested position, and the list given to the constructor is read directly for count and
 * lookups.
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
import com.lanbevio.huban.entity.MeetingRoomBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

/**
 * 会议室的适配器
 */
public class MeetingRoomAdapter extends BaseAdapter {

    // Context
    private Context context;
    // 模型
    private List<MeetingRoomBean> meetingRoomBeans;
    // 布局
    private LayoutInflater mInflater;
    // 字体
    private Typeface tf;

    // 构造器
    public MeetingRoomAdapter(Context context, List<MeetingRoomBean> meetingRoomBeans) {
        this.context = context;
        this.meetingRoomBeans = meetingRoomBeans;
        // Loaded once per adapter and applied only when a row is first inflated, which is enough
        // because recycled rows keep their styled views.
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return meetingRoomBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return meetingRoomBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 声明一个内部类，包含viewitem里面所含有的控件
    private class ViewHolder {
        private TextView tv_name;
        private TextView tv_spec;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View lookups by id run once per inflated row, not once per bind.
        if(convertView == null) {
            // getview()里面尽量少做事，这里只做一次，然后保存起来
            holder = new ViewHolder();
            // 获得Item布局
            convertView = mInflater.inflate (R.layout.item_meeting_room, null);
            // 通过Item布局获得各个控件
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);
            holder.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
            holder.tv_spec.setTypeface(tf);
            // 标记类
            convertView.setTag (holder);
        }else {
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
        // Both texts are set on every bind, so a recycled row never shows the previous room's
        // remark.
        MeetingRoomBean bean = meetingRoomBeans.get(position);
        holder.tv_name.setText(bean.RoomName);
        holder.tv_spec.setText(bean.Remark);
    }
}
