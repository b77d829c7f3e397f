/*
 * Classifies the active network into the integer codes listed below. It reads
 * ConnectivityManager's active NetworkInfo and checks the connection state first, then the
 * transport type, then the mobile subtype name.
 */
package com.lanrovan.lib.common.assist;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypes {
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, which yields
        // code 0.
        if (cm != null) {
            return cm.getActiveNetworkInfo();
        }

        return null;
    }

    // 0: none, 1: wifi, 2: GPRS, 3: EDGE, 4: other mobile, 99: other type or connecting
    public static int getNetworkType(Context context) {
        NetworkInfo ni = getActiveNetworkInfo(context);

        if (ni == null) {
            return 0;
        } else if (ni.getState() == NetworkInfo.State.CONNECTED) {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Upper-casing makes the substring match case-insensitive. GPRS is tested first,
                // so a name containing both words yields 2.
                String name = ni.getSubtypeName().toUpperCase();
                if (name.indexOf("GPRS") >= 0) {
                    return 2;
                } else if (name.indexOf("EDGE") >= 0) {
                    return 3;
                } else {
                    return 4;
                }
            } else {
                return 99;
            }
        } else if (ni.getState() == NetworkInfo.State.CONNECTING) {
            return 99;
        }

        // Any other state, such as DISCONNECTED or SUSPENDED, is reported as no network.
        return 0;
    }

}
