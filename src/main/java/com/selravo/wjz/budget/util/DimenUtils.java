/*
 * Converts dp and sp values to whole pixels with TypedValue.applyDimension, rounding to the
 * nearest pixel.
 */
package com.selravo.wjz.budget.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DimenUtils {

    /** dp to px with the system display metrics. */
    public static int dpToPx(float dp) {
        // Uses the system display metrics, so no Context is needed. At density 2.75, 10dp gives
        // 27.5, which rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(Context context, float sp) {
        // Unlike dp, sp also scales with the user's font size setting.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}
