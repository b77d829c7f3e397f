/*
 * Converts density-independent pixels to physical pixels using the system display density rather
 * than any particular Context.
 */
package com.lanrovan.wjz.tool;

import android.content.res.Resources;

public class DisplayUtil {

    /**
     * 根据手机的分辨率从dp(像素)的单位转成px
     * dp与像素成线性关系,dp越大,像素值越大
     *
     * @param dp
     * @return int
     */
    public static int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results. For example, 10 dp at density
        // 2.75 is 27.5, plus 0.5 makes 28.
        return (int) (dp * scale + 0.5f);
    }

}
