// Stand-in for the Pangle/bytedance ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A loaded splash ad (the stand-in never loads one). */
public interface TTSplashAd {

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    View getSplashView();

    /** 4 when a click downloads an app. */
    int getInteractionType();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);
}
