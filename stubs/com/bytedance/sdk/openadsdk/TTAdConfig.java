// Stand-in for the Pangle/bytedance ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig.
package com.bytedance.sdk.openadsdk;

/** The app's ad account, given to TTAdSdk.init. */
public class TTAdConfig {

    final String mAppId;
    final String mAppName;

    private TTAdConfig(Builder builder) {
        mAppId = builder.mAppId;
        mAppName = builder.mAppName;
    }

    public static class Builder {

        private String mAppId;
        private String mAppName;

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mAppName = appName;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
