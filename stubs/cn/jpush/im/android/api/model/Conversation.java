// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One user's conversation with another user or a group: the messages filed in it, oldest first,
 * and how many of them that user has not read.
 */
public class Conversation {

    private final ConversationType type;
    private final Object targetInfo;
    final String targetId;
    private final String targetAppKey;
    private final List<Message> messages = new ArrayList<>();
    private int unReadMsgCnt;
    private long lastMsgDate = System.currentTimeMillis();

    Conversation(ConversationType type, Object targetInfo, String appKey) {
        this.type = type;
        this.targetInfo = targetInfo;
        if (targetInfo instanceof GroupInfo) {
            targetId = String.valueOf(((GroupInfo) targetInfo).getGroupID());
            targetAppKey = appKey;
        } else {
            targetId = ((UserInfo) targetInfo).getUserName();
            targetAppKey = ((UserInfo) targetInfo).getAppKey();
        }
    }

    /**
     * The logged-in user's conversation with a registered user, made if there is none yet; null
     * when nobody is logged in or the user is unknown.
     */
    public static Conversation createSingleConversation(String userName, String appKey) {
        UserInfo myInfo = ImServer.myInfo();
        UserInfo user = ImServer.user(userName);
        if (myInfo == null || user == null || !user.getAppKey().equals(ImServer.appKey(appKey))) {
            return null;
        }
        return ImServer.conversation(myInfo, user);
    }

    /**
     * The logged-in user's conversation with a group they are in, made if there is none yet; null
     * otherwise.
     */
    public static Conversation createGroupConversation(long groupId) {
        GroupInfo group = ImServer.group(groupId);
        return ImServer.memberStatus(group) != 0 ? null : ImServer.conversation(ImServer.myInfo(), group);
    }

    public ConversationType getType() {
        return type;
    }

    /**
     * The other user (UserInfo) or the group (GroupInfo).
     */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public String getTitle() {
        return type == ConversationType.group ? ((GroupInfo) targetInfo).getGroupName()
                : ((UserInfo) targetInfo).getNickname();
    }

    public File getAvatarFile() {
        return type == ConversationType.group ? ((GroupInfo) targetInfo).getAvatarFile()
                : ((UserInfo) targetInfo).getAvatarFile();
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public boolean setUnReadMessageCnt(int count) {
        if (count < 0) {
            return false;
        }
        unReadMsgCnt = count;
        return true;
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * The latest message's text, or "" when it is not a text message.
     */
    public String getLatestText() {
        Message latest = getLatestMessage();
        return latest != null && latest.getContent() instanceof TextContent
                ? ((TextContent) latest.getContent()).getText() : "";
    }

    /**
     * When the latest message was sent, or when the conversation was made if it holds none.
     */
    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    /**
     * The newest messages after skipping offset of them, up to limit, oldest first.
     */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        int end = Math.max(messages.size() - offset, 0);
        return new ArrayList<>(messages.subList(Math.max(end - limit, 0), end));
    }

    /**
     * A message from the logged-in user to this conversation's target; JMessageClient.sendMessage
     * sends it.
     */
    public Message createSendMessage(MessageContent content) {
        return new Message(ImServer.myInfo(), targetInfo, content);
    }

    public boolean resetUnreadCount() {
        unReadMsgCnt = 0;
        return true;
    }

    public boolean deleteAllMessage() {
        messages.clear();
        unReadMsgCnt = 0;
        return true;
    }

    void add(Message message, boolean unread) {
        messages.add(message);
        lastMsgDate = message.createTime;
        if (unread) {
            unReadMsgCnt++;
        }
    }
}
