package com.selravo.wjz.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTintUtil {

    /**
     * @param context             the current context
     * @param drawableRes         the Drawable resource id
     * @param colorActive         tint color in the default state
     * @param colorActiveHovered  tint color in the pressed state
     * @return a Drawable with tinted colors under pressed or default states
     */
    @Nullable
    public static Drawable createTintedStateDrawable(@NonNull Context context,
                                                     @DrawableRes int drawableRes,
                                                     @ColorInt int colorActive,
                                                     @ColorInt int colorActiveHovered) {

        // image もらう
        Drawable image = ContextCompat.getDrawable(context, drawableRes);

        // 色をもらっておきます
        int[] colors = {colorActiveHovered, colorActive};
        // The pressed state comes first; ColorStateList takes the first matching state, so the
        // empty catch-all set must stay last.
        int[][] states = {
                new int[]{android.R.attr.state_pressed},
                new int[]{},
        };


        ColorStateList colorStateList = new ColorStateList(states, colors);

        StateListDrawable drawable = new StateListDrawable();
        // The same image serves both states; only the tint differs.
        drawable.addState(states[0], image);
        drawable.addState(states[1], image);

        Drawable.ConstantState cs = drawable.getConstantState();


        // A new drawable from the constant state, then mutate(), keeps the tint from changing
        // other drawables that share the same resource state.
        Drawable wrapDrawable = DrawableCompat.wrap(cs != null ? cs.newDrawable() : drawable);
        wrapDrawable = wrapDrawable.mutate();
        // 色つけ
        DrawableCompat.setTintList(wrapDrawable, colorStateList);
        return wrapDrawable;
    }
}
