// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

/**
 * A text message's content; Conversation.getLatestText reads it.
 */
public class TextContent extends MessageContent {

    private final String text;

    public TextContent(String text) {
        super(ContentType.text);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
