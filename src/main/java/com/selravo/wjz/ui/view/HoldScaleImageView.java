/*
 * Measures an ImageView from its drawable's proportions. With widthDriven (the default) the width
 * comes from the spec and the height is derived from it; with only heightDriven set, the height
 * drives the width. The drawable's intrinsic pixel size is cached whenever a drawable is set, and
 * onMeasure reads that cache.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HoldScaleImageView extends ImageView {

    private boolean widthDriven = true;
    private boolean heightDriven = false;

    /**
     * Initialized after the super constructor runs, so it holds any drawable that constructor
     * applied; the constructor body then caches that drawable's size.
     */
    private Drawable drawable = getDrawable();
    private int intrinsicWidth;
    private int intrinsicHeight;

    public HoldScaleImageView(Context context) {
        this(context, null);
    }

    public HoldScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoldScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readIntrinsicSize();
    }

    private void readIntrinsicSize() {
        if (drawable != null) {
            intrinsicWidth = drawable.getIntrinsicWidth(); //px
            intrinsicHeight = drawable.getIntrinsicHeight();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.drawable = drawable;
        readIntrinsicSize();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.drawable = getDrawable();
        readIntrinsicSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //both or neither side driven, or no drawable: default measuring
        if (heightDriven == widthDriven || drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {

            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);

            if (widthDriven) {

                int contentWidth = w - getPaddingLeft() - getPaddingRight();
                // With spec width 300 and padding 10 on each side, a 100x100 drawable gives 280
                // plus the vertical padding; minPositive caps that at the spec height unless the
                // spec height is 0.
                h = minPositive(widthToHeight(contentWidth) + getPaddingTop() + getPaddingBottom(), h);
                setMeasuredDimension(w, h);

            } else {

                w = minPositive(heightToWidth(h), w);
                setMeasuredDimension(w + getPaddingLeft() + getPaddingRight(), h + getPaddingTop() + getPaddingBottom());

            }
        }
    }

    /**
     * Ignores a non-positive side: (420, 0) gives 420, and (420, 300) gives 300.
     */
    private int minPositive(int a, int b) {
        if (a <= 0) {
            return b;
        }
        if (b <= 0) {
            return a;
        }
        return Math.min(a, b);
    }

    private int widthToHeight(int w) {
        // A drawable taller than 1.5 times its width gets height w * 3 / 2, so 100x200 at w 300
        // gives 450. Any drawable wider than tall gives w * 2 / 3. Others scale proportionally, so
        // 100x120 at w 300 gives 360.
        if (intrinsicWidth < intrinsicHeight && intrinsicHeight * 2 > intrinsicWidth * 3) {
            return w * 3 / 2;
        } else if (intrinsicWidth > intrinsicHeight && intrinsicHeight * 2 < intrinsicWidth * 3) {
            return w * 2 / 3;
        } else {
            return (w * intrinsicHeight) / intrinsicWidth;
        }
    }

    private int heightToWidth(int h) {
        return (h * intrinsicWidth) / intrinsicHeight;
    }
}
