/*
 * Converts dp to whole pixels, using the given context's density or, without one, the system
 * density.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 转像素（四舍五入）；不带 Context 时用系统的屏幕密度
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 is 27.5, giving
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
