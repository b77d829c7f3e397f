// Stand-in for SuitLines' Util (tech.linjiang.suitlines, not served by any registry).
package tech.linjiang.suitlines;

import android.content.res.Resources;
import android.graphics.Paint;

public class Util {
    /** dp to px by the screen's density, rounded. */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Height of one line of text drawn with the paint. */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
