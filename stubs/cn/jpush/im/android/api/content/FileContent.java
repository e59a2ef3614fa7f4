// Stands in for the JMessage IM SDK (cn.jpush.im), which can't be had; written from the app's calls.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;

/**
 * A file message's content. Sender and receiver share this device, so both read the file at
 * the sender's local path.
 */
public class FileContent extends MessageContent {

    private final String localPath;

    public FileContent(File file) {
        super(ContentType.file);
        this.localPath = file.getAbsolutePath();
    }

    public String getLocalPath() {
        return localPath;
    }
}
