/*
 * Shows group members as image tiles, where each bean's type decides the tile. Type 0 is a member
 * with an avatar and nick name, while types 1 and 2 are action tiles that show the add and delete
 * images with no name. Images are loaded through Picasso into the row's ImageView. A click on the
 * image is routed by the same type to the optional delegate: addMember for 1, deleteMember for 2,
 * and showMemberInfo for any other type.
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

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.entity.GroupMemberBean;
import com.lanbevio.huban.utili.FontUtils;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

    private Context context;
    private List<GroupMemberBean> groupMemberBeans;

    private Typeface tf;
    private LayoutInflater mInflater;

    private GroupMemberDelegate delegate;

    public GroupMemberAdapter(Context context, List<GroupMemberBean> groupMemberBeans) {
        this.context = context;
        this.groupMemberBeans = groupMemberBeans;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return groupMemberBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return groupMemberBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private ImageView iv_image;
        private TextView tv_name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_group_member, null);

            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_name.setTypeface(tf);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setData(holder, position);

        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        final GroupMemberBean model = groupMemberBeans.get(position);
        if (model.type == 0) {
            // A null AvatarFile falls back to the bundled default avatar, so a member tile still
            // shows a picture.
            if (model.AvatarFile != null) {
                Picasso.with(context).load(model.AvatarFile).into(holder.iv_image);
            } else {
                Picasso.with(context).load(R.mipmap.icon_avatar).into(holder.iv_image);
            }
            holder.tv_name.setText(model.NickName);
            // Visibility is set back to VISIBLE because a recycled view may come from an action
            // tile that hid the name.
            holder.tv_name.setVisibility(View.VISIBLE);
        } else if (model.type == 1) {
            Picasso.with(context).load(R.drawable.chat_detail_add).into(holder.iv_image);
            // Action tiles hide the name with GONE so the image alone fills the cell.
            holder.tv_name.setVisibility(View.GONE);
        } else if (model.type == 2) {
            Picasso.with(context).load(R.drawable.chat_detail_del).into(holder.iv_image);
            holder.tv_name.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures the final model, so a recycled cell
        // dispatches for the bean now at its position.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.type == 1) {
                    if (delegate != null) {
                        delegate.addMember();
                    }
                } else if (model.type == 2) {
                    if (delegate != null) {
                        delegate.deleteMember();
                    }
                } else {
                    // Any type other than 1 or 2, including 0, is treated as a member, and the
                    // whole bean is passed on.
                    if (delegate != null) {
                        delegate.showMemberInfo(model);
                    }
                }
            }
        });
    }

    /**
     * The delegate is read at click time, so one set after binding still gets later clicks; with
     * none set, clicks do nothing.
     */
    public void setDelegate(GroupMemberDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Callbacks for the three tile kinds; only showMemberInfo receives the bean.
     */
    public interface GroupMemberDelegate {
        public void addMember();
        public void deleteMember();
        public void showMemberInfo(GroupMemberBean model);
    }

}
