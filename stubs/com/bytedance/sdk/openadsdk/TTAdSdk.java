// Stand-in for the Pangle/bytedance ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Plain: init does nothing; the manager it gives loads no ads. */
public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
