// Stand-in for the Pangle/bytedance ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Plain: init keeps the config; the manager it gives loads no ads. */
public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
