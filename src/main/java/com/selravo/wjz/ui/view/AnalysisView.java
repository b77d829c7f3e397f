/*
 * Draws a row of three rounded bars whose heights and opacities cycle through three fixed
 * patterns, giving a looping pulse. A java.util.Timer runs AnimationTask every 300 ms on its own
 * thread. The task fills barHeights from the current animationState and posts an empty message to
 * refreshHandler, which calls invalidate on the thread that built the view. onDraw paints the bars
 * with an alpha chosen by the same state and then advances the state 1 → 2 → 3 → 1. Bar sizes come
 * from onMeasure, so they stay zero until a measure pass with an EXACTLY spec.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.selravo.wjz.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 柱状分析结果
 */

public class AnalysisView extends View {

    private Paint paint;

    private float barWidth;//柱子宽度
    private float barGap;//柱子两侧的空白区域宽度

    private int viewWidth;//控件宽度
    private int viewHeight;//控件高度

    private float barStep;//步长

    private boolean stopped;//是否不需要绘制

    private AnimationTask animationTask;
    private Timer animationTimer;
    private boolean resumeOnAttach;//离开窗口时动画在运行

    /**
     * Alpha levels for the brightest, middle and faintest bar; every state uses each level exactly
     * once across the three bars.
     */
    private final int alphaHigh = 255;
    private final int alphaMid = 204;
    private final int alphaLow = 102;

    /**
     * animationState steps through these values in order; a value outside them would match no case
     * in onDraw or AnimationTask, leaving alpha and heights as they were.
     */
    private final int stateOne = 1;
    private final int stateTwo = 2;
    private final int stateThree = 3;
    private final int stateCount = 3;
    private final int defaultColor = 0xffff0000;

    private int animationState = stateOne;

    private int minBarHeight;//柱子最低高度
    private int barCount = 3;

    /**
     * One height per bar in pixels, written by AnimationTask on the timer thread and read by
     * onDraw; all zero until the task first runs.
     */
    private float[] barHeights;

    /**
     * Created on the thread that constructs the view, so invalidate runs on that thread's looper
     * rather than on the Timer thread; the message content is ignored.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    public AnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 1 is the minimum bar height in pixels, 0 when absent, and index 0 is the color,
        // opaque red by default; a zero minimum is replaced by half the view height in onMeasure.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnalysisView);
        minBarHeight = typedArray.getDimensionPixelSize(1, 0);
        int color = typedArray.getColor(0, defaultColor);
        barHeights = new float[barCount];
        typedArray.recycle();
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public AnalysisView(Context context) {
        this(context, null);
    }

    public AnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * onDraw sets alpha for each bar on every pass, so any alpha in the new color is overridden at
     * the next draw.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width is only taken from an EXACTLY spec. For example, 90 px gives barWidth 10 and
        // barGap 30, so bars start at 0, 40 and 80 and the last one ends at 90.
        if (width == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
            int step = viewWidth / 9;
            barWidth = step;
            barGap = viewWidth / 3f;
        }

        // With height 90 and no minimum attribute, minBarHeight becomes 45 and barStep is (90 -
        // 45) / 3 = 15 by integer division, so each bar is 45, 60 or 90 px tall.
        if (height == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
            if (minBarHeight == 0) {
                minBarHeight = viewHeight / 2;
            }
            barStep = (viewHeight - minBarHeight) / barCount;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty rectangle paints nothing, so a stopped view shows blank.
        if (stopped) {
            canvas.drawRect(0, 0, 0, 0, paint);
        } else {
            for (int i = 0, len = barCount; i < len; i++) {
                // State 1 gives bars mid/high/low alpha, state 2 low/mid/high, state 3
                // high/low/mid, which is the same order as the heights AnimationTask sets for that
                // state.
                switch (animationState) {
                    case stateOne:
                        if (i == 0) {
                            paint.setAlpha(alphaMid);
                        } else if (i == 1) {
                            paint.setAlpha(alphaHigh);
                        } else {
                            paint.setAlpha(alphaLow);
                        }
                        break;
                    case stateTwo:
                        if (i == 0) {
                            paint.setAlpha(alphaLow);
                        } else if (i == 1) {
                            paint.setAlpha(alphaMid);
                        } else {
                            paint.setAlpha(alphaHigh);
                        }
                        break;
                    case stateThree:
                        if (i == 0) {
                            paint.setAlpha(alphaHigh);
                        } else if (i == 1) {
                            paint.setAlpha(alphaLow);
                        } else {
                            paint.setAlpha(alphaMid);
                        }
                        break;
                }

                // Bars are centred vertically: a 60 px bar in a 90 px view gets top 15.
                float top = (viewHeight - barHeights[i]) / 2;
                float left = (barWidth + barGap) * i;
                Rect rect = new Rect((int) left, (int) top, (int) (left + barWidth), (int)(top + barHeights[i]));
                RectF rectF = new RectF(rect);
                canvas.drawRoundRect(rectF, barWidth / 2, barWidth / 2, paint);
            }
            // The state advances once per draw, not once per timer tick, so any extra invalidation
            // from layout or other callers also steps the cycle.
            animationState += 1;
            if (animationState > stateCount) {
                animationState = stateOne;
            }
        }
    }

    /**
     * Returns at once unless stopped is set, so a call while running leaves the current timer
     * alone. Otherwise any old task and timer are cancelled, and a new Timer fires the task
     * immediately and then every 300 ms.
     */
    public void startAnimation() {
        if (!stopped) return;
        stopped = false;
        if (animationTask != null) {
            animationTask.cancel();
        }
        animationTask = new AnimationTask();

        if (animationTimer != null) {
            animationTimer.cancel();
        }
        animationTimer = new Timer();
        animationTimer.schedule(animationTask, 0, 300);
    }

    /**
     * Resets the cycle to state 1 and cancels the timer so no more heights or refresh messages are
     * produced. It then invalidates once so onDraw blanks the bars.
     */
    public void stopAnimation() {
        if (stopped) return;
        animationState = stateOne;
        stopped = true;
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer = null;
            resumeOnAttach = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach && !stopped && animationTimer == null) {
            animationTask = new AnimationTask();
            animationTimer = new Timer();
            animationTimer.schedule(animationTask, 0, 300);
        }
        resumeOnAttach = false;
    }

    /**
     * Runs on the Timer thread, so it only writes barHeights and leaves drawing to onDraw, reached
     * through refreshHandler.
     */
    private class AnimationTask extends TimerTask {

        @Override
        public void run() {
            // In each state one bar is the full view height, one is at minBarHeight and one is at
            // minBarHeight + barStep; the tall bar moves from bar 1 to bar 2 to bar 0.
            for (int i = 0, len = barCount; i < len; i++) {
                switch (animationState) {
                    case stateOne:
                        if (i == 0) {
                            barHeights[i] = minBarHeight + barStep;
                        } else if (i == 1) {
                            barHeights[i] = viewHeight;
                        } else {
                            barHeights[i] = minBarHeight;
                        }
                        break;
                    case stateTwo:
                        if (i == 0) {
                            barHeights[i] = minBarHeight;
                        } else if (i == 1) {
                            barHeights[i] = minBarHeight + barStep;
                        } else {
                            barHeights[i] = viewHeight;
                        }
                        break;
                    case stateThree:
                        if (i == 0) {
                            barHeights[i] = viewHeight;
                        } else if (i == 1) {
                            barHeights[i] = minBarHeight;
                        } else {
                            barHeights[i] = minBarHeight + barStep;
                        }
                        break;
                }
            }
            refreshHandler.sendEmptyMessage(0);
        }
    }
}
