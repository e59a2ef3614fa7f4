// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * Delivered to the event receivers when the logged-in user loses the session for a reason other
 * than their own logout.
 */
public class LoginStateChangeEvent {

    public enum Reason {
        user_logout
    }

    private final Reason reason;
    private final UserInfo myInfo;

    public LoginStateChangeEvent(Reason reason, UserInfo myInfo) {
        this.reason = reason;
        this.myInfo = myInfo;
    }

    public Reason getReason() {
        return reason;
    }

    public UserInfo getMyInfo() {
        return myInfo;
    }
}
