package com.lanrovan.lib.extension.util;

import android.util.Log;

/**
 * The extension library's debug log; writes only while enabled.
 */
public class LogEx {
    public static boolean enabled;

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void log(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.d(tag, message, throwable);
        }
    }
}
