package com.lanbevio.huban.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.lanbevio.huban.JMessage.DialogCreator;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.Main.ContactsActivity;
import com.lanbevio.huban.activity.Message.ChatActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.adapter.ConversationListAdapter;
import com.lanbevio.huban.entity.MemberInfo;
import com.lanbevio.huban.manager.MemberManager;
import com.lanbevio.huban.utili.BadgeUtils;
import com.lanbevio.huban.utili.FontUtils;
import com.lanbevio.huban.widgets.PtrClassicHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

/**
 * Messages tab: lists JMessage conversations, keeps MyApplication.unReadMsgCount and the app badge
 * in step, and opens or deletes a conversation.
 */
public class MessageViewHolder extends BaseViewHolder {
    private ListView lv;
    private TextView tv_title;
    private ImageView iv_add;
    private Context context;
    private ConversationListAdapter conversationListAdapter;
    private PopupMenuView popupMenuView;
    private MemberInfo memberInfo;
    private Dialog mDialog;

    private Typeface tf;
    private ShowMsgCountReceiver showMsgCountReceiver;
    private PtrClassicFrameLayout ptr;

    public MessageViewHolder(Activity act) {
        super(act);
        context = act;
    }

    @Override
    protected void findViews() {
        tf = FontUtils.GetFontType(mAct, "founder_lantingxihei.ttf");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTypeface(heiti);
        ptr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        lv = (ListView) findViewById(R.id.lv);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        // Each createView registers a new receiver. Each broadcast then reloads the list.
        registerShowMsgCountReceiver();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {
        memberInfo = MemberManager.getInstance(mAct).getMemberInfo();
        PtrClassicHeader header = new PtrClassicHeader(mAct);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getConversationList();
                // The load is synchronous, so the refresh ends after the list is rebuilt.
                frame.refreshComplete();
            }
        });

        getConversationList();

        popupMenuView = new PopupMenuView(mAct, R.menu.add_conversation_type, new MenuBuilder(mAct));
        popupMenuView.setOrientation(LinearLayout.VERTICAL);
        popupMenuView.getPopLayout().setRadiusSize(100);
        popupMenuView.getPopLayout().setBulgeSize(10);
        popupMenuView.getPopLayout().setSiteMode(100);
        popupMenuView.getPopLayout().setOffset(100);
        popupMenuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                popupMenuView.setSites(0, 2, 3, 1);
                switch (menu.getId()) {
                    case R.id.group:
                        createGroupChat();
                        break;
                    case R.id.single:
                        mAct.showToast("发起单聊");
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // 跳转到联系人列表
                ArrayList<String> userNames = new ArrayList<>();
                Intent intent = new Intent(mAct, ContactsActivity.class);
                intent.putExtra("isAddGroup", true);
                intent.putExtra("HasSelectedMemberList", userNames);
                mAct.startActivity(intent);
                break;
        }
    }

    private void getConversationList() {
        List<Conversation> conversationList = JMessageClient.getConversationList();
        if (conversationList != null) {
            int unReadCount = 0;
            for (Conversation conversation : conversationList) {
                // The total is the sum across conversations. For example, unread counts 2, 3 and 0
                // give 5.
                unReadCount += conversation.getUnReadMsgCnt();
            }
            // The broadcast is sent only when the total changed. Its own ShowMsgCountReceiver
            // calls back into this method, and a second pass finds the same total and stops.
            if (MyApplication.unReadMsgCount != unReadCount) {
                MyApplication.unReadMsgCount = unReadCount;
                sendBroadcast();
            }
            BadgeUtils.sendIconNumNotification(context);

            conversationListAdapter = new ConversationListAdapter(mAct, conversationList);
            lv.setAdapter(conversationListAdapter);
        }

        // Both listeners are set again on every call. They capture this call's conversationList,
        // so positions match the adapter just set.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversationList.get(position);
                // The global count drops by this conversation's unread messages before they are
                // zeroed. The broadcast below is sent even when that amount was 0.
                MyApplication.unReadMsgCount -= conversation.getUnReadMsgCnt();
                conversation.setUnReadMessageCnt(0);

                sendBroadcast();
                BadgeUtils.sendIconNumNotification(context);

                Intent intent = new Intent(mAct, ChatActivity.class);
                if (conversation.getType().equals(ConversationType.group)) {
                    intent.putExtra("mIsSingle", false);

                    GroupInfo targetInfo = (GroupInfo) conversation.getTargetInfo();
                    intent.putExtra("groupId", targetInfo.getGroupID());
                    // The title is the group name followed by its member count in full-width
                    // brackets, e.g. "Team（5）".
                    intent.putExtra("title", targetInfo.getGroupName() + "（" + targetInfo.getGroupMemberInfos().size() + "）");
                    // Opening the group clears its @all and @me marks.
                    MyApplication.hasAtAllList.remove(Long.valueOf(targetInfo.getGroupID()));
                    MyApplication.hasAtMeList.remove(Long.valueOf(targetInfo.getGroupID()));

                } else if (conversation.getType().equals(ConversationType.single)) {
                    intent.putExtra("mIsSingle", true);

                    UserInfo targetInfo = (UserInfo) conversation.getTargetInfo();
                    // Single chats are addressed by user name plus app key.
                    intent.putExtra("ConversationTargetId", targetInfo.getUserName());
                    intent.putExtra("ConversationTargetAppKey", conversation.getTargetAppKey());
                    intent.putExtra("title", (Serializable) conversation.getTitle());
                }
                mAct.startActivity(intent);
            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                // Final copies are needed because the dialog callback runs after this method
                // returns.
                final Conversation conversation = conversationList.get(position);
                final ConversationType conversationType = conversation.getType();

                mDialog = DialogCreator.createDelConversationDialog(mAct, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo userInfo = null;
                        GroupInfo groupInfo = null;
                        if (conversationType.equals(ConversationType.single)) {
                            userInfo = (UserInfo) conversation.getTargetInfo();
                        } else if (conversationType.equals(ConversationType.group)) {
                            groupInfo = (GroupInfo) conversation.getTargetInfo();
                        }

                        switch (v.getId()) {
                            case R.id.jmui_delete_conv_ll:
                                boolean ret = false;
                                if (conversationType.equals(ConversationType.single)) {
                                    // Single conversations are deleted by user name and app key.
                                    // Anything else is deleted as a group by ID.
                                    ret = JMessageClient.deleteSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
                                } else {
                                    ret = JMessageClient.deleteGroupConversation(groupInfo.getGroupID());
                                }
                                if (ret) {
                                    mAct.showToast("删除成功");
                                    // The list is rebuilt only on success, so a failed delete
                                    // leaves it unchanged.
                                    getConversationList();
                                } else {
                                    mAct.showToast("删除失败");
                                }
                                // Reached after either result, so the dialog always closes after a
                                // delete attempt.
                                mDialog.dismiss();
                                break;
                            default:
                        }
                    }
                }, false);

                mDialog.show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    private void sendBroadcast() {
        Intent intent = new Intent();
        // The same action string is registered in registerShowMsgCountReceiver. Both must stay
        // equal.
        intent.setAction("ShowMsgCountAction");
        mAct.sendBroadcast(intent);
    }

    private void registerShowMsgCountReceiver() {
        showMsgCountReceiver = new ShowMsgCountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ShowMsgCountAction");
        mAct.registerReceiver(showMsgCountReceiver, filter);
    }

    private void createGroupChat() {
        // Same start as the add button: contact picker in add-group mode with an empty selection.
        Intent intent = new Intent(mAct, ContactsActivity.class);
        intent.putExtra("isAddGroup", true);
        intent.putExtra("HasSelectedMemberList", new ArrayList<String>());
        mAct.startActivity(intent);
    }

    private class ShowMsgCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getConversationList();
        }
    }
}
