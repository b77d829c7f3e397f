/*
 * Draws a ring-shaped progress bar: a background arc of sweepAngle degrees whose gap is centred at
 * the bottom, a progress arc over it, and a small white dot at the progress end. setProgressValue
 * picks the progress colour from the value's ratio to max and animates progress from max down to
 * the new value over 800 ms, invalidating each frame. onMeasure sets the arc bounds that onDraw
 * and drawIndicator both use, so drawing relies on measurement having run.
 */
package com.selravo.wjz.budget.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.util.DimenUtils;

public class CircleProgressBar extends View {

    private static final String TAG = CircleProgressBar.class.getSimpleName();

    private Paint backgroundPaint;
    private int backgroundColor = BACKGROUND_COLOR;
    public static final int BACKGROUND_COLOR = Color.parseColor("#EFEFEF");

    private Paint progressPaint;
    private int progressColor = DEFAULT_PROGRESS_COLOR;

    private Paint indicatorPaint;

    public static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#FF5A5B");

    private Context context;
    private int max = 100;
    private int startAngle;
    private int gapAngle;
    private int sweepAngle = 360;
    private int strokeWidth;
    private int warningColor;
    private int goodColor;
    private int badColor;
    private int neutralColor;

    private RectF arcBounds = new RectF();
    private int progress;
    private int defaultStrokeWidth;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        defaultStrokeWidth = this.context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        strokeWidth = defaultStrokeWidth;


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        // Only attributes set in XML are visited; styleable indices 13 to 18 each write the
        // matching field, and any other index is ignored.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 13:
                    backgroundColor = a.getColor(attr, BACKGROUND_COLOR);
                    break;
                case 14:
                    max = a.getInt(attr, 100);
                    break;
                case 15:
                    startAngle = a.getInt(attr, 0);
                    break;
                case 16:
                    progressColor = a.getColor(attr, DEFAULT_PROGRESS_COLOR);
                    break;
                case 17:
                    strokeWidth = a.getDimensionPixelSize(attr, defaultStrokeWidth);
                    break;
                case 18:
                    sweepAngle = a.getInt(attr, 360);
                    break;
            }
        }
        a.recycle();

        // Values above 360 are capped, and the rest of the circle becomes the gap: sweepAngle 270
        // leaves gapAngle 90.
        if (sweepAngle > 360) {
            sweepAngle = 360;
        }

        gapAngle = 360 - sweepAngle;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);

        indicatorPaint = new Paint();
        indicatorPaint.setColor(Color.WHITE);
        indicatorPaint.setStyle(Paint.Style.FILL);


        goodColor = Color.parseColor("#3FBEA8");
        warningColor = Color.parseColor("#FFCC00");
        badColor = Color.parseColor("#FE5A5B");
        neutralColor = Color.parseColor("#EFEFEF");

    }

    public void setProgressValue(int progressValue) {
        // Colour follows the share of max: with max 100, a value of 45 gives 0.45 and
        // warningColor, 60 and up goodColor, below 20 badColor.
        float ratio = (float) progressValue / max;
        if (ratio >= 0.6f) {
            progressColor = goodColor;
        } else if (ratio >= 0.2f) {
            progressColor = warningColor;
        } else {
            progressColor = badColor;
        }

        progressPaint.setColor(progressColor);

        // Each call starts the animation from a full bar (max) and runs down to the target value.
        ValueAnimator animator = ValueAnimator.ofInt(max,progressValue);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                // postInvalidate lets the redraw request be made from any thread.
                postInvalidate();
            }
        });

        animator.start();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Insetting by half the stroke keeps the round-capped stroke inside the view; width and
        // height are taken from the measure spec sizes.
        arcBounds.set(0 + strokeWidth / 2f,
                0 + strokeWidth / 2f,
                width - strokeWidth / 2f,
                height - strokeWidth / 2f);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        super.onDraw(canvas);

        //绘制背景底弧形
        float startAngle = gapAngle / 2 + 90;
        // Canvas angles run clockwise from 3 o'clock, so 90 is the bottom and adding half the gap
        // centres the gap there: sweepAngle 270 gives gapAngle 90 and a start of 135 degrees.
        // gapAngle / 2 is integer division.
        canvas.drawArc(arcBounds,
                startAngle,
                sweepAngle,
                false,
                backgroundPaint);

        //绘制进度
        float sweep = (progress / (float) max) * sweepAngle;
        // Progress as a share of the whole arc: 50 of 100 on a 270-degree arc sweeps 135 degrees.
        canvas.drawArc(arcBounds,
                startAngle,
                sweep,
                false,
                progressPaint);

        drawIndicator(canvas);
    }

    private void drawIndicator(Canvas canvas) {
        // No dot is drawn when progress is zero.
        if (progress == 0) return;

        // Angle of the progress end measured clockwise from the bottom, matching drawArc's
        // direction: with gap 90 and 50 of 100 over 270 degrees, 45 + 135 = 180.
        float sweepAngle = gapAngle / 2 + (progress / (float) max) * this.sweepAngle;
        // Point on a circle of radius half the bounds width: angle 0 lands at the bottom centre,
        // 90 at the left, and 180, as in the example above, at the top.
        float centralX = (float) (arcBounds.centerX() - Math.sin(Math.toRadians(sweepAngle)) * (arcBounds.width() / 2d));
        float centralY = (float) (arcBounds.centerY() + Math.cos(Math.toRadians(sweepAngle)) * (arcBounds.width() / 2d));

        canvas.drawCircle(centralX, centralY, DimenUtils.dp2px(context, 2.0F), indicatorPaint);
    }
}
