// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.model;

import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A group as the in-memory server keeps it: the object every caller gets is the server's own, so
 * an update shows wherever the group is held. Any member may rename it or change its description
 * or avatar.
 */
public class GroupInfo {

    private final long groupID;
    private String groupName;
    private String groupDescription;
    private File avatarFile;
    final List<GroupMemberInfo> members = new ArrayList<>();

    GroupInfo(long groupID, String groupName, String groupDescription) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public List<GroupMemberInfo> getGroupMemberInfos() {
        return new ArrayList<>(members);
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    public void updateName(String groupName, BasicCallback callback) {
        int status = ImServer.memberStatus(this);
        if (status == 0) {
            this.groupName = groupName;
        }
        callback.gotResult(status, ImServer.describe(status));
    }

    public void updateDescription(String groupDescription, BasicCallback callback) {
        int status = ImServer.memberStatus(this);
        if (status == 0) {
            this.groupDescription = groupDescription;
        }
        callback.gotResult(status, ImServer.describe(status));
    }

    /**
     * The file is kept as it is; format names its image format, which changes nothing here.
     */
    public void updateAvatar(File avatarFile, String format, BasicCallback callback) {
        int status = ImServer.memberStatus(this);
        if (status == 0 && (avatarFile == null || !avatarFile.isFile())) {
            status = ImServer.INVALID_ARGUMENT;
        }
        if (status == 0) {
            this.avatarFile = avatarFile;
        }
        callback.gotResult(status, ImServer.describe(status));
    }

    GroupMemberInfo member(UserInfo user) {
        for (GroupMemberInfo member : members) {
            if (member.getUserInfo() == user) {
                return member;
            }
        }
        return null;
    }
}
