// Stand-in for the Pangle/bytedance ad SDK's com.bytedance.sdk.openadsdk.AdSlot.
package com.bytedance.sdk.openadsdk;

/** What ad is asked for; plain: the stand-in serves no ad, so it keeps nothing of it. */
public class AdSlot {

    public static class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
