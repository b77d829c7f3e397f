// Stand-in for the Pangle ads SDK's TTSplashAd (com.bytedance.sdk.openadsdk, not served by any registry).
// Never loaded here (TTAdNative reports no ad); the type is what the listener names.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);
}
