// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.callback;

/**
 * Answer of an IM call that returns a value, e.g. the message JMessageClient.forwardMessage sent.
 */
public abstract class RequestCallback<T> {

    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
