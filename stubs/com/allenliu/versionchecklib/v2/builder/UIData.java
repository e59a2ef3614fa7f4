// Stand-in for versionchecklib's com.allenliu.versionchecklib.v2.builder.UIData.
package com.allenliu.versionchecklib.v2.builder;

/** What the update dialog says, and where the new version is. */
public class UIData {

    String mTitle = "";
    String mContent = "";
    String mDownloadUrl;

    private UIData() {
    }

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }

    public UIData setContent(String content) {
        mContent = content;
        return this;
    }

    public UIData setTitle(String title) {
        mTitle = title;
        return this;
    }
}
