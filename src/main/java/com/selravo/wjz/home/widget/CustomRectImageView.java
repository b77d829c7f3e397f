/*
 * Draws an icon over a single-color rounded background whose corner radius is half the view's
 * smaller side, so a square view gets a circle. setBackgroundColor only stores the color; onDraw
 * builds or reuses the drawable and installs it as the background before the image is drawn.
 * Drawables are shared through static caches keyed by color, and each view keeps its own copy
 * together with the color and radius it was made for.
 */
package com.selravo.wjz.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.selravo.wjz.ui.tint.TintHelper;

import java.util.HashMap;

/**
 * 一个带有纯色方形背景的Icon
 */

public class CustomRectImageView extends AppCompatImageView {
    // 默认背景色
    private int backgroundColor = Color.WHITE;
    // 方形半径
    private float radius;
    // Drawable 缓存[背景色, Drawable对象]
    private static HashMap<Integer, Drawable> drawableCache = new HashMap<>();
    // 缓存中 Drawable 对应的半径[背景色, 半径]
    private static HashMap<Integer, Float> radiusCache = new HashMap<>();
    // 当前 View 使用的 Drawable 及其背景色和半径
    private Drawable roundDrawable;
    /**
     * The color and radius roundDrawable was built for; when both still match, the cache lookup is
     * skipped.
     */
    private int roundColor;
    private float roundRadius;

    public CustomRectImageView(Context context) {
        super(context);
    }

    public CustomRectImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置圆角背景
     */
    @Override
    public void setBackgroundColor(int color) {
        // The platform method is not called; the color takes effect only in the next onDraw.
        backgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a transparent color, whatever background the view already has is kept.
        if (backgroundColor != Color.TRANSPARENT) {
            // The division is done on ints before widening: a 75 by 61 view gives 61 / 2 = 30, not
            // 30.5.
            radius = Math.min(getWidth(), getHeight()) / 2;
            setBackground(getRoundDrawable(backgroundColor));
        }
        super.onDraw(canvas);
    }

    /**
     * 获取圆角 Drawable, 利用缓存提高性能和减少内存消耗
     */
    private Drawable getRoundDrawable(int backgroundColor) {
        // The cache is static and keyed by color; a cached drawable is reused only when its radius
        // matches, and each view gets its own instance so bounds are not shared.
        if (roundDrawable != null && roundColor == backgroundColor && roundRadius == radius) {
            return roundDrawable;
        }
        Drawable drawable = drawableCache.get(backgroundColor);
        Float cachedRadius = radiusCache.get(backgroundColor);
        // The caches hold one entry per color, so a new radius for the same color replaces the
        // cached drawable for all later lookups.
        if (drawable == null || cachedRadius == null || cachedRadius != radius) {
            drawable = TintHelper.createGradientRoundRectDrawable(backgroundColor, (int) radius);
            drawableCache.put(backgroundColor, drawable);
            radiusCache.put(backgroundColor, radius);
        }
        Drawable.ConstantState state = drawable.getConstantState();
        roundDrawable = state != null ? state.newDrawable(getResources()) : drawable;
        roundColor = backgroundColor;
        roundRadius = radius;
        return roundDrawable;
    }
}
