/*
 * Static screen-measurement helpers backed by a WindowManager taken from the first context passed
 * to initContext. The bottom button bar height is derived as the full display height, read through
 * a reflective call to getRealMetrics, minus the height from getMetrics. The status bar height is
 * read by reflection from the internal dimension resource. Each method returns a fallback instead
 * of throwing when reflection fails.
 */
package com.lanrovan.wjz.tool;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtil {

    /**
     * Set once, when appContext is null. Every measurement method calls initContext first, so
     * whichever context arrives first is used.
     */
    private static WindowManager windowManager;
    private static Context appContext;

    public static void initContext(Context context) {
        if (appContext == null) {
            appContext = context;
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        }

    }

    /**
     * get status bar height
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // Reads the resource id from the internal class's static field, then resolves it to
            // pixels with this context's resources. Any failure leaves the result at 0.
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    //底部虚拟按键栏的高度
    public static int getSoftButtonsBarHeight(Context context) {
        // For example, a real height of 2340 minus a usable height of 2214 gives 126. When the
        // reflective call fails, both heights are equal and the result is 0.
        return getRealScreenHeight(context) - getScreenHeight(context);
    }

    //获取屏幕高度，此方法获得的屏幕高度不包括底部操作栏，所以等同于竖屏模式下的可用屏幕高度
    public static int getScreenHeight(Context context) {
        initContext(context);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        return height;

    }

    public static int getScreenWidth(Context context) {
        initContext(context);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    public static int getRealScreenHeight(Context context) {
        initContext(context);
        Display display = windowManager.getDefaultDisplay();
        int height;
        DisplayMetrics dm = new DisplayMetrics();
        try {
            //通过反射调用 Display 的 getRealMetrics
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            // getRealMetrics fills dm in place. Its reported height includes the system bars that
            // getMetrics leaves out.
            method.invoke(display, dm);
            //将上面的到的dm（接收了返回值），传进方法中
            height = dm.heightPixels;
        } catch (Exception e) {
            //反射失败时退回到不含底部操作栏的屏幕高度
            e.printStackTrace();
            // Falling back to the usable height makes getSoftButtonsBarHeight return 0.
            height = getScreenHeight(context);
        }
        return height;
    }


}
