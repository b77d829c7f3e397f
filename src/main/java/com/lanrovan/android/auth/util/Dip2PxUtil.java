/*
 * Converts dp to pixels by scaling with the display density and rounding half up; for example,
 * 10dp at density 1.5 gives 15.
 */
package com.lanrovan.android.auth.util;

import android.content.Context;

public class Dip2PxUtil {

    /**
     * dp和像素转换
     */
    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
