// Stand-in for the Pangle ads SDK's TTAdSdk (com.bytedance.sdk.openadsdk, not served by any registry).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        adManager = new TTAdManager();
        return adManager;
    }

    /** Null before init. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
