/*
 * Draws one rounded bar whose length is the clamped progress fraction of the padded area,
 * horizontal from the left when orientation is 0 and vertical from the bottom otherwise.
 * setProgress either sets the drawn fraction at once or, with anim on, animates it from 0 over 600
 * ms, cancelling any earlier animation. The short side is measured as 8dp.
 */
package com.selravo.wjz.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 单根比例条：按 progress（0..1）画出占比，横向（orientation 0）从左往右、纵向（1）从下往上，可带增长动画
 */
public class HistogramView extends View {

    private final Paint ratePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * progress is the clamped target; shownProgress is the value onDraw uses, and it lags behind
     * progress during an animation.
     */
    private double progress;
    private float shownProgress;
    private boolean anim;
    private int orientation;
    private ValueAnimator animator;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratePaint.setColor(Color.parseColor("#ff5353"));
    }

    public void setRateBackgroundColor(int color) {
        ratePaint.setColor(color);
        invalidate();
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public void setProgress(double progress) {
        // Example: 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0, Math.min(1, progress));
        if (animator != null) {
            animator.cancel();
        }
        if (anim) {
            // Always starts from 0, not from the value currently shown.
            animator = ValueAnimator.ofFloat(0f, (float) this.progress);
            animator.setDuration(600);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    shownProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            shownProgress = (float) this.progress;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thickness = (int) (8 * getResources().getDisplayMetrics().density);
        // Any orientation other than 0 is treated as vertical.
        int width = orientation == 0 ? getSuggestedMinimumWidth() : thickness;
        int height = orientation == 0 ? thickness : getSuggestedMinimumHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (orientation == 0) {
            rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w * shownProgress, getPaddingTop() + h);
        } else {
            // Vertical bars grow upward: with h 100 and 0.25 shown, the top is 75px below the
            // padded top.
            rect.set(getPaddingLeft(), getPaddingTop() + h * (1 - shownProgress), getPaddingLeft() + w, getPaddingTop() + h);
        }
        // Half the shorter side rounds the ends into a pill; at 0 progress the rectangle has zero
        // length.
        float radius = Math.min(rect.width(), rect.height()) / 2;
        canvas.drawRoundRect(rect, radius, radius, ratePaint);
    }
}
