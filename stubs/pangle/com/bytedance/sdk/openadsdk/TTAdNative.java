// Stand-in for the Pangle ads SDK's TTAdNative (com.bytedance.sdk.openadsdk, not served by any registry).
// The ad server is not reached here: a splash request fails with a network error on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    public static final int ERROR_NETWORK = -2;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    TTAdNative() {
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(ERROR_NETWORK, "network unavailable");
            }
        });
    }
}
