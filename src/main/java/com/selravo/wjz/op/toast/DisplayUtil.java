/*
 * Returns the default display's metrics as text, reusing one WindowManager fetched on the first
 * call.
 */
package com.selravo.wjz.op.toast;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {
    private static WindowManager windowManager;

    /**
     * Caches the service from whichever context arrives first; later contexts are ignored once it
     * is set.
     */
    private static void ensureWindowManager(Context context){
        if(windowManager==null){
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
    }


    /**
     *  获取屏幕信息
     */
    public static String getDisplayMetrics(Context context) {
        ensureWindowManager(context);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.toString();
    }

}
