// Stand-in for the Pangle/bytedance ad SDK's com.bytedance.sdk.openadsdk.AdSlot.
package com.bytedance.sdk.openadsdk;

/** What ad is asked for: the slot's code id and the sizes the screen takes. */
public class AdSlot {

    final String mCodeId;
    final boolean mSupportDeepLink;
    final int mImageWidth, mImageHeight;
    final float mExpressWidth, mExpressHeight;

    private AdSlot(Builder builder) {
        mCodeId = builder.mCodeId;
        mSupportDeepLink = builder.mSupportDeepLink;
        mImageWidth = builder.mImageWidth;
        mImageHeight = builder.mImageHeight;
        mExpressWidth = builder.mExpressWidth;
        mExpressHeight = builder.mExpressHeight;
    }

    public static class Builder {

        private String mCodeId;
        private boolean mSupportDeepLink;
        private int mImageWidth, mImageHeight;
        private float mExpressWidth, mExpressHeight;

        public Builder setCodeId(String codeId) {
            mCodeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            mSupportDeepLink = support;
            return this;
        }

        /** Image size in pixels. */
        public Builder setImageAcceptedSize(int width, int height) {
            mImageWidth = width;
            mImageHeight = height;
            return this;
        }

        /** Express (template) ad size in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            mExpressWidth = width;
            mExpressHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
