/*
 * Builds a new map of four Build values on each call, so one caller's changes never reach another;
 * SDK_INT is the API level as text, e.g. "30".
 */
package com.lanrovan.android.trinityconfig.device;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The device fields the SDK requests carry.
 */
public class DeviceInfo {

    public static Map<String, String> getInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("MANUFACTURER", Build.MANUFACTURER);
        info.put("MODEL", Build.MODEL);
        info.put("BRAND", Build.BRAND);
        info.put("SDK_INT", String.valueOf(Build.VERSION.SDK_INT));
        return info;
    }
}
