// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

/**
 * What a message carries. A bare MessageContent has only its type (the group notices the in-memory
 * server posts are such); the subclasses add their payload. String extras travel with it, e.g.
 * the map snapshot of a location.
 */
public class MessageContent {

    private final ContentType contentType;
    private final Map<String, String> stringExtras = new HashMap<>();

    public MessageContent(ContentType contentType) {
        this.contentType = contentType;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }

    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }
}
