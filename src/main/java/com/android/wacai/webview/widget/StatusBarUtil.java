/*
 * Colors an activity's status bar and picks light or dark icons. It does nothing below Lollipop,
 * and the icon choice needs Marshmallow.
 */
package com.android.wacai.webview.widget;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Colors the status bar; a non-zero style asks for dark status bar icons. */
    public static void setStatusBarColor(Activity activity, int color, int style) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The window must draw the system bar backgrounds, or setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes and other visibility flags are kept: style 1
            // sets it for dark icons, and style 0 clears it.
            flags = style != 0 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
