/*
 * Reads the theme's action bar height in pixels.
 */
package com.selravo.buyadvice.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.selravo.wjz.R;

public class ActionBarUtil {

    public static int getActionBarHeight(Context context) {
        if (null == context) {
            // Without a context no theme can be read, so a fixed 168 px is returned.
            return 168;
        }
        // Calculate ActionBar height
        TypedValue tv = new TypedValue();

        final int[] actionBarSize = new int[]{R.attr.actionBarSize};
        TypedArray typedArray = context.obtainStyledAttributes(tv.data, actionBarSize);
        // Yields -1 when the theme does not define the attribute.
        final int actionBarHeight = typedArray.getDimensionPixelSize(0, -1);
        // Recycling hands the array back, so it must not be read after this.
        typedArray.recycle();
        return actionBarHeight;
    }


}
