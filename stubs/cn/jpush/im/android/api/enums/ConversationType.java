// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.enums;

/**
 * What a conversation (or a message) is addressed to: one user, a group or a chat room.
 */
public enum ConversationType {
    single,
    group,
    chatroom
}
