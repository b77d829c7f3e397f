/*
 * Reports whether the finance SDK's context sees a connected active network. A null context, a
 * missing service or no active network all count as offline.
 */
package com.jalvotra.tdfinancesdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalvotra.tdfinancesdk.SdkState;

public class EnvironmentUtils {

    public static boolean isNetworkAvailable() {
        Context context = SdkState.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
