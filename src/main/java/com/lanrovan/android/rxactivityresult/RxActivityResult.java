package com.lanrovan.android.rxactivityresult;

import android.app.Application;

import rx_activity_result.e;

/**
 *  the RxActivity init
 */
public class RxActivityResult {

    private static boolean initialized;

    public static void init(Application application) {
        synchronized (RxActivityResult.class) {
            if (!initialized) {
                e.a(application);
                initialized = true;
            }
        }
    }

}
