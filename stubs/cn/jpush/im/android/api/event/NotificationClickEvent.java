// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

/**
 * Delivered to the event receivers when the notification of a received message is tapped. This
 * stand-in posts no notifications, so only code that shows one delivers this event.
 */
public class NotificationClickEvent {

    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
