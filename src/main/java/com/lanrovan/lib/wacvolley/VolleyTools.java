package com.lanrovan.lib.wacvolley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanrovan.lib.common.sdk.SdkManager;

/**
 * The SDKs' shared Volley queues, created on first use from the host's application context.
 */
public class VolleyTools {
    private static RequestQueue defaultQueue;
    private static RequestQueue heavyTrafficQueue;

    public static synchronized RequestQueue getDefaultRequestQueue() {
        if (defaultQueue == null) {
            defaultQueue = Volley.newRequestQueue(context());
        }
        return defaultQueue;
    }

    /**
     * A queue of its own for downloads, so they don't hold up the small requests.
     */
    public static synchronized RequestQueue getHeavyTrafficQueue() {
        if (heavyTrafficQueue == null) {
            heavyTrafficQueue = Volley.newRequestQueue(context());
        }
        return heavyTrafficQueue;
    }

    private static Context context() {
        return SdkManager.getInstance().getContext();
    }
}
