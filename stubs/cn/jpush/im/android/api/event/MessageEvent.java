// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

/**
 * Delivered to the event receivers when a message reaches the logged-in user.
 */
public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
