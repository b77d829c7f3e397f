/*
 * Registers the activity-result library with the application once; the class lock and flag turn
 * repeated or concurrent init calls into no-ops.
 */
package com.lanrovan.android.rxactivityresult;

import android.app.Application;

/**
 *  the RxActivity init
 */
public class RxActivityResult {

    private static boolean initialized;

    public static void init(Application application) {
        synchronized (RxActivityResult.class) {
            if (!initialized) {
                rx_activity_result.RxActivityResult.register(application);
                initialized = true;
            }
        }
    }

}
