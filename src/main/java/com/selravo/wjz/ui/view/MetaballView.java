/*
 * Draws a loading animation: four dots in a row and a larger ball sliding back and forth over
 * them, joined to nearby dots by a curved neck. An animator created on attach drives progress from
 * 0 to 1 and back forever, and each update redraws; detach cancels it. onDraw derives every
 * position from the current size and progress.
 */
package com.selravo.wjz.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 加载动画：一个小球在一排圆点间来回移动，靠近圆点时用贝塞尔曲线把两者"粘"在一起（metaball）
 */
public class MetaballView extends View {

    private static final int DOT_COUNT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress;
    private ValueAnimator animator;

    public MetaballView(Context context) {
        this(context, null);
    }

    public MetaballView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#ff5353"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 24dp per dot in width and 24dp in height, plus padding, before resolveSize applies the
        // parent's specs.
        int width = (int) (DOT_COUNT * 24 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (24 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh animator is built on each attach, matching the cancel in onDetachedFromWindow.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE with INFINITE repeats moves the ball from first to last dot and back without a
        // jump.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            // Cancelling stops further updates, so no redraws are requested after the view leaves
            // the window.
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float step = width / DOT_COUNT;
        // Dot radius is a sixth of the smaller of one step and the view height; the ball is 1.4
        // times that.
        float dotRadius = Math.min(step, getHeight()) / 6f;
        float ballRadius = dotRadius * 1.4f;
        // Progress 0 puts the ball on the first dot's centre and 1 on the last. Example: progress
        // 0.5 gives step / 2 + 1.5 * step, halfway between the second and third dots.
        float ballX = left + step / 2 + progress * step * (DOT_COUNT - 1);
        for (int i = 0; i < DOT_COUNT; i++) {
            float dotX = left + step / 2 + i * step;
            canvas.drawCircle(dotX, cy, dotRadius, paint);
            float distance = Math.abs(ballX - dotX);
            // A neck is drawn only within one step of a dot and not while the ball's centre lies
            // inside the dot; strength 1 - distance / step grows as they approach.
            if (distance < step && distance > dotRadius) {
                drawBridge(canvas, dotX, ballX, cy, dotRadius, ballRadius, 1f - distance / step);
            }
        }
        canvas.drawCircle(ballX, cy, ballRadius, paint);
    }

    /** 两圆之间的"颈部"：上下两条二次贝塞尔曲线，越近越粗 */
    private void drawBridge(Canvas canvas, float x1, float x2, float cy, float r1, float r2, float strength) {
        // The neck narrows as strength falls. Example: strength 0.5 with dotRadius 6 and ball
        // radius 8.4 puts the curve control points 3 above and below cy.
        float neck = Math.min(r1, r2) * strength;
        float midX = (x1 + x2) / 2;
        path.rewind();
        path.moveTo(x1, cy - r1);
        path.quadTo(midX, cy - neck, x2, cy - r2);
        path.lineTo(x2, cy + r2);
        path.quadTo(midX, cy + neck, x1, cy + r1);
        path.close();
        canvas.drawPath(path, paint);
    }
}
