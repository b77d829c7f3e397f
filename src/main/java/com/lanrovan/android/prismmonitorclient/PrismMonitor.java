/*
 * Singleton entry point that starts every monitor at most once. init is synchronized and guarded
 * by isInit, and it stops early when the client is not gathering. One start timestamp is shared by
 * the boot, Java crash and native crash monitors, and lag and network monitoring are started after
 * them.
 */
package com.lanrovan.android.prismmonitorclient;

import com.lanrovan.android.prismclient.PrismClient;
import com.lanrovan.android.prismmonitorclient.creash.PrismJavaCrash;
import com.lanrovan.android.prismmonitorclient.creash.PrismNativeCrash;
import com.lanrovan.android.prismmonitorclient.lag.PrismAppLag;
import com.lanrovan.android.prismmonitorclient.net.PrismNetwork;

public class PrismMonitor {
    private static final PrismMonitor self = new PrismMonitor();

    private boolean isInit = false;
    //默认卡顿5秒
    private int appLagTime = 5 * 1000;

    public static PrismMonitor getInstance() {
        return self;
    }

    /**
     * Takes effect only when called before init, because init passes the current value to the lag
     * monitor a single time.
     */
    public void setAppLagTime(int appLagTime) {
        this.appLagTime = appLagTime;
    }

    public synchronized void init() {
        if (isInit) {
            return;
        }
        // Set before the gather check, so a call made while gathering is off still marks the
        // monitor as initialized, and later calls return without starting any monitor.
        isInit = true;
        if (!PrismClient.getInstance().isGather()) {
            return;
        }
        long userStartTime = System.currentTimeMillis();

        PrismAppBoot prismAppBoot = new PrismAppBoot();
        prismAppBoot.init(userStartTime);

        PrismJavaCrash prismJavaCrash = new PrismJavaCrash();
        prismJavaCrash.init(userStartTime);

        PrismNativeCrash prismNativeCrash = new PrismNativeCrash();
        prismNativeCrash.init(userStartTime);

        PrismAppLag prismAppLag = new PrismAppLag();
        prismAppLag.init(appLagTime);

        PrismNetwork prismNetwork = new PrismNetwork();
        prismNetwork.init();
    }
}
