/*
 * Two stateless static helpers: one reads this app's process state from the ActivityManager's
 * running-process list, and one detaches a global layout listener from a view's tree observer.
 */
package com.lanrovan.wjz.tool;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

public class AppUtil {

    /**
     * 1: the app's process is in the foreground; 2: it runs in the background; 3: it is not
     * running.
     */
    public static int getAppState(Context context) {
        // If the service is unavailable or returns no list, processes stays null and the method
        // falls through to 3.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process whose name equals the package name matches, so a differently
                // named process of the same app is not counted.
                if (packageName.equals(process.processName)) {
                    // Any importance other than IMPORTANCE_FOREGROUND, such as a visible or
                    // service process, yields 2.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
                }
            }
        }
        return 3;
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Removes the listener from the view's current observer; a listener that is not registered
        // there is simply not found.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
