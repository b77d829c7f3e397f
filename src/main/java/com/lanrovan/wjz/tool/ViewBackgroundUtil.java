/*
 * Sets a view's background drawable; passing null removes the background.
 */
package com.lanrovan.wjz.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBackgroundUtil {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
