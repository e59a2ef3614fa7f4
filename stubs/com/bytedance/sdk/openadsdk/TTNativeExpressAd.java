// Stand-in for the Pangle/bytedance ad SDK's com.bytedance.sdk.openadsdk.TTNativeExpressAd.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A loaded express (template) ad (the stand-in never loads one). */
public interface TTNativeExpressAd {

    View getExpressAdView();

    void render();
}
