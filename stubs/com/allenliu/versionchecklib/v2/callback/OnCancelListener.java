// Stand-in for versionchecklib's com.allenliu.versionchecklib.v2.callback.OnCancelListener.
package com.allenliu.versionchecklib.v2.callback;

/** Called when the update is not made (the user said no, or nothing could be downloaded). */
public interface OnCancelListener {

    void onCancel();
}
