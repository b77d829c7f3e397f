/*
 * Decides which crashes the app survives: exceptions whose stack passes through configured bypass
 * packages are reported silently instead of ending the process. init wraps the main looper in a
 * restart loop and registers this object as the crash listener, so it has to be given the
 * performance monitor whose background flag uncaughtException later reads. Outside debug mode,
 * uncaughtException also reports worker-thread crashes while the app is in the foreground and
 * marks them handled.
 */
package com.lanrovan.android.monitorsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanrovan.android.SDKManager.sdk.BypassSystemManager;
import com.lanrovan.android.monitorsdk.crash.CrashListener;
import com.lanrovan.android.monitorsdk.performance.PerformanceMonitor;
import com.lanrovan.android.monitorsdk.utils.Log;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.ArrayList;
import java.util.List;

public class ExceptionProcessor implements CrashListener {


    /**
     * Set by init before the listener is registered, and read only for its background flag.
     */
    private PerformanceMonitor mMonitor;


    public void init(final PerformanceMonitor monitor, final Runnable runnable) {
        mMonitor = monitor;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Each pass runs the caller's runnable and then the main loop. When a message
                // throws, the catch either rethrows or reports it, and the next pass runs the
                // runnable again and restarts the main looper.
                while (true) {
                    try {
                        runnable.run();
                        Looper.loop();
                    } catch (Throwable e) {
                        // In debug mode every crash is rethrown, so it surfaces as usual.
                        if (SdkManager.getInstance().getAppInfo().isDebugMode()) {
                            throw e;
                        }

                        if (isBypassSystem(e)) {
                            MonitorSDK.report("appCrash", e, true);
                        } else {
                            throw e;
                        }
                    }
                }
            }
        });

        MonitorSDK.setCrashListener(this);
    }


    @Override
    public boolean uncaughtException(Thread t, Throwable ex) {
        try {
            if (!SdkManager.getInstance().getAppInfo().isDebugMode()) {
                if (isBypassSystem(ex)) {
                    MonitorSDK.report("appCrash", ex, true);
                    return true;
                }
            }
            // Reached only when the crash is not from a bypass package. Main-thread crashes and
            // debug mode fall through to false.
            if (!SdkManager.getInstance().getAppInfo().isDebugMode() && t != Looper.getMainLooper().getThread()) {
                if (!mMonitor.mIsInBackGround) {           // not in background
                    MonitorSDK.report("appCrash", ex, true);
                    return true;
                } else {
                    return false;
                }

            }

        } catch (Throwable throwable) {
            return false;
        }

        return false;
    }

    /**
     * Checks every frame against every bypass package and returns true if any frame's class name
     * contains one, for example any class under com.lanrovan.android.monitorsdk with the default
     * list. Frames of ExceptionProcessor itself, including its inner classes, are skipped. Any
     * error during the scan gives false.
     */
    private boolean isBypassSystem(Throwable ex) {
        boolean isBypass = false;
        try {
            StackTraceElement[] stackTraceElements = ex.getStackTrace();
            List<String> bypassSystems = BypassSystemManager.getInstance().getBypassPackages();
            // Falls back to this SDK's own package when the manager supplies no list.
            if(bypassSystems == null || bypassSystems.isEmpty() ) {
                bypassSystems = new ArrayList<>();
                bypassSystems.add("com.lanrovan.android.monitorsdk");
            }


            if (stackTraceElements != null && stackTraceElements.length > 0) {
                for (StackTraceElement stackTraceElement : stackTraceElements) {
                    if (stackTraceElement != null) {
                        String className = stackTraceElement.getClassName();
                        if (!TextUtils.isEmpty(className)) {
                            for (String bypassSystem : bypassSystems) {
                                Log.d("ExceptionProcessor", bypassSystem);
                                if (className.contains(bypassSystem)) {
                                    if (className.contains(ExceptionProcessor.class.getName())) {
                                        // 监控sdk的异常,没有必要向上抛出
                                        continue;
                                    }
                                    isBypass = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignore) {
            return false;
        }

        return isBypass;
    }

}
