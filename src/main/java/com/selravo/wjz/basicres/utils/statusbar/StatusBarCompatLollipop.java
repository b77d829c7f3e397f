/*
 * Sets the status bar of an activity's window on Lollipop and later, either to a solid color or to
 * transparent with the layout extended beneath it.
 */
package com.selravo.wjz.basicres.utils.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 5.0 起的状态栏：设颜色，或让内容延伸到透明状态栏下
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class StatusBarCompatLollipop {

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while the translucent flag is set, so clearing it first
        // keeps a flag left by the KitKat path from hiding the color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    /** on 为 true 时状态栏文字用深色（6.0 起） */
    static void setStatusBarTranslucent(Activity activity, boolean on) {
        Window window = activity.getWindow();
        // These flags replace any earlier system UI visibility flags and lay the content out under
        // the status bar.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light status bar flag exists only from API 23, so on API 21 and 22 the value of on
        // is ignored.
        if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
