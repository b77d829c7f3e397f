/*
 * Reads the active network from ConnectivityManager to report its type constant, a short name, or
 * whether any connection is up.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selravo.wjz.common.LiveLog;

public class NetworkUtils {
    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return 网络类型，无网络时为-1
     */
    public static int getNetworkType(Context context) {
        int type = -1;
        // 获取系统的网络服务
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        // 如果当前有网络
        if (info != null && info.isConnectedOrConnecting()) {
            LiveLog.logWithTag("NetworkUtils", "网络类型为：" + info.getTypeName());
            LiveLog.logWithTag("NetworkUtils", "网络类型为：" + info.getSubtypeName());
            // Holds a ConnectivityManager type constant such as TYPE_WIFI; -1 remains when there
            // is no active or connecting network.
            type = info.getType();
        }
        return type;
    }

    public static String getNetworkName(Context context) {
        String name = "";
        // 获取系统的网络服务
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        // 如果存在网络信息
        if (info != null) {
            switch (info.getTypeName()) {
                case "MOBILE":
                    // Mobile networks report the radio subtype name, for example "LTE".
                    name = info.getSubtypeName();
                    break;
                case "WIFI":
                    name = "WIFI".toLowerCase();//统一为小写
                    break;
            }
        }
        return name;
    }

    public static boolean isNetworkAvailable(Context context) {
        return -1 != getNetworkType(context);
    }
}
