/*
 * Keeps one Conversation, found or created from the intent. It shows a window of its newest mShown
 * messages through MsgListAdapter. Pulling down, an incoming MessageEvent, a sent message and
 * onResume all change mShown or the conversation, then call loadMessages. loadMessages fetches the
 * window again, works out whether older messages remain and redraws the list. markRead clears the
 * unread count and tells the message tab by broadcast. The event receiver is registered after the
 * first load and unregistered in onDestroy. Flags that GroupDetailActivity sets on MyApplication
 * are read and reset in onResume.
 */
package com.lanbevio.huban.activity.Message;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.lanbevio.huban.JMessage.ChatView;
import com.lanbevio.huban.JMessage.keyboard.XhsEmoticonsKeyBoard;
import com.lanbevio.huban.JMessage.listview.DropDownListView;
import com.lanbevio.huban.R;
import com.lanbevio.huban.activity.BaseActivity;
import com.lanbevio.huban.activity.MyApplication;
import com.lanbevio.huban.utili.Const;
import com.lanbevio.huban.utili.TimeUtils;
import com.lanbevio.huban.widgets.ActionSheetDialog;
import com.squareup.picasso.Picasso;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one user or a group. Started with "mIsSingle" (default true: MyApplication's
 * notification start puts none), "title", and "ConversationTargetId" and
 * "ConversationTargetAppKey" for a single chat or "groupId" for a group chat.
 * Shows the conversation's newest messages (earlier ones load from the list's top), sends text,
 * pictures (Matisse) and locations (ChooseLocationActivity), keeps the conversation read while it
 * is open and shows the messages that arrive (MessageEvent). A long press forwards a message
 * (Const.forwardMsg, FriendListActivity); a group chat opens its GroupDetailActivity.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Used both as the step added by each pull-down and as the smallest window shown when the chat
     * opens.
     */
    private static final int PAGE_SIZE = 18;
    /**
     * Request codes that onActivityResult uses to tell the picture picker's answer from the
     * location chooser's.
     */
    private static final int REQUEST_PICTURE = 302;
    private static final int REQUEST_LOCATION = 304;
    // ChooseLocationActivity answers a chosen place with result code 25
    private static final int RESULT_LOCATION = 25;
    // a message's time shows when it is this long after the one above it, or first
    private static final long TIME_GAP = 5 * 60 * 1000;

    @BindView(R.id.lv_chat)
    DropDownListView lvChat;
    @BindView(R.id.ek_bar)
    XhsEmoticonsKeyBoard ekBar;
    @BindView(R.id.chat_view)
    ChatView mChatView;

    /**
     * Chooses how mConv is found, how incoming events are matched to this chat, and whether sender
     * names and the group button show.
     */
    private boolean mIsSingle;
    private String mTitle;
    private String mTargetId;
    /**
     * Stays 0 for a single chat or when the "groupId" extra is missing.
     */
    private long mGroupId;
    private Conversation mConv;
    /**
     * Replaced as a whole by each loadMessages call; the adapter reads this field directly, so it
     * must be reassigned before notifyDataSetChanged.
     */
    private List<Message> mMessages = new ArrayList<>();
    // how many of the newest messages the list shows
    private int mShown = PAGE_SIZE;
    private MsgListAdapter mAdapter;
    // the message that "有人@我" leads to
    private Message mAtMeMsg;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_chat);
        // Fills the @BindView fields and wires the @OnClick ids. This must happen before initView
        // uses mChatView and ekBar.
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        Intent intent = getIntent();
        mIsSingle = intent.getBooleanExtra("mIsSingle", true);
        mTitle = intent.getStringExtra("title");
        if (mIsSingle) {
            mTargetId = intent.getStringExtra("ConversationTargetId");
            String targetAppKey = intent.getStringExtra("ConversationTargetAppKey");
            // An existing single conversation with this user and app key is reused; otherwise a
            // new one is created.
            mConv = JMessageClient.getSingleConversation(mTargetId, targetAppKey);
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(mTargetId, targetAppKey);
            }
        } else {
            mGroupId = intent.getLongExtra("groupId", 0);
            mConv = JMessageClient.getGroupConversation(mGroupId);
            if (mConv == null) {
                mConv = Conversation.createGroupConversation(mGroupId);
            }
        }
    }

    @Override
    public void initView() {
        mChatView.setChatTitle(mTitle, heiti);
        ekBar.getEtChat().setTypeface(tf);
    }

    @Override
    public void dealLogicAfterInitView() {
        // a user the IM doesn't know, or a group the user is not in
        if (mConv == null) {
            showToast("会话不存在");
            finish();
            return;
        }
        if (!mIsSingle) {
            // The group-detail button is shown only for groups. It receives this activity, whose
            // onClickEvent handles jmui_right_btn even though that id is not listed in @OnClick.
            mChatView.showRightBtn(this);
        }
        // The send, picture and location buttons also go to onClickEvent, which tells them apart
        // by view id.
        ekBar.getBtnSend().setOnClickListener(this);
        ekBar.getBtnPicture().setOnClickListener(this);
        ekBar.getBtnLocation().setOnClickListener(this);

        mAdapter = new MsgListAdapter();
        lvChat.setAdapter(mAdapter);
        lvChat.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // The size before the window grows, so the difference after loading is how many
                // earlier messages came in. For example, 18 shown and 36 after loading gives
                // setSelection(18).
                int before = mMessages.size();
                // mShown grows by a full page even when fewer remain. loadMessages then turns off
                // further pull-downs, because nothing lies beyond the window.
                mShown += PAGE_SIZE;
                loadMessages();
                // the earlier page comes in above, the last of it at the top
                lvChat.setSelection(mMessages.size() - before);
            }
        });
        lvChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for the list's header views; a bare index into
                // mMessages would be off by the header count.
                Message msg = (Message) parent.getItemAtPosition(position);
                if (msg.getContentType() == ContentType.location) {
                    showLocation((LocationContent) msg.getContent());
                }
            }
        });
        lvChat.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Message msg = (Message) parent.getItemAtPosition(position);
                // Group notices get no menu; returning false leaves the long press unhandled.
                if (msg.getContentType() == ContentType.eventNotification) {
                    return false;
                }
                new ActionSheetDialog(mContext)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("转发", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The message is handed to FriendListActivity through the static
                                // Const.forwardMsg, not through the intent.
                                Const.forwardMsg = msg;
                                startActivity(new Intent(mContext, FriendListActivity.class));
                            }
                        }).show();
                return true;
            }
        });

        // the unread messages all show, and "有人@我" leads to the latest of them that names the user
        int unread = mConv.getUnReadMsgCnt();
        // With 40 unread messages the window opens at 40 so every unread one is loaded; with 3
        // unread it opens at 18.
        mShown = Math.max(PAGE_SIZE, unread);
        loadMessages();
        // Only the last `unread` loaded messages are checked, with the start clamped at 0. With 18
        // loaded and 3 unread, indexes 15 to 17 are checked, and a later match overwrites an
        // earlier one.
        for (int i = Math.max(mMessages.size() - unread, 0); i < mMessages.size(); i++) {
            if (mMessages.get(i).isAtMe()) {
                mAtMeMsg = mMessages.get(i);
            }
        }
        mChatView.setAtMeBtnVisible(mAtMeMsg != null);
        if (!mIsSingle) {
            MyApplication.hasAtMeList.remove(Long.valueOf(mGroupId));
            MyApplication.hasAtAllList.remove(Long.valueOf(mGroupId));
        }
        markRead();
        scrollToBottom();
        // Registered after the first load and markRead, so incoming events only add to a loaded
        // list.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // dealLogicAfterInitView ended without a conversation, so there is nothing to refresh.
        if (mConv == null) {
            return;
        }
        // GroupDetailActivity: the user left or dissolved the group
        if (MyApplication.isExitGroup) {
            MyApplication.isExitGroup = false;
            finish();
            return;
        }
        // GroupDetailActivity: the chat record was cleared
        if (MyApplication.clearChatRecord) {
            MyApplication.clearChatRecord = false;
            // After the record is cleared the window goes back to one page.
            mShown = PAGE_SIZE;
        }
        // messages the user sent elsewhere (forwarded) and group changes show too
        loadMessages();
        if (!mIsSingle) {
            // The title is rebuilt on each resume from the group's name and member count, for
            // example "name（5）", so renames and member changes made elsewhere show.
            GroupInfo groupInfo = (GroupInfo) mConv.getTargetInfo();
            mChatView.setChatTitle(groupInfo.getGroupName() + "（" + groupInfo.getGroupMemberInfos().size() + "）", heiti);
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.jmui_return_btn, R.id.jmui_at_me_btn})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.jmui_return_btn:
                finish();
                break;
            case R.id.jmui_at_me_btn:
                // The index in mMessages plus the header views count gives the list position of
                // the at-me message.
                lvChat.setSelection(mMessages.indexOf(mAtMeMsg) + lvChat.getHeaderViewsCount());
                mChatView.setAtMeBtnVisible(false);
                break;
            case R.id.jmui_right_btn:
                Intent intent = new Intent(mContext, GroupDetailActivity.class);
                intent.putExtra("groupId", mGroupId);
                startActivity(intent);
                break;
            case R.id.btn_chat_send:
                sendText();
                break;
            case R.id.tv_chat_picture:
                ekBar.reset();
                choosePicture();
                break;
            case R.id.tv_chat_location:
                ekBar.reset();
                chooseLocation();
                break;
        }
    }

    /**
     * 接收消息：this conversation's messages show at once and stay read.
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        boolean ours;
        // A single chat accepts only single messages whose sender user name and app key match the
        // conversation's target user. Messages for other conversations are ignored.
        if (mIsSingle) {
            UserInfo target = (UserInfo) mConv.getTargetInfo();
            ours = msg.getTargetType().equals(ConversationType.single) && msg.getFromID().equals(target.getUserName())
                    && msg.getFromAppKey().equals(target.getAppKey());
        } else {
            // A group chat accepts only group messages whose group id equals mGroupId.
            ours = msg.getTargetType().equals(ConversationType.group)
                    && ((GroupInfo) msg.getTargetInfo()).getGroupID() == mGroupId;
        }
        if (!ours) {
            return;
        }
        // The window grows by one, so the new message is added at the bottom without dropping the
        // oldest one shown.
        mShown++;
        loadMessages();
        markRead();
        scrollToBottom();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICTURE:     // 从相册中选择图片返回结果
                if (data != null) {
                    // Each picked image is sent as its own message. A Uri that gives no file path
                    // is skipped with a toast, and the remaining images still go out.
                    for (Uri uri : Matisse.obtainResult(data)) {
                        String path = GroupDetailActivity.getFilePathFromContentUri(uri, this);
                        if (path == null) {
                            showToast("图片读取失败");
                            continue;
                        }
                        send(mConv.createSendMessage(new ImageContent(new File(path))));
                    }
                }
                break;
            case REQUEST_LOCATION:    // 选择位置返回结果
                if (resultCode == RESULT_LOCATION && data != null) {
                    // ChooseLocationActivity returns latitude and longitude as strings, which are
                    // parsed here; the map scale "mapview" defaults to 0.
                    LocationContent content = new LocationContent(Double.valueOf(data.getStringExtra("latitude")),
                            Double.valueOf(data.getStringExtra("longitude")), data.getIntExtra("mapview", 0),
                            data.getStringExtra("street"));
                    // the map snapshot shows in the message
                    content.setStringExtra("path", data.getStringExtra("path"));
                    send(mConv.createSendMessage(content));
                }
                break;
        }
    }

    private void sendText() {
        String text = ekBar.getEtChat().getText().toString();
        // Text that is empty after trimming is refused. Other text is sent exactly as typed, with
        // its spaces kept.
        if (text.trim().isEmpty()) {
            showToast("请输入消息");
            return;
        }
        ekBar.getEtChat().setText("");
        send(mConv.createSendMessage(new TextContent(text)));
    }

    private void send(Message msg) {
        // The callback is set before sendMessage is called. A successful send grows the window by
        // one so the sent message appears; a failed send only shows a toast.
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    mShown++;
                    loadMessages();
                    scrollToBottom();
                } else {
                    showToast("发送失败");
                }
            }
        });
        JMessageClient.sendMessage(msg);
    }

    private void choosePicture() {
        int theme = 0;
        // The picker theme follows TimeUtils.isDayOrNight.
        if (TimeUtils.isDayOrNight()) {
            theme = R.style.Matisse_Zhihu;
        } else {
            theme = R.style.Matisse_Dracula;
        }
        // Up to 9 images, in portrait, with a counted selection. Results come back through
        // onActivityResult as REQUEST_PICTURE.
        Matisse.from(ChatActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(9)
                .gridExpectedSize(300)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(theme)
                .imageEngine(new PicassoEngine())
                .forResult(REQUEST_PICTURE);
    }

    private void chooseLocation() {
        Intent intent = new Intent(mContext, ChooseLocationActivity.class);
        // Tells the chooser which conversation the location is for. A group's id is passed as a
        // string, in the same extra a single chat uses for its target user.
        intent.putExtra("conversationType", mConv.getType());
        intent.putExtra("targetId", mIsSingle ? mTargetId : String.valueOf(mGroupId));
        intent.putExtra("targetAppKey", mConv.getTargetAppKey());
        startActivityForResult(intent, REQUEST_LOCATION);
    }

    private void showLocation(LocationContent content) {
        Intent intent = new Intent(mContext, ChooseLocationActivity.class);
        // With sendLocation false the chooser only shows the place. Coordinates are passed as
        // strings, in the same form the chooser returns them.
        intent.putExtra("sendLocation", false);
        intent.putExtra("latitude", String.valueOf(content.getLatitude()));
        intent.putExtra("longitude", String.valueOf(content.getLongitude()));
        intent.putExtra("address", content.getAddress());
        startActivity(intent);
    }

    /**
     * The newest mShown messages; the list's top offers more while earlier ones remain.
     */
    private void loadMessages() {
        mMessages = mConv.getMessagesFromNewest(0, mShown);
        // Asks for one message just past the window. For example, with 18 shown and exactly 18 in
        // the conversation this comes back empty, so pull-down is turned off.
        lvChat.setHasMore(!mConv.getMessagesFromNewest(mShown, 1).isEmpty());
        mAdapter.notifyDataSetChanged();
    }

    private void markRead() {
        mConv.resetUnreadCount();
        // the message tab counts its unread messages again
        Intent intent = new Intent();
        intent.setAction("ShowMsgCountAction");
        sendBroadcast(intent);
    }

    private void scrollToBottom() {
        // getCount includes the header views, so this is the last row of the list.
        lvChat.setSelection(lvChat.getCount() - 1);
    }

    /**
     * The messages, oldest first: the user's on the right, others' on the left with the sender's
     * name in a group, group notices in the middle.
     */
    private class MsgListAdapter extends BaseAdapter {

        private static final int TYPE_SEND = 0;
        private static final int TYPE_RECEIVE = 1;
        private static final int TYPE_NOTICE = 2;

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Three view types keep recycled rows within their own layout. A notice row is never
            // reused for a message, and a message row always carries its ViewHolder tag.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            Message msg = mMessages.get(position);
            if (msg.getContentType() == ContentType.eventNotification) {
                return TYPE_NOTICE;
            }
            UserInfo myInfo = JMessageClient.getMyInfo();
            // When no user info is available, every message is laid out as received.
            return myInfo != null && msg.getFromID().equals(myInfo.getUserName()) ? TYPE_SEND : TYPE_RECEIVE;
        }

        private class ViewHolder {
            private TextView tv_time;
            private TextView tv_name;
            private ImageView iv_picture;
            private TextView tv_text;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message msg = mMessages.get(position);
            int type = getItemViewType(position);
            if (type == TYPE_NOTICE) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_notice, parent, false);
                }
                // Notice rows hold only one text view, so it is looked up on each call instead of
                // through a ViewHolder.
                TextView tv_notice = (TextView) convertView.findViewById(R.id.tv_chat_notice);
                tv_notice.setTypeface(tf);
                tv_notice.setText(TimeUtils.longToString(msg.getCreateTime(), "MM/dd HH:mm") + " 系统消息:[群组消息]");
                return convertView;
            }

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(type == TYPE_SEND
                        ? R.layout.item_chat_send : R.layout.item_chat_receive, parent, false);
                holder = new ViewHolder();
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_chat_time);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_chat_name);
                holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_chat_picture);
                holder.tv_text = (TextView) convertView.findViewById(R.id.tv_chat_text);
                holder.tv_time.setTypeface(tf);
                holder.tv_text.setTypeface(tf);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The time shows when more than five minutes separate a message from the one above it.
            // Messages at 10:00 and 10:03 show one time; a third at 10:09 shows its own.
            if (position == 0 || msg.getCreateTime() - mMessages.get(position - 1).getCreateTime() > TIME_GAP) {
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(TimeUtils.longToString(msg.getCreateTime(), "MM/dd HH:mm"));
            } else {
                holder.tv_time.setVisibility(View.GONE);
            }
            // only received messages have a name, shown in group chats
            if (holder.tv_name != null) {
                holder.tv_name.setVisibility(mIsSingle ? View.GONE : View.VISIBLE);
                holder.tv_name.setText(msg.getFromID());
            }

            // Rows are recycled, so the picture is hidden and the text shown first; each content
            // type then sets what it needs.
            holder.iv_picture.setVisibility(View.GONE);
            holder.tv_text.setVisibility(View.VISIBLE);
            switch (msg.getContentType()) {
                case text:
                    holder.tv_text.setText(((TextContent) msg.getContent()).getText());
                    break;
                case image:
                    ImageContent image = (ImageContent) msg.getContent();
                    // The full local file is preferred, then the local thumbnail. When neither
                    // exists, the "[图片]" text is shown instead of a picture.
                    String imagePath = image.getLocalPath() != null ? image.getLocalPath() : image.getLocalThumbnailPath();
                    showPicture(holder.iv_picture, imagePath);
                    holder.tv_text.setText("[图片]");
                    holder.tv_text.setVisibility(imagePath != null ? View.GONE : View.VISIBLE);
                    break;
                case location:
                    LocationContent location = (LocationContent) msg.getContent();
                    // Shows the map snapshot whose path was stored in the content's "path" extra
                    // when the location was sent.
                    showPicture(holder.iv_picture, location.getStringExtra("path"));
                    holder.tv_text.setText("[位置] " + location.getAddress());
                    break;
                default:
                    holder.tv_text.setText("[未知类型消息]");
                    break;
            }
            return convertView;
        }

        private void showPicture(ImageView iv_picture, String path) {
            // Without a path the picture stays hidden, as reset in getView.
            if (path == null) {
                return;
            }
            iv_picture.setVisibility(View.VISIBLE);
            // The image is scaled to fit within 360 by 360 pixels, keeping its aspect ratio.
            Picasso.with(mContext).load(new File(path)).resize(360, 360).centerInside().into(iv_picture);
        }
    }
}
