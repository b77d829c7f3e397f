/*
 * An ImageView whose setMaskColor paints its drawable in one color through a SRC_IN color filter,
 * keeping only the drawable's alpha as the shape.
 */
package com.android.wacai.webview.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon drawn in one color, the nav bar's text color.
 */
public class ColorMaskImageView extends ImageView {

    public ColorMaskImageView(Context context) {
        super(context);
    }

    public ColorMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorMaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calling it again replaces the previous filter.
     */
    public void setMaskColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
