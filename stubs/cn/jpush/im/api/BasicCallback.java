// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.api;

/**
 * Answer of an IM call that returns nothing: status 0 is success, any other status comes with a
 * message saying what went wrong.
 */
public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
