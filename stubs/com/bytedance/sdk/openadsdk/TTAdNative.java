// Stand-in for the Pangle/bytedance ad SDK's com.bytedance.sdk.openadsdk.TTAdNative.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads. Plain: no ad is ever served and no error is reported; the answer comes on the main
 * thread: a splash ad request times out, an express ad request loads an empty list.
 */
public class TTAdNative {

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTimeout();
            }
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(new ArrayList<TTNativeExpressAd>());
            }
        });
    }
}
