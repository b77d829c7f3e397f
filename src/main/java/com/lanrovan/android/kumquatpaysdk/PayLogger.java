/*
 * Writes debug logs under the tag KumquatPay, only while KumquatPayConfig's logging flag is on.
 */
package com.lanrovan.android.kumquatpaysdk;

import android.util.Log;

/**
 * The pay SDK's log; quiet unless KumquatPayConfig.setLoggingEnabled(true).
 */
public class PayLogger {
    private static final String TAG = "KumquatPay";

    public static void log(String message) {
        if (KumquatPayConfig.isLoggingEnabled()) {
            // String.valueOf turns a null message into "null" before it is logged.
            Log.d(TAG, String.valueOf(message));
        }
    }
}
