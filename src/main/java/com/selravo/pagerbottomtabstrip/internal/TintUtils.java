package com.selravo.pagerbottomtabstrip.internal;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.DrawableCompat;

public class TintUtils {

    /** A tinted copy of the drawable (null stays null); the original keeps its colours. */
    public static Drawable tint(Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        Drawable copy = state != null ? state.newDrawable() : drawable;
        Drawable wrapped = DrawableCompat.wrap(copy.mutate()).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
