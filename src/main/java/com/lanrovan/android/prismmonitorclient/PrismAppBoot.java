/*
 * Reports app boot duration once per instance. init registers a lifecycle listener, and the first
 * onAppStart callback sends the time elapsed since the given start timestamp, together with that
 * timestamp, under the appBoot report type. The isUpload flag stops later onAppStart calls from
 * sending again, and the other lifecycle callbacks do nothing.
 */
package com.lanrovan.android.prismmonitorclient;

import com.lanrovan.android.prismclient.PrismClient;
import com.lanrovan.android.prismmonitorclient.creash.CrashConstant;
import com.lanrovan.android.trinitymanage.lifecycle.AppStateManager;
import com.lanrovan.android.trinitymanage.lifecycle.IAppStateListener;

import java.util.HashMap;
import java.util.Map;

public class PrismAppBoot {
    public static final String K_BOOT_TIME = "BOOT_TIME";
    public static final String PRISM_APP_BOOT_TYPE = "appBoot";

    private boolean isUpload = false;

    public void init(final long startTime) {
        AppStateManager.getInstance().registerAppStateListener(new IAppStateListener() {
            @Override
            public void onForeground() {
            }

            @Override
            public void onBackground() {
            }

            @Override
            public void onAppStart() {
                // The guard and the flag make the report go out on the first app start only, even
                // if the lifecycle manager fires onAppStart again.
                if (isUpload) {
                    return;
                }
                postReport(startTime);
                isUpload = true;
            }

            @Override
            public void onAppExit() {
            }
        });
    }

    private void postReport(long startTime) {
        long currentTime = System.currentTimeMillis();
        // Measured from the start time the caller supplied; for example, a start of 10,000 and a
        // current time of 12,500 give 2500, which is sent as "2500".
        long bootTime = currentTime - startTime;
        Map<String, String> network = new HashMap<>();
        network.put(K_BOOT_TIME, String.valueOf(bootTime));
        network.put(CrashConstant.K_USER_APP_START_DATE, String.valueOf(startTime));
        PrismClient.getInstance().send(PRISM_APP_BOOT_TYPE, network, null);
    }
}
