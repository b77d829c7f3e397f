/*
 * Reads display size and density, the status bar height, this package's version name and code, and
 * two device identifiers. The version name and both identifiers use the application instance from
 * MyApplication rather than a passed context. The random UUID is kept in the private wjz_device
 * preferences and returns the same value on every call until app data is cleared.
 */
package com.selravo.wjz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.selravo.wjz.activity.MyApplication;

import java.util.UUID;

/**
 * 屏幕尺寸、应用版本与设备标识
 */
public class ScreenUtils {

    private static final String PREFS = "wjz_device";
    private static final String KEY_UUID = "device_uuid";

    /** The application itself: its application context is not set yet while attachBaseContext runs. */
    private static Context app() {
        return MyApplication.getInstance();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimension by name. When it is absent,
        // getIdentifier returns 0 and the method reports a height of 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 宽x高@密度 */
    public static String getDisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080x1920 screen at 480 dpi gives 1080x1920@480.
        return dm.widthPixels + "x" + dm.heightPixels + "@" + dm.densityDpi;
    }

    /**
     * 早于 5.0 的系统上对话框窗口的 WRAP_CONTENT 高度不可靠，需要在外面再包一层布局
     */
    public static boolean shouldWrapContent(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** 贴在页面底部、横向铺满的布局参数 */
    public static FrameLayout.LayoutParams createLayoutParams(Activity activity, View view) {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info only. A missing package yields null, which
            // callers turn into an empty name or a code of 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo(app());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getAppVersionName() {
        return getVersionName();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    /** 系统的 ANDROID_ID */
    public static String getDeviceId() {
        // A null ANDROID_ID becomes an empty string, so callers never receive null.
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 首次调用时生成并保存的随机 UUID，之后不变 */
    public static synchronized String getDeviceUuid() {
        SharedPreferences sp = app().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // synchronized stops two threads from each generating a UUID and storing different values.
        // apply() writes to disk in the background, but later getString calls see the stored value
        // at once.
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getUuid() {
        return getDeviceUuid();
    }
}
