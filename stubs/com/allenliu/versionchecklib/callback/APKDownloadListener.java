// Stand-in for versionchecklib's com.allenliu.versionchecklib.callback.APKDownloadListener.
package com.allenliu.versionchecklib.callback;

import java.io.File;

/** Progress of an update download. */
public interface APKDownloadListener {

    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
