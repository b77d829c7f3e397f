/*
 * Makes an activity's status bar translucent on KitKat by adding the window flag, so content can
 * draw beneath it.
 */
package com.selravo.wjz.basicres.utils.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 4.4 的半透明状态栏
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class StatusBarCompatKitKat {

    static void setStatusBarTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
