// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.model;

import java.io.File;

/**
 * An IM user, registered by its first login. A user has only a user name (the app uses the
 * member's phone), which also serves as the nickname, and no avatar.
 */
public class UserInfo {

    private final String userName;
    private final String appKey;

    UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return userName;
    }

    public File getAvatarFile() {
        // nothing sets a user's avatar
        return null;
    }
}
