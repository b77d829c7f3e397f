/*
 * Enforces a mobile-data quota for uploads over a 24-hour window, kept in shared preferences as a
 * used-byte counter and the time it was last reset. Callers ask check before sending and report
 * the bytes sent through updateFlow afterwards. On Wi-Fi neither method touches the counter, and
 * check allows every send.
 */
package com.lanrovan.android.prismclient.send;

import android.util.Log;

import com.lanrovan.android.prismclient.config.ConfigBean;
import com.lanrovan.android.prismclient.utils.SystemUtils;
import com.lanrovan.android.prismclient.utils.Time;

public class CheckUpload {
    private String TAG = "CheckUpload";
    private final ConfigBean config;

    /**
     * 使用的流量，单位 byte
     */
    private String SP_USER_FLOW = "used-flow";
    /**
     * 上次的清空时间
     */
    private String SP_LAST_CLEAR_TIME = "last-clear-time";

    public CheckUpload(ConfigBean config) {
        this.config = config;
    }

    /**
     * 判断是否超出流量配额
     *
     * @param size 待发送数据大小
     */
    boolean check(long size) {
        if (SystemUtils.isWifi()) {
            Log.d(TAG, "check: is Wifi");
            return true;
        }

        long lastClear = SystemUtils.getSharedPreferences().getLong(SP_LAST_CLEAR_TIME, 0);
        long usedFlow = SystemUtils.getSharedPreferences().getLong(SP_USER_FLOW, 0);

        long timeGap = System.currentTimeMillis() - lastClear;
        // A missing reset time (0), or one more than 24 hours old, zeroes the counter and restarts
        // the window at now. The send is then allowed whatever its size.
        if (lastClear == 0 || timeGap > Time.hourToMillisecond(24)) {
            SystemUtils.getSharedPreferences().edit().putLong(SP_USER_FLOW, 0).apply();
            SystemUtils.getSharedPreferences().edit().putLong(SP_LAST_CLEAR_TIME, System.currentTimeMillis()).apply();
            Log.d(TAG, "check: 超过 24 小时, 数据清 0");
        } else {
            Log.d(TAG, "check: size " + size);
            Log.d(TAG, "check: used Flow " + usedFlow);
            Log.d(TAG, "check: Max Flow " + config.getMaxFlow4Byte());
            // Example: with a 1,000,000-byte limit and 900,000 bytes used, a 100,000-byte send
            // passes at exactly the limit and a 100,001-byte send is refused.
            return usedFlow + size <= config.getMaxFlow4Byte();
        }

        return true;
    }

    void updateFlow(long flow) {
        // The window is reset only in check, so this just adds to the stored count.
        if (!SystemUtils.isWifi()) {
            long lastUsedFlow = SystemUtils.getSharedPreferences().getLong(SP_USER_FLOW, 0);

            lastUsedFlow += flow;
            SystemUtils.getSharedPreferences().edit().putLong(SP_USER_FLOW, lastUsedFlow).apply();
            Log.d(TAG, "updateFlow: flow " + flow);
            Log.d(TAG, "updateFlow: used flow " + lastUsedFlow);
        } else {
            Log.d(TAG, "updateFlow: is Wifi");
        }
    }
}
