/*
 * Reads the active network and the client's private shared preferences through the host context
 * held by SdkManager.
 */
package com.lanrovan.android.prismclient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanrovan.lib.common.sdk.SdkManager;

public class SystemUtils {

    public static NetworkInfo getNetworkInfo(Context context) {
        // A null context or a missing service gives null rather than an exception.
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isWifi() {
        NetworkInfo info = getNetworkInfo(SdkManager.getInstance().getContext());
        // True only when the active network is Wi-Fi and connected; no network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static SharedPreferences getSharedPreferences() {
        // Requires SdkManager's context to be set.
        return SdkManager.getInstance().getContext().getSharedPreferences("prism_client", Context.MODE_PRIVATE);
    }
}
