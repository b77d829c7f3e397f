/*
 * Reports whether at least ms milliseconds have passed since the previous call by any caller.
 */
package com.selravo.wjz.shoplist.filter;

public class ClickThrottle {
    private static long lastTime;

    public static boolean isIntervalElapsed(int ms) {
        long now = System.currentTimeMillis();
        boolean elapsed = now - lastTime >= ms;
        // lastTime moves even on rejected calls: after a call at t, calls at t+300 and t+600 with
        // ms 500 both return false.
        lastTime = now;
        return elapsed;
    }
}
