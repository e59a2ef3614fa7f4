// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.enums;

/**
 * The kind of a message's content; eventNotification is a group notice (created, joined, left...).
 */
public enum ContentType {
    text,
    image,
    voice,
    location,
    file,
    video,
    eventNotification,
    unknown
}
