/*
 * Image view that tints the drawable given in its layout with the theme's primary color when it is
 * built. Images set later are not tinted unless they are passed through tintDrawable.
 */
package com.selravo.wjz.basicres.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.selravo.wjz.basicres.theme.ThemeHelper;

public class ThemeImageView extends AppCompatImageView {
    public ThemeImageView(Context context) {
        this(context, null);
    }

    public ThemeImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getDrawable() != null) {
            setImageDrawable(tintDrawable(getDrawable(), ThemeHelper.getPrimaryColor()));
        }
    }

    /**
     * Wrapping through DrawableCompat lets the tint apply on older platform versions. Callers must
     * use the returned drawable, not the argument.
     */
    public Drawable tintDrawable(Drawable drawable, @ColorInt int primaryColor) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, primaryColor);
        return drawable;
    }
}
