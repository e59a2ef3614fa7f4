/*
 * Lists chat groups given as GroupInfo objects, each row showing the group name and an avatar.
 * getView inflates item_my_group only for new rows and caches the name and avatar views in a
 * ViewHolder tag. setData then starts a Picasso load for the avatar and sets the name for the
 * given position, showing the bundled icon_avatar when a group has no avatar file.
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

import cn.jpush.im.android.api.model.GroupInfo;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class MyGroupAdapter extends BaseAdapter {

    // Context
    private Context context;
    // 模型
    private List<GroupInfo> groupInfos;
    // 字体
    private Typeface tf;
    // 布局
    private LayoutInflater mInflater;

    // 构造器
    public MyGroupAdapter(Context context, List<GroupInfo> groupInfos) {
        this.context = context;
        this.groupInfos = groupInfos;
        // The typeface is resolved once here and applied only to newly inflated name views.
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return groupInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return groupInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 声明一个内部类，包含viewitem里面所含有的控件
    private class ViewHolder {
        private TextView tv_groupName;
        private ImageView iv_avatar;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            // getview()里面尽量少做事，这里只做一次，然后保存起来
            holder = new ViewHolder();
            // 获得Item布局
            convertView = mInflater.inflate (R.layout.item_my_group, null);
            // 通过Item布局获得各个控件
            holder.tv_groupName = (TextView) convertView.findViewById(R.id.tv_groupName);
            holder.tv_groupName.setTypeface(tf);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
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
        GroupInfo groupInfo = groupInfos.get(position);
        // With no avatar file the bundled icon is loaded instead; loading in both branches means a
        // recycled row always replaces the previous group's image. No square-crop transform is
        // applied in this adapter.
        if(groupInfo.getAvatarFile() != null) {
            Picasso.with(context)
                    .load(groupInfo.getAvatarFile())
                    .into(holder.iv_avatar);
        }else {
            Picasso.with(context)
                    .load(R.mipmap.icon_avatar)
                    .into(holder.iv_avatar);
        }

        // Picasso loads asynchronously, so the name is set right away and does not wait for the
        // image.
        holder.tv_groupName.setText(groupInfo.getGroupName());
    }
}
