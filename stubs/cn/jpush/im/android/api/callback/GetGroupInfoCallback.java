// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;

/**
 * Answer of JMessageClient.getGroupInfo: the group on status 0, null otherwise.
 */
public abstract class GetGroupInfoCallback {

    public abstract void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo);
}
