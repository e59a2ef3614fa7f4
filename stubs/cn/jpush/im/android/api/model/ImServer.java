// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Not a class of the SDK: the in-memory server behind this stand-in, shared by every JMessageClient
 * call of the running app process. It keeps the registered users, the groups, each user's
 * conversations (most recent first) and the event receivers. A sent message is filed in the
 * sender's conversation and in each receiver's, made when missing, where it counts as unread; a
 * receiver who is the logged-in user also gets a MessageEvent. Group changes (created, members
 * added or removed, left, dissolved) post an eventNotification message to the group's members.
 * Operations answer a status: 0, or one of the error codes below.
 */
public final class ImServer {

    public static final int NOT_LOGGED_IN = 1;
    public static final int NO_SUCH_USER = 2;
    public static final int NO_SUCH_GROUP = 3;
    public static final int NOT_PERMITTED = 4;
    public static final int WRONG_PASSWORD = 5;
    public static final int INVALID_ARGUMENT = 6;

    private static String appKey = "";
    private static UserInfo myInfo;
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<Long, GroupInfo> groups = new LinkedHashMap<>();
    private static final Map<UserInfo, List<Conversation>> conversations = new HashMap<>();
    private static final List<Object> receivers = new ArrayList<>();
    private static long lastGroupId = 0;

    private ImServer() {
    }

    public static String describe(int status) {
        switch (status) {
            case 0:
                return "success";
            case NOT_LOGGED_IN:
                return "not logged in";
            case NO_SUCH_USER:
                return "no such user";
            case NO_SUCH_GROUP:
                return "no such group";
            case NOT_PERMITTED:
                return "not permitted";
            case WRONG_PASSWORD:
                return "wrong password";
            default:
                return "invalid argument";
        }
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    /**
     * The app key a caller names; null or "" means this app's.
     */
    public static String appKey(String key) {
        return key == null || key.isEmpty() ? appKey : key;
    }

    /**
     * Logs the user in; a user name's first login registers it with that password.
     */
    public static int login(String userName, String password) {
        if (userName == null || userName.isEmpty()) {
            return INVALID_ARGUMENT;
        }
        UserInfo user = users.get(userName);
        if (user == null) {
            user = new UserInfo(userName, appKey);
            users.put(userName, user);
            passwords.put(userName, password);
        } else if (!passwords.get(userName).equals(password)) {
            return WRONG_PASSWORD;
        }
        myInfo = user;
        return 0;
    }

    public static void logout() {
        myInfo = null;
    }

    public static UserInfo myInfo() {
        return myInfo;
    }

    public static UserInfo user(String userName) {
        return users.get(userName);
    }

    public static GroupInfo group(long groupId) {
        return groups.get(groupId);
    }

    /**
     * The ids of the logged-in user's groups, oldest group first.
     */
    public static List<Long> groupIds() {
        List<Long> ids = new ArrayList<>();
        for (GroupInfo group : groups.values()) {
            if (group.member(myInfo) != null) {
                ids.add(group.getGroupID());
            }
        }
        return ids;
    }

    /**
     * 0 when the logged-in user is a member of the group and the group is not dissolved.
     */
    public static int memberStatus(long groupId) {
        return memberStatus(groups.get(groupId));
    }

    static int memberStatus(GroupInfo group) {
        if (myInfo == null) {
            return NOT_LOGGED_IN;
        }
        if (group == null || groups.get(group.getGroupID()) != group) {
            return NO_SUCH_GROUP;
        }
        return group.member(myInfo) == null ? NOT_PERMITTED : 0;
    }

    /**
     * A new group owned by the logged-in user; null when nobody is logged in.
     */
    public static GroupInfo createGroup(String groupName, String groupDesc) {
        if (myInfo == null) {
            return null;
        }
        GroupInfo group = new GroupInfo(++lastGroupId, groupName, groupDesc);
        group.members.add(new GroupMemberInfo(myInfo, GroupMemberInfo.Type.group_owner));
        groups.put(group.getGroupID(), group);
        notice(group);
        return group;
    }

    /**
     * Any member may add registered users; those already in the group are left as they are.
     */
    public static int addMembers(long groupId, List<String> userNames) {
        GroupInfo group = groups.get(groupId);
        int status = memberStatus(group);
        if (status != 0) {
            return status;
        }
        List<UserInfo> added = new ArrayList<>();
        for (String userName : userNames) {
            UserInfo user = users.get(userName);
            if (user == null) {
                return NO_SUCH_USER;
            }
            if (group.member(user) == null && !added.contains(user)) {
                added.add(user);
            }
        }
        for (UserInfo user : added) {
            group.members.add(new GroupMemberInfo(user, GroupMemberInfo.Type.group_member));
        }
        if (!added.isEmpty()) {
            notice(group);
        }
        return 0;
    }

    /**
     * The owner or a keeper may remove members other than the owner.
     */
    public static int removeMembers(long groupId, List<String> userNames) {
        GroupInfo group = groups.get(groupId);
        int status = memberStatus(group);
        if (status != 0) {
            return status;
        }
        if (group.member(myInfo).getType() == GroupMemberInfo.Type.group_member) {
            return NOT_PERMITTED;
        }
        List<GroupMemberInfo> removed = new ArrayList<>();
        for (String userName : userNames) {
            GroupMemberInfo member = group.member(users.get(userName));
            if (member == null) {
                return NO_SUCH_USER;
            }
            if (member.getType() == GroupMemberInfo.Type.group_owner) {
                return NOT_PERMITTED;
            }
            removed.add(member);
        }
        // the removed members get the notice too
        notice(group);
        group.members.removeAll(removed);
        return 0;
    }

    /**
     * The logged-in user leaves the group; an owner who leaves hands the group to the longest
     * remaining member.
     */
    public static int exitGroup(long groupId) {
        GroupInfo group = groups.get(groupId);
        int status = memberStatus(group);
        if (status != 0) {
            return status;
        }
        GroupMemberInfo me = group.member(myInfo);
        notice(group);
        group.members.remove(me);
        if (me.getType() == GroupMemberInfo.Type.group_owner && !group.members.isEmpty()) {
            group.members.get(0).type = GroupMemberInfo.Type.group_owner;
        }
        return 0;
    }

    /**
     * Only the owner dissolves a group. Members keep their conversations with it.
     */
    public static int dissolveGroup(long groupId) {
        GroupInfo group = groups.get(groupId);
        int status = memberStatus(group);
        if (status != 0) {
            return status;
        }
        if (group.member(myInfo).getType() != GroupMemberInfo.Type.group_owner) {
            return NOT_PERMITTED;
        }
        notice(group);
        group.members.clear();
        groups.remove(groupId);
        return 0;
    }

    /**
     * The logged-in user's conversations, most recent first; null when nobody is logged in.
     */
    public static List<Conversation> conversations() {
        return myInfo == null ? null : new ArrayList<>(conversationsOf(myInfo));
    }

    /**
     * The logged-in user's conversation with the target, or null.
     */
    public static Conversation conversation(ConversationType type, String targetId, String targetAppKey) {
        if (myInfo == null) {
            return null;
        }
        for (Conversation conversation : conversationsOf(myInfo)) {
            if (conversation.getType() == type && conversation.targetId.equals(targetId)
                    && conversation.getTargetAppKey().equals(appKey(targetAppKey))) {
                return conversation;
            }
        }
        return null;
    }

    public static boolean deleteConversation(ConversationType type, String targetId, String targetAppKey) {
        Conversation conversation = conversation(type, targetId, targetAppKey);
        return conversation != null && conversationsOf(myInfo).remove(conversation);
    }

    /**
     * Sends the content from the user to a user (UserInfo) or a group (GroupInfo).
     */
    public static Message send(UserInfo from, Object targetInfo, MessageContent content) {
        return file(new Message(from, targetInfo, content));
    }

    /**
     * Sends a message made by Conversation.createSendMessage, from the logged-in user, and answers
     * its send-complete callback; a group's message goes out only to a group the user is in.
     */
    public static int sendMessage(Message message) {
        int status = myInfo == null ? NOT_LOGGED_IN : message.from != myInfo ? NOT_PERMITTED
                : message.getTargetInfo() instanceof GroupInfo ? memberStatus((GroupInfo) message.getTargetInfo()) : 0;
        if (status == 0) {
            file(message);
        }
        message.sendComplete(status);
        return status;
    }

    private static Message file(Message message) {
        UserInfo from = message.from;
        Object targetInfo = message.getTargetInfo();
        List<UserInfo> owners = new ArrayList<>();
        if (targetInfo instanceof GroupInfo) {
            for (GroupMemberInfo member : ((GroupInfo) targetInfo).members) {
                owners.add(member.getUserInfo());
            }
        } else {
            owners.add(from);
            if (targetInfo != from) {
                owners.add((UserInfo) targetInfo);
            }
        }
        for (UserInfo owner : owners) {
            // a single chat's receiver files it under the sender
            Conversation conversation = conversation(owner,
                    targetInfo instanceof GroupInfo || owner == from ? targetInfo : from);
            conversation.add(message, owner != from);
            List<Conversation> list = conversationsOf(owner);
            list.remove(conversation);
            list.add(0, conversation);
            if (owner == myInfo && owner != from) {
                post(new MessageEvent(message));
            }
        }
        return message;
    }

    public static void addReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void removeReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    public static void clearReceivers() {
        receivers.clear();
    }

    /**
     * Calls each receiver's public onEvent and onEventMainThread methods whose one parameter is of
     * the event's class. The app reaches the IM only from the main thread, so both run at once.
     */
    public static void post(Object event) {
        for (Object receiver : new ArrayList<>(receivers)) {
            for (Method method : receiver.getClass().getMethods()) {
                if (method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == event.getClass()
                        && (method.getName().equals("onEvent") || method.getName().equals("onEventMainThread"))) {
                    invoke(method, receiver, event);
                }
            }
        }
    }

    private static void invoke(Method method, Object receiver, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        }
    }

    /**
     * The owner's conversation with the target, made when missing.
     */
    static Conversation conversation(UserInfo owner, Object targetInfo) {
        for (Conversation conversation : conversationsOf(owner)) {
            if (conversation.getTargetInfo() == targetInfo) {
                return conversation;
            }
        }
        Conversation conversation = new Conversation(targetInfo instanceof GroupInfo
                ? ConversationType.group : ConversationType.single, targetInfo, appKey);
        conversationsOf(owner).add(0, conversation);
        return conversation;
    }

    private static List<Conversation> conversationsOf(UserInfo owner) {
        List<Conversation> list = conversations.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(owner, list);
        }
        return list;
    }

    private static void notice(GroupInfo group) {
        send(myInfo, group, new MessageContent(ContentType.eventNotification));
    }
}
