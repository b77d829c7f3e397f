/*
 * Converts dip to whole pixels, rounding half up: 10 dip at density 2.75 gives 28.
 */
package com.android.wacai.webview.util;

import android.content.Context;

public class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
