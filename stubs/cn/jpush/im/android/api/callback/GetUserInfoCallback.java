// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * Answer of JMessageClient.getUserInfo: the user on status 0, null otherwise.
 */
public abstract class GetUserInfoCallback {

    public abstract void gotResult(int responseCode, String responseMessage, UserInfo userInfo);
}
