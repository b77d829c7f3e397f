/*
 * Reads app facts from the package manager, manifest metadata and device settings. getPlatform and
 * getMarketCode try typed and string metadata in turn, and getMarketCode first asks the channel
 * reader. getDeviceId returns an ID cached in preferences. When the cache holds no valid value, it
 * builds a new one, trying the IMEI, then ANDROID_ID, then the build serial, then a random UUID,
 * and saves it. isValidValue decides at each step whether a value counts as real.
 */
package com.lanrovan.lib.common.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;
import com.lanrovan.lib.common.assist.Log;

import java.util.UUID;
import java.util.regex.Pattern;

public class AppInfo {

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 request the basic fields, enough for versionName.
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return pi;
    }

    public static int getPlatform(Context context) throws PackageManager.NameNotFoundException, NullPointerException, NumberFormatException {
        // A null context gives 0, meaning no platform.
        if (context == null) {
            return 0;
        }

        int platform = 0;
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // Bundle.getInt gives 0 when the key is missing or holds a string. The string branch below
        // then handles values such as "3", which parses to 3. A null metaData throws
        // NullPointerException.
        int metaPlatform = appInfo.metaData.getInt("PLATFORM");
        if (metaPlatform > 0) {
            platform = metaPlatform;
        } else {
            String auxPlatform = appInfo.metaData.getString("PLATFORM");
            if (!TextUtils.isEmpty(auxPlatform)) {
                // Non-numeric text throws NumberFormatException to the caller.
                platform = Integer.parseInt(auxPlatform);
            }
        }
        return platform;
    }

    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        if (context == null) {
            return "";
        }
        return getPackageInfo(context).versionName;
    }

    /**
     * Lookup order is ChannelReaderUtil.getChannel, then string MARKET_CODE metadata, then integer
     * MARKET_CODE metadata.
     */
    public static String getChannelCode(Context context) throws PackageManager.NameNotFoundException {
        return getMarketCode(context);
    }

    public static String getMarketCode(Context context) throws PackageManager.NameNotFoundException, NullPointerException, NumberFormatException {
        if (context == null) {
            return "";
        }

        String marketCode = "";
        try {
            // Failures of the channel reader are logged and treated as having no channel.
            marketCode = ChannelReaderUtil.getChannel(context);
        } catch (Exception e) {
            Log.d("getMarketCode", String.valueOf(e.getMessage()));
        }

        if (!TextUtils.isEmpty(marketCode)) {
            return marketCode;
        } else {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String mMarketCode = null;
            try {
                // getString gives null when the value was stored as an integer, which moves the
                // lookup on to getInt.
                mMarketCode = appInfo.metaData.getString("MARKET_CODE");
                if (!TextUtils.isEmpty(mMarketCode)) {
                    return mMarketCode;
                }
            } catch (Throwable tr) {
                //ignore
            }

            // getInt gives 0 when the key is missing. The value is then left-padded with zeros to
            // 8 digits: 1234 becomes "00001234" and a missing key gives "00000000", while longer
            // values are left as they are.
            mMarketCode = String.valueOf(appInfo.metaData.getInt("MARKET_CODE"));
            int length = mMarketCode.length();
            for (int i = length; i < 8; i++) {
                mMarketCode = "0" + mMarketCode;
            }
            return mMarketCode;
        }
    }

    /**
     * SharedPreferencesName
     */
    private static final String APP_PREFERENCES = "app_preferences";
    /**
     * SharedPreferencesKey
     */
    private static final String DEVICE_ID = "device_id";

    public static String getDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        //get deviceId
        String deviceId = sharedPreferences.getString(DEVICE_ID, null);
        // The cached value is regenerated whenever it fails isValidValue, for example when it is
        // all zeros.
        if (!isValidValue(deviceId)) {
            //generate new deviceId
            deviceId = generateDeviceId(context);
            //cache deviceId
            sharedPreferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    @SuppressWarnings("deprecation")
    private static String generateDeviceId(Context context) {
        if (context == null) {
            return "";
        }

        // Any exception from the IMEI or ANDROID_ID lookup, such as a permission error, is
        // swallowed, and the fallback goes on to the serial or a UUID.
        try {
            //检查imei
            String imei = getImei(context);
            if (!isValidValue(imei)) {
                //检查androidId
                imei = getAndroidId(context);
            }

            if (isValidValue(imei)) {
                return imei;
            }
        } catch (Exception e) {
            //ignore
        }

        // Build.SERIAL needs API 9; when it is missing or invalid, a random UUID is used.
        if (Build.VERSION.SDK_INT >= 9 && isValidValue(Build.SERIAL)) {
            return Build.SERIAL;
        } else {
            return generateUuid();
        }
    }

    public static boolean isValidValue(String value) {
        return value != null &&
                !"".equals(value) &&
                !value.equals("undefined") &&
                !value.equals("unknown") &&
                !Pattern.compile("0*").matcher(value).matches();
    }

    /**
     * 产生一个uuid作为deviceId
     */
    public static String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        // With the dashes removed, the result is 32 hex characters.
        return uuid.replace("-", "");
    }

    public static boolean hasPermission(Context context, String permission) {
        // Below API 23, permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Normalized to "", which isValidValue then rejects.
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    @SuppressWarnings("all")
    public static String getImei(Context context) {
        String imei = null;

        // The device ID is read only with READ_PHONE_STATE; without it the method returns "".
        if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        }
        if (!isValidValue(imei)) {
            imei = "";
        }
        return imei;
    }

}
