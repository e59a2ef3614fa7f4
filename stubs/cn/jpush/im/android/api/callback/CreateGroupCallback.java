// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.callback;

/**
 * Answer of JMessageClient.createGroup: the new group's id on status 0.
 */
public abstract class CreateGroupCallback {

    public abstract void gotResult(int responseCode, String responseMessage, long groupId);
}
