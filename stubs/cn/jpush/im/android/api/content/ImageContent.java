// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;

/**
 * An image message's content. Sender and receiver share this device, so both read the image at
 * the sender's local path.
 */
public class ImageContent extends MessageContent {

    private final String localPath;

    public ImageContent(File file) {
        super(ContentType.image);
        this.localPath = file.getAbsolutePath();
    }

    public String getLocalPath() {
        return localPath;
    }

    /** The image is on this device, so its thumbnail is the image itself. */
    public String getLocalThumbnailPath() {
        return localPath;
    }
}
