/*
 * Applies theme-tinted backgrounds to views, choosing the background setter by API level, and
 * resolves drawable ids from resource names.
 */
package com.selravo.wjz.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.selravo.wjz.home.util.ComponentManager;
import com.selravo.wjz.ui.tint.TintHelper;

public class ViewBackgroundHelper {
    /**
     * get resource id by resource name
     */
    public static int getDrawableResId(String name) {
        // Searches the app package's drawable resources; getIdentifier returns 0 when no name
        // matches.
        return ComponentManager.getInstance().getContext().getResources().getIdentifier(name
                , "drawable", ComponentManager.getInstance().getContext().getPackageName());
    }

    public static void applyTintBackground(View view){
        if(view == null){
            return;
        }

        // The state drawable is built from the darker and the normal theme color; on API 21 and
        // later the view is also raised by an elevation of 15 pixels.
        setViewBackground(view, TintHelper.createColorStateDrawable(TintHelper.getDarkerThemeColor(), TintHelper.getThemeColor()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           view.setElevation(15);
        }
    }

    public static void setViewBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
