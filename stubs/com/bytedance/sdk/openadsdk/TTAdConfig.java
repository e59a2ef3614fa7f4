// Stand-in for the Pangle/bytedance ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig.
package com.bytedance.sdk.openadsdk;

/** The app's ad account, given to TTAdSdk.init; plain: the stand-in keeps nothing of it. */
public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
