/*
 * Chooses a status bar implementation by API level. Colour is set only on Lollipop and later;
 * translucency goes to the Lollipop helper or, on KitKat, a KitKat helper; older versions get no
 * change.
 */
package com.selravo.wjz.basicres.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

/**
 * Description :状态栏兼容（设置全屏，沉浸式导航条）
 */

@SuppressWarnings("unused")
public class StatusBarCompat {

    public static void setStatusBarColor(@NonNull final Activity activity, @ColorInt int statusColor) {
        // Below Lollipop the call is skipped, so the colour argument has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarColor(
                    activity,
                    statusColor);
        }
    }

    public static void setStatusBarTranslucentDefault(@NonNull final Activity activity) {
        // The default turns translucency off by passing false.
        setStatusBarTranslucent(activity, false);
    }

    public static void setStatusBarTranslucent(@NonNull final Activity activity, final boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarTranslucent(
                    activity,
                    on);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The KitKat helper takes no flag, so the on argument is ignored on that level.
            StatusBarCompatKitKat.setStatusBarTranslucent(activity);
        }
    }

}
