/*
 * init starts the ad SDK with the fixed app id and the app's label from the package manager; get
 * returns the SDK's ad manager, so it belongs after init.
 */
package com.lanbevio.huban.utili;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Starts the ad SDK once (MyApplication) and hands out its manager. */
public class TTAdManagerHolder {

    private static final String AD_APP_ID = "YOUR_AD_APP_ID";

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(AD_APP_ID)
                .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .build());
    }
}
