// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.callback;

import java.util.List;

/**
 * Answer of JMessageClient.getGroupIDList: the ids of the groups the logged-in user belongs to.
 */
public abstract class GetGroupIDListCallback {

    public abstract void gotResult(int responseCode, String responseMessage, List<Long> groupIdList);
}
