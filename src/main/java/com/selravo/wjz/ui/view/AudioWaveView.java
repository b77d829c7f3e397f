/*
 * Draws barCount vertical bars, five by default, whose heights scale with a level passed to
 * setValue, forming a level meter. onMeasure builds baseHeights, a peak profile tallest in the
 * middle, with each entry pre-divided by maxValue. setValue multiplies that profile by maxValue *
 * value / 15 and invalidates, and onDraw paints the bars centred vertically. pause blanks the view
 * and makes setValue do nothing until resume.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selravo.wjz.R;

/**
 * 麦克风音波纹
 */

public class AudioWaveView extends View {
    private final int defaultBarCount = 5;
    private final int defaultColor = 0xffff0000;
    private Paint paint;
    private float barStep;//步长
    private int viewWidth;//控件宽度
    private int viewHeight;//控件高度
    private int minBarHeight;//柱子最低高度

    private int barCount;
    private int barColor;

    private float[] baseHeights;
    private float[] barHeights;

    private int maxValue;

    private boolean paused;

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioWaveView);
        // Attribute indices are 3 for the minimum bar height (5 dp by default), 0 for the color, 4
        // for the bar count and 2 for maxValue (20 by default). Both arrays are sized here, so
        // barCount is fixed after construction.
        minBarHeight = typedArray.getDimensionPixelSize(3, dpToPx(5));
        barColor = typedArray.getColor(0, defaultColor);
        barCount = typedArray.getInt(4, defaultBarCount);
        maxValue = typedArray.getInt(2, 20);
        this.barHeights = new float[barCount];
        this.baseHeights = new float[barCount];
        typedArray.recycle();
        this.paint = new Paint();
        this.paint.setColor(barColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (width == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
            // Bars and gaps share the width equally: 90 px with 5 bars gives barStep 10 and bars
            // at 0, 20, 40, 60 and 80.
            barStep = viewWidth / (float)(barCount * 2-1);
        }
        if (height == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
            // barCount / 2 is integer division. With height 100, minBarHeight 10 and 5 bars,
            // heightStep is 45 and the raw heights are 10, 55, 100, 55, 10, each stored divided by
            // maxValue.
            float heightStep = (viewHeight - minBarHeight) / (float) (barCount / 2);
            for (int i = 0; i < barCount; i++) {
                if (i < (barCount / 2)) {
                    baseHeights[i] = (minBarHeight + heightStep * (float)i) / maxValue;
                } else {
                    baseHeights[i] = (viewHeight - heightStep * ((float)i - barCount / 2)) / maxValue;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paused) {
            canvas.drawRect(0, 0, 0, 0, paint);
        } else {
            for (int i = 0, len = barCount; i < len; i++) {
                float top = (viewHeight - barHeights[i]) / 2;
                float left = barStep * 2 * i;
                canvas.drawRect(left, top, left + barStep, top + barHeights[i], paint);
            }
        }
    }

    public void setValue(int value) {
        if (paused) {
            return;
        }
        // range cancels the division by maxValue, so each bar ends up as rawHeight * value / 15:
        // 15 gives full heights, 5 gives a third, and values above 15 make bars taller than the
        // view.
        float range = maxValue * (float) value / 15;
        for (int i = 0, len = barCount; i < len; i++) {
            barHeights[i] = baseHeights[i] * range;
        }
        invalidate();
    }

    /**
     * Only clears the flag; the bars come back at the next setValue call, which invalidates.
     */
    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
    }

    /**
     * Invalidates so that onDraw, seeing paused, draws nothing.
     */
    public void pause() {
        if (paused) {
            return;
        }
        paused = true;
        invalidate();
    }

    /**
     * Rounds to the nearest pixel; for example, 5 dp at density 2.0 gives 10 px.
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
