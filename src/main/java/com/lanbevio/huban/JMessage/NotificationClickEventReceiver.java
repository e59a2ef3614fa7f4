package com.lanbevio.huban.JMessage;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import com.lanbevio.huban.activity.Message.ChatActivity;

/**
 * Registers itself with JMessageClient when made (MyApplication.onCreate) and opens the group
 * chat of a tapped notification. A single chat's notification is opened by
 * MyApplication.onEvent(NotificationClickEvent), so it is left to it.
 */
public class NotificationClickEventReceiver {

    private Context mContext;

    public NotificationClickEventReceiver(Context context) {
        mContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event) {
        Message msg = event.getMessage();
        if (!msg.getTargetType().equals(ConversationType.group)) {
            return;
        }
        GroupInfo groupInfo = (GroupInfo) msg.getTargetInfo();
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("mIsSingle", false);
        intent.putExtra("groupId", groupInfo.getGroupID());
        // the title reads as the other starters write it, e.g. "Team（5）"
        intent.putExtra("title", groupInfo.getGroupName() + "（" + groupInfo.getGroupMemberInfos().size() + "）");
        // started from the application context, so a new task is required
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
