/*
 * Static helpers that read app, screen, build, network and SIM details from Android system
 * services for a given Context. Nothing is cached, so each call queries the platform again.
 * Network and SIM results are reduced to small integer codes. Screen size comes back as a map
 * keyed by screenWidthKey and screenHeightKey.
 */
package com.lanrovan.android.wind.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.HashMap;

public class DeviceInfo {
    public static String screenWidthKey = "screen_size_width";
    public static String screenHeightKey = "screen_size_height";
    /**
     * Codes returned by getNetworkType. Callers compare against these numbers.
     */
    public static int networkUnknown = 1;
    public static int network2G = 2;
    public static int network3G = 3;
    public static int network4G = 4;
    /**
     * These operator codes are compared as exact strings against
     * TelephonyManager.getSimOperator(). Two of them map to the same result in getSimOperatorType.
     */
    public static String operatorChinaMobile = "46000";
    public static String operatorChinaMobileTd = "46002";
    public static String operatorChinaUnicom = "46001";
    public static String operatorChinaTelecom = "46003";


    /**
     * An empty operator string is treated as no SIM and maps to code 0.
     */
    public static String noSimOperator = "";
    //获取应用名称
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;

        // A labelRes of 0 means the label is not a string resource, so the literal
        // nonLocalizedLabel is used. Otherwise the resource is resolved in the current locale.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() :
                context.getString(stringId);
    }
    //获取包名
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
    //返回版本号
    public static String getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionCode = "";
        try {
            // 当前程序信息
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int, and concatenating it with "" turns, for example, 42 into
            // "42". If the package lookup fails, the method returns "".
            versionCode = packageInfo.versionCode + "";
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    //返回版本号
    public static String getMajorVersion(Context context) {
        String versionName = getVersionName(context);
        // Keeps the text before the first dot. For example, "3.12.1" gives "3", a name with no dot
        // is returned whole, and "" gives "".
        return  versionName.split("\\.")[0];
    }
    //返回versionName
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            // 当前程序信息
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns "" when the package lookup fails.
        return versionName;
    }
    //获取屏幕宽高
    public static HashMap<String, Integer> getScreenSize(Context context) {
        HashMap<String, Integer> screenWH = new HashMap<>();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context
                .WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // 获取当前窗口大小
        if (windowManager != null) {
            // getMetrics reports the app's usable display area in pixels, which can be smaller
            // than the physical screen.
            windowManager.getDefaultDisplay().getMetrics(dm);
            screenWH.put(screenWidthKey, dm.widthPixels);
            screenWH.put(screenHeightKey, dm.heightPixels);
        }else{
            // Both keys are always present. A value of 0 marks that no WindowManager was
            // available.
            screenWH.put(screenWidthKey, 0);
            screenWH.put(screenHeightKey, 0);
        }
        return screenWH;
    }
    //获取制造商
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }
    //获取型号
    public static String getModel() {
        return android.os.Build.MODEL;
    }
    //获取制造商
    public static String getBrand() {
        return android.os.Build.MANUFACTURER;
    }
    //获取userAgent
    public static String getUserAgent() {
        // Reads the JVM http.agent system property, and returns null if that property is unset.
        return System.getProperty("http.agent");
    }
    public static int getNetworkType(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Maps the radio technology to a generation code. For example, NETWORK_TYPE_HSPAP gives
        // network3G (3). Any type not listed, including NETWORK_TYPE_UNKNOWN, falls through to
        // networkUnknown (1).
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return network2G;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return network3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return network4G;
            default:
                return networkUnknown;
        }
    }
    //获取sim卡信息：返回值意义: 0 未知 1 移动 2 电信 3 联通 20 其他
    public static int getSimOperatorType(Context context){
        TelephonyManager telephonyManager =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = telephonyManager.getSimOperator();
        // The empty check must come first so a missing SIM gives 0. Traced examples: "46002"
        // returns 1, "46003" returns 2 and "46001" returns 3.
        if(sim.equals(noSimOperator)){
            return 0;
        }
        if(sim.equals(operatorChinaMobile)
                || telephonyManager.getSimOperator().equals(operatorChinaMobileTd)){
            return 1;
        }
        if(sim.equals(operatorChinaTelecom)){
            return 2;
        }
        if(sim.equals(operatorChinaUnicom)){
            return 3;
        }
        // Any other non-empty operator code returns 20.
        return 20;
    }
}
