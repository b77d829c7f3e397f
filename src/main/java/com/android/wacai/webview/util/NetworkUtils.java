/*
 * Reads the active network from the SDK context's ConnectivityManager and reports whether it is
 * connected, and whether it is connected over Wi-Fi. Each call queries the network afresh.
 */
package com.android.wacai.webview.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanrovan.lib.common.sdk.SdkManager;

/**
 * The device's connection as the pages report it.
 */
public class NetworkUtils {

    public static boolean isOnline() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A missing service and no active network both yield null, which both checks read as offline.
     */
    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) SdkManager.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
