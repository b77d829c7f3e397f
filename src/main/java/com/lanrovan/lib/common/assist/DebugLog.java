/*
 * Thin wrappers around android.util.Log that log only while the static enabled flag is set. When
 * the flag is off, each method skips Log and returns 0, and getStackTrace returns an empty string.
 */
package com.lanrovan.lib.common.assist;

import android.util.Log;

public class DebugLog {

    /**
     * Starts false, so nothing is logged until some caller sets it. One flag governs every method.
     */
    public static boolean enabled;

    public static int verbose(String tag, String msg) {
        if (!enabled) {
            return 0;
        }

        // Returns Log's own result, the number of bytes written.
        return Log.v(tag, msg);
    }

    public static int debug(String tag, String msg) {
        if (!enabled) {
            return 0;
        }

        return Log.d(tag, msg);
    }

    public static int debug(String tag, String msg, Throwable tr) {
        if (!enabled) {
            return 0;
        }

        return Log.d(tag, msg, tr);
    }

    public static int info(String tag, String msg) {
        if (!enabled) {
            return 0;
        }

        return Log.i(tag, msg);
    }

    public static int warn(String tag, String msg) {
        if (!enabled) {
            return 0;
        }

        return Log.w(tag, msg);
    }

    public static int warn(String tag, String msg, Throwable tr) {
        if (!enabled) {
            return 0;
        }

        return Log.w(tag, msg, tr);
    }

    public static int error(String tag, String msg) {
        if (!enabled) {
            return 0;
        }

        return Log.e(tag, msg);
    }

    public static int error(String tag, String msg, Throwable tr) {
        if (!enabled) {
            return 0;
        }

        return Log.e(tag, msg, tr);
    }

    /**
     * The trace text also depends on the flag, so callers get an empty string instead of the trace
     * while logging is off.
     */
    public static String getStackTrace(Throwable tr) {
        if (!enabled) {
            return "";
        }

        return Log.getStackTraceString(tr);
    }
}
