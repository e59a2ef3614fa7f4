// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.options;

/**
 * Options of JMessageClient.forwardMessage. The app passes null; this stand-in has no option to set.
 */
public class MessageSendingOptions {
}
