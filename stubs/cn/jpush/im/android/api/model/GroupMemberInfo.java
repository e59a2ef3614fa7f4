// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.model;

/**
 * A user's membership of a group and their role in it.
 */
public class GroupMemberInfo {

    public enum Type {
        group_owner,
        group_keeper,
        group_member
    }

    private final UserInfo userInfo;
    Type type;

    GroupMemberInfo(UserInfo userInfo, Type type) {
        this.userInfo = userInfo;
        this.type = type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Type getType() {
        return type;
    }
}
