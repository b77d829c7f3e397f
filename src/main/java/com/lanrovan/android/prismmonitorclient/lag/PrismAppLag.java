/*
 * Finds main-thread stalls by hooking the main looper's message logging. The start of each message
 * schedules a stack sample on a background thread after lagTimeMs, and the end of the message
 * cancels it. When a message has run at least lagTimeMs and the sample was taken, an appLag record
 * goes to PrismClient with the cost, the finish line and the sampled stack.
 */
package com.lanrovan.android.prismmonitorclient.lag;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.lanrovan.android.prismclient.PrismClient;
import com.lanrovan.android.prismmonitorclient.utlis.PrismMonitorUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Times each message of the main looper and reports an "appLag" record when one runs longer than
 * the lag time, with the main thread's stack as a background thread takes it while the message is
 * still running, once the lag time has passed.
 */
public class PrismAppLag {
    private long dispatchStart;
    /**
     * Written by the sampler thread and read on the main thread, hence volatile; null means no
     * sample was taken for the current message.
     */
    private volatile StackTraceElement[] sampledStack;

    public void init(final int lagTimeMs) {
        HandlerThread thread = new HandlerThread("PrismAppLag");
        thread.start();
        final Handler sampler = new Handler(thread.getLooper());
        final Runnable sample = new Runnable() {
            @Override
            public void run() {
                sampledStack = Looper.getMainLooper().getThread().getStackTrace();
            }
        };
        // A looper holds one printer, so this replaces any printer set before; it runs on the main
        // thread before and after each dispatch.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x.startsWith(">>>>> Dispatching")) {
                    dispatchStart = SystemClock.uptimeMillis();
                    sampledStack = null;
                    sampler.postDelayed(sample, lagTimeMs);
                } else if (x.startsWith("<<<<< Finished") && dispatchStart > 0) {
                    sampler.removeCallbacks(sample);
                    long cost = SystemClock.uptimeMillis() - dispatchStart;
                    dispatchStart = 0;
                    // Example with lagTimeMs 500: a 300 ms message has its sample removed and is
                    // not reported, while an 800 ms one has a stack and is reported with cost 800.
                    if (cost >= lagTimeMs && sampledStack != null) {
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
        for (StackTraceElement element : sampledStack) {
            stack.append(element).append('\n');
        }
        PrismClient.getInstance().send("appLag", data, PrismMonitorUtils.subStackTrace(stack.toString()).getBytes());
    }
}
