/*
 * Reads device details from system services through the application context, so callers need not
 * pass one; the screen and version methods pass straight through to ScreenUtils.
 */
package com.selravo.wjz.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.selravo.wjz.activity.MyApplication;

/**
 * 设备硬件信息（上报接口参数用）
 */
public class HardwareUtil {

    /**
     * The system services here are fetched from the application context, which lives as long as
     * the process.
     */
    private static Context app() {
        return MyApplication.getInstance().getAppContext();
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static int getVersionCode(Context context) {
        return ScreenUtils.getVersionCode(context);
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** SIM 卡序列号，没有电话权限或读不到时为 null */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSid() {
        // The permission check comes first and a SecurityException from the read is still caught,
        // so both a missing permission and a refused read give null.
        if (!PermissionUtils.hasPhoneStatePermission(app())) {
            return null;
        }
        try {
            TelephonyManager tm = getTelephonyManager();
            return tm == null ? null : tm.getSimSerialNumber();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** 当前 Wi-Fi 连接信息（未连接时字段为空） */
    public static WifiInfo getWifiInfo() {
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** 厂商|型号|系统版本 */
    public static String getSystemInfo() {
        // Reads Build constants only, so no permission is needed.
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }
}
