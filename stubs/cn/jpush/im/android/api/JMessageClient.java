// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

/**
 * The IM client: every call goes to the in-memory server (ImServer) of this app process and is
 * answered on the calling thread before the call returns. Status 0 is success; the other statuses
 * are ImServer's error codes, with a message saying which.
 */
public class JMessageClient {

    private JMessageClient() {
    }

    /**
     * The app's package name becomes its app key. Messages live only as long as the process, so
     * msgRoaming changes nothing. Each start of the app begins with no event receivers: those of
     * an earlier start (e.g. an earlier test's) get nothing more.
     */
    public static void init(Context context, boolean msgRoaming) {
        ImServer.setAppKey(context.getPackageName());
        ImServer.clearReceivers();
    }

    /**
     * This stand-in shows no notifications, whatever the flag.
     */
    public static void setNotificationFlag(int flag) {
    }

    /**
     * The receiver's public onEvent/onEventMainThread methods get the events whose class is their
     * parameter's.
     */
    public static void registerEventReceiver(Object receiver) {
        ImServer.addReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImServer.removeReceiver(receiver);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int status = ImServer.login(userName, password);
        callback.gotResult(status, ImServer.describe(status));
    }

    public static void logout() {
        ImServer.logout();
    }

    public static UserInfo getMyInfo() {
        return ImServer.myInfo();
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        UserInfo user = ImServer.user(userName);
        int status = ImServer.myInfo() == null ? ImServer.NOT_LOGGED_IN : user == null ? ImServer.NO_SUCH_USER : 0;
        callback.gotResult(status, ImServer.describe(status), status == 0 ? user : null);
    }

    /**
     * Most recent first; null when nobody is logged in.
     */
    public static List<Conversation> getConversationList() {
        return ImServer.conversations();
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return ImServer.conversation(ConversationType.single, userName, appKey);
    }

    public static Conversation getGroupConversation(long groupId) {
        return ImServer.conversation(ConversationType.group, String.valueOf(groupId), null);
    }

    public static Conversation getChatRoomConversation(long roomId) {
        return ImServer.conversation(ConversationType.chatroom, String.valueOf(roomId), null);
    }

    public static boolean deleteSingleConversation(String userName, String appKey) {
        return ImServer.deleteConversation(ConversationType.single, userName, appKey);
    }

    public static boolean deleteGroupConversation(long groupId) {
        return ImServer.deleteConversation(ConversationType.group, String.valueOf(groupId), null);
    }

    /**
     * The logged-in user becomes the new group's owner.
     */
    public static void createGroup(String groupName, String groupDesc, CreateGroupCallback callback) {
        GroupInfo group = ImServer.createGroup(groupName, groupDesc);
        int status = group == null ? ImServer.NOT_LOGGED_IN : 0;
        callback.gotResult(status, ImServer.describe(status), group == null ? 0 : group.getGroupID());
    }

    public static void getGroupIDList(GetGroupIDListCallback callback) {
        int status = ImServer.myInfo() == null ? ImServer.NOT_LOGGED_IN : 0;
        callback.gotResult(status, ImServer.describe(status), ImServer.groupIds());
    }

    public static void getGroupInfo(long groupId, GetGroupInfoCallback callback) {
        GroupInfo group = ImServer.group(groupId);
        int status = ImServer.myInfo() == null ? ImServer.NOT_LOGGED_IN : group == null ? ImServer.NO_SUCH_GROUP : 0;
        callback.gotResult(status, ImServer.describe(status), status == 0 ? group : null);
    }

    public static void addGroupMembers(long groupId, List<String> userNames, BasicCallback callback) {
        int status = ImServer.addMembers(groupId, userNames);
        callback.gotResult(status, ImServer.describe(status));
    }

    public static void removeGroupMembers(long groupId, List<String> userNames, BasicCallback callback) {
        int status = ImServer.removeMembers(groupId, userNames);
        callback.gotResult(status, ImServer.describe(status));
    }

    public static void exitGroup(long groupId, BasicCallback callback) {
        int status = ImServer.exitGroup(groupId);
        callback.gotResult(status, ImServer.describe(status));
    }

    public static void adminDissolveGroup(long groupId, BasicCallback callback) {
        int status = ImServer.dissolveGroup(groupId);
        callback.gotResult(status, ImServer.describe(status));
    }

    /**
     * Sends a message made by Conversation.createSendMessage; its send-complete callback gets the
     * status.
     */
    public static void sendMessage(Message message) {
        ImServer.sendMessage(message);
    }

    /**
     * Sends the message's content again, from the logged-in user to the conversation's target;
     * the callback gets the new message. The options may be null.
     */
    public static void forwardMessage(Message message, Conversation conversation, MessageSendingOptions options,
                                      RequestCallback<Message> callback) {
        int status = ImServer.myInfo() == null ? ImServer.NOT_LOGGED_IN
                : message == null || conversation == null ? ImServer.INVALID_ARGUMENT
                : conversation.getType() == ConversationType.group
                ? ImServer.memberStatus(((GroupInfo) conversation.getTargetInfo()).getGroupID()) : 0;
        callback.gotResult(status, ImServer.describe(status),
                status == 0 ? ImServer.send(ImServer.myInfo(), conversation.getTargetInfo(), message.getContent()) : null);
    }
}
