// Stand-in for versionchecklib's com.allenliu.versionchecklib.v2.builder.UIData.
package com.allenliu.versionchecklib.v2.builder;

/** What the update dialog says. */
public class UIData {

    String mTitle = "";
    String mContent = "";

    private UIData() {
    }

    public static UIData create() {
        return new UIData();
    }

    /** Plain: nothing is downloaded, so the address is not kept. */
    public UIData setDownloadUrl(String downloadUrl) {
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
