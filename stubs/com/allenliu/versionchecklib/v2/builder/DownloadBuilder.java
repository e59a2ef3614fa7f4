// Stand-in for versionchecklib's com.allenliu.versionchecklib.v2.builder.DownloadBuilder.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.callback.OnCancelListener;

/**
 * executeMission shows the update dialog (title, content). Plain: nothing is downloaded here, so
 * "立即更新" reports onDownloadFail; either answer, or backing out, ends with onCancel.
 */
public class DownloadBuilder {

    private final UIData mUIData;
    private APKDownloadListener mApkDownloadListener;
    private OnCancelListener mOnCancelListener;

    public DownloadBuilder(UIData uiData) {
        mUIData = uiData;
    }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener listener) {
        mApkDownloadListener = listener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
        return this;
    }

    /**
     * The flag is ignored in this stub, since it downloads nothing; in versionchecklib it makes
     * the APK download again even when a downloaded copy already exists.
     */
    public DownloadBuilder setForceRedownload(boolean force) {
        return this;
    }

    public void executeMission(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(mUIData.mTitle)
                .setMessage(mUIData.mContent)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mApkDownloadListener != null) {
                            mApkDownloadListener.onDownloadFail();
                        }
                        cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel();
                    }
                })
                .show();
    }

    private void cancel() {
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
    }
}
