package com.lanbevio.huban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.utili.TimeUtils;

import java.util.List;

/**
 * One row per messaging conversation: title, time, last-message preview, unread badge and @
 * markers.
 */
public class ConversationListAdapter extends BaseAdapter {
    private List<Conversation> list;
    private Context context;
    private LayoutInflater mInflater;
    private Typeface tf;

    public ConversationListAdapter(Context context, List<Conversation> list) {
        this.context = context;
        this.list = list;
        tf = FontUtils.GetFounderLantingXihei(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_message_list, null);
            holder.tv_target = (TextView) convertView.findViewById(R.id.tv_target);
            holder.tv_target.setTypeface(tf);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_time.setTypeface(tf);
            holder.tv_lastMsg = (TextView) convertView.findViewById(R.id.tv_lastMsg);
            holder.tv_lastMsg.setTypeface(tf);
            holder.tv_unReadCount = (TextView) convertView.findViewById(R.id.tv_unReadCount);
            holder.tv_unReadCount.setTypeface(tf);
            holder.tv_atMe = (TextView) convertView.findViewById(R.id.tv_atMe);
            holder.tv_atMe.setTypeface(tf);
            holder.tv_atAll = (TextView) convertView.findViewById(R.id.tv_atAll);
            holder.tv_atAll.setTypeface(tf);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    private void setData(ViewHolder holder, int i) {
        Conversation conversation = list.get(i);
        // The last message date is formatted month/day hour:minute, for example 03/07 14:05.
        holder.tv_time.setText(TimeUtils.longToString(conversation.getLastMsgDate(), "MM/dd HH:mm"));
        // Stays empty for content types not listed below, and when there is no latest message.
        String lastMessage = "";

        // Any exception during binding is only logged. Fields after the failing step keep whatever
        // the recycled view last showed.
        try {
            if (conversation.getLatestMessage() != null) {
                ContentType type = conversation.getLatestMessage().getContentType();
                switch (type) {
                    case text: {
                        // @ markers are considered only for group conversations whose latest
                        // message is text. They are matched by group ID against the
                        // application-wide lists, and @all takes priority over @me.
                        if (conversation.getType().equals(ConversationType.group)) {
                            final GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
                            if (MyApplication.hasAtAllList.contains(groupInfo.getGroupID())) {
                                holder.tv_atAll.setVisibility(View.VISIBLE);
                            } else if (MyApplication.hasAtMeList.contains(groupInfo.getGroupID())) {
                                holder.tv_atMe.setVisibility(View.VISIBLE);
                            }
                        }
                        lastMessage = conversation.getLatestText();
                        break;
                    }
                    case image: {
                        lastMessage = "[图片]";
                        break;
                    }
                    case voice:
                        lastMessage = "[语音]";
                        break;
                    case location:
                        lastMessage = "[地址]";
                        break;
                    case file:
                        lastMessage = "[文件]";
                        break;
                    case video:
                        lastMessage = "[小视频]";
                        break;
                    case eventNotification:
                        lastMessage = "系统消息:[群组消息]";
                        break;
                    case unknown:
                        lastMessage = "[未知类型消息]";
                        break;
                    default:
                        break;
                }
            }
            holder.tv_lastMsg.setText(lastMessage);
            // Without a local avatar file the default avatar is loaded, replacing the picture of a
            // recycled row.
            if (conversation.getAvatarFile() != null) {
                Picasso.with(context).load(conversation.getAvatarFile()).into(holder.iv_avatar);
            } else {
                Picasso.with(context).load(R.mipmap.icon_avatar).into(holder.iv_avatar);
            }
            // The badge is shown only for a positive count. For example, 3 unread messages show
            // "3", and 0 hides the badge.
            if (conversation.getUnReadMsgCnt() > 0) {
                holder.tv_unReadCount.setVisibility(View.VISIBLE);
                holder.tv_unReadCount.setText("" + conversation.getUnReadMsgCnt());
            } else {
                holder.tv_unReadCount.setVisibility(View.GONE);
            }
            // The title is the user's nickname for single chats and the group name for group
            // chats. Other conversation types leave the title unchanged.
            if (conversation.getType().equals(ConversationType.single)) {
                UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
                holder.tv_target.setText(userInfo.getNickname());
            } else if (conversation.getType().equals(ConversationType.group)) {
                GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
                holder.tv_target.setText(groupInfo.getGroupName());
            }
        } catch (Exception e) {
            Log.i("GetConversationList", e.getMessage());
        }
    }

    private class ViewHolder {
        private ImageView iv_avatar;
        private TextView tv_target, tv_time, tv_lastMsg, tv_unReadCount, tv_atMe, tv_atAll;
    }
}
