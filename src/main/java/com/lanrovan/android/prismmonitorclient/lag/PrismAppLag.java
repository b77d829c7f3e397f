package com.lanrovan.android.prismmonitorclient.lag;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.lanrovan.android.prismclient.PrismClient;
import com.lanrovan.android.prismmonitorclient.utlis.PrismMonitorUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Times each message of the main looper and reports an "appLag" record, with the main thread's
 * stack, when one runs longer than the lag time.
 */
public class PrismAppLag {
    private long dispatchStart;

    public void init(final int lagTimeMs) {
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x.startsWith(">>>>> Dispatching")) {
                    dispatchStart = SystemClock.uptimeMillis();
                } else if (x.startsWith("<<<<< Finished") && dispatchStart > 0) {
                    long cost = SystemClock.uptimeMillis() - dispatchStart;
                    dispatchStart = 0;
                    if (cost >= lagTimeMs) {
                        report(cost, x);
                    }
                }
            }
        });
    }

    private void report(long cost, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("LAG_TIME", String.valueOf(cost));
        data.put("MESSAGE", message);
        StringBuilder stack = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            stack.append(element).append('\n');
        }
        PrismClient.getInstance().send("appLag", data, PrismMonitorUtils.subStackTrace(stack.toString()).getBytes());
    }
}
