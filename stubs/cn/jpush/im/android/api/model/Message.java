// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

/**
 * A message as sent: one object, filed in the sender's and every receiver's conversation.
 */
public class Message {

    final UserInfo from;
    private final Object targetInfo;
    private final MessageContent content;
    final long createTime = System.currentTimeMillis();
    private BasicCallback onSendCompleteCallback;

    Message(UserInfo from, Object targetInfo, MessageContent content) {
        this.from = from;
        this.targetInfo = targetInfo;
        this.content = content;
    }

    public String getFromID() {
        return from.getUserName();
    }

    public String getFromAppKey() {
        return from.getAppKey();
    }

    public ConversationType getTargetType() {
        return targetInfo instanceof GroupInfo ? ConversationType.group : ConversationType.single;
    }

    /**
     * The group (GroupInfo) or the receiving user (UserInfo).
     */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Answered by JMessageClient.sendMessage with its status.
     */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendCompleteCallback = callback;
    }

    void sendComplete(int status) {
        if (onSendCompleteCallback != null) {
            onSendCompleteCallback.gotResult(status, ImServer.describe(status));
        }
    }

    public boolean isAtMe() {
        // no message sent here names members (forwarded messages and group notices name nobody)
        return false;
    }

    public boolean isAtAll() {
        return false;
    }
}
