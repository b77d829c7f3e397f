/*
 * A PercentRelativeLayout that hands its background to a RoundRectMask built from RoundTextView
 * styleable attributes. It keeps the mask's bounds in step with measurement and has the mask draw
 * before the layout and its children.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.selravo.wjz.R;

public class RoundPercentRelativeLayout extends PercentRelativeLayout {
    private float cornerRadius;
    private int shapeMode;
    private int backgroundColor;
    private RoundRectMask roundBackground;
    private final int reserved = 0;

    public RoundPercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices read: 4 is the corner radius (default 8 px), 2 the stroke width (default 1 px),
        // 0 the shape mode and 3 the colour (default theme_red_color).
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        cornerRadius = arr.getDimension(4, 8.0f);
        float strokeWidth = arr.getDimension(2, 1.0f);
        this.shapeMode = arr.getInt(0, 0);
        this.backgroundColor = arr.getColor(3, ContextCompat.getColor(context, R.color.theme_red_color));
        arr.recycle();
        this.roundBackground = new RoundRectMask(this, context, this.cornerRadius, this.backgroundColor, strokeWidth);
    }

    public RoundPercentRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundPercentRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Mask bounds are updated only when the width is exact, and otherwise keep their previous
        // value.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // The height is the spec's size even when the height mode is not EXACTLY.
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            this.roundBackground.updateBounds(width, height);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        this.roundBackground.draw(canvas);
        super.draw(canvas);
        // This restore has no save of its own to pair with, so roundBackground.draw must leave a
        // saved state on the canvas for it to pop; an unbalanced restore fails while drawing.
        canvas.restore();
    }
}
