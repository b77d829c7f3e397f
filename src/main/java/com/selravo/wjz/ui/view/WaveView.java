/*
 * Draws concentric stroked circles that repeatedly grow from minRadius to maxRadius while fading
 * out. Each of the waveCount circles has its own ValueAnimator whose listener writes into the
 * shared radii and alphas arrays and invalidates, and onDraw paints every circle from those
 * arrays. startAnimation starts the animators with a stagger; they are cancelled on detach and
 * restarted on reattach unless stopAnimation has set the stopped flag.
 */
package com.selravo.wjz.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.common.LiveLog;

/**
 * 带动画的小波条view
 */
public class WaveView extends View {
    private int centerX;
    private int centerY;
    private final String tag = "WaveView";
    private int minRadius;
    private int maxRadius;
    private final int defaultColor = Color.GRAY;
    private Paint paint;
    private int[] radii;
    private int[] alphas;
    private ValueAnimator[] animators;
    private int waveCount = 1;
    private int duration = 0;
    private int alphaMax = 100;
    private boolean stopped = false;
    private int radiusRange;

    public WaveView( Context context,  AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        // Attributes are read by raw index into the WaveView styleable; the arrays below are sized
        // here, so waveCount can't change after construction.
        int paintColor = typedArray.getColor(6, defaultColor);
        minRadius = typedArray.getDimensionPixelSize(4, 0);
        maxRadius = typedArray.getDimensionPixelSize(3, 0);
        waveCount = typedArray.getInt(1, 1);
        duration = typedArray.getInt(2, 100);
        alphaMax = typedArray.getInt(7, 100);
        radiusRange = maxRadius - minRadius;
        radii = new int[waveCount];
        alphas = new int[waveCount];
        animators = new ValueAnimator[waveCount];
        typedArray.recycle();

        paint = new Paint();
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.STROKE);
        // Alpha starts at 0 so nothing is visible before the first animation update.
        paint.setAlpha(0);
    }

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }



    public void setColor(int c){
        paint.setColor(c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The center is computed only on the first measure and from the width alone, so centerY
        // equals centerX and the circles sit centered in the view's top square.
        if (centerX == 0) {
            centerX = MeasureSpec.getSize(widthMeasureSpec) / 2;
            centerY = centerX;
            LiveLog.logWithTag(tag, "mCenterX = " + centerX + "; mCenterY = " + centerY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < waveCount; i++) {
            if (!stopped) {
                paint.setAlpha(alphas[i]);
            }else{
                // When stopped, every circle is drawn invisible and its radius is reset to
                // minRadius.
                paint.setAlpha(0);
                radii[i] = minRadius;
            }
            canvas.drawCircle(centerX, centerY, radii[i], paint);
        }
    }

    public void startAnimation() {
        stopped = false;
        // The stagger spreads start delays evenly over one period: duration 3000 with 3 waves
        // gives delays 0, 1000 and 2000 ms; waveCount must be at least 1 here, since it is a
        // divisor.
        int step = duration / waveCount;
        for (int i = 0; i < waveCount; i++) {
            // Existing animators are cancelled first so repeated calls don't leave two animators
            // writing the same index.
            if (animators[i] != null) {
                animators[i].cancel();
            }
            animators[i] = ValueAnimator.ofInt(minRadius, maxRadius);
            animators[i].setDuration(duration);
            // -1 is no defined repeat mode; the animator treats it like RESTART
            animators[i].setRepeatMode(-1);
            animators[i].addUpdateListener(new WaveAnimationListener(i));
            animators[i].setRepeatCount(ValueAnimator.INFINITE);
            animators[i].setStartDelay(i * step);
            animators[i].start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null animators[0] shows startAnimation ran before, so a view that was never
        // started stays idle after attaching.
        if (!stopped && waveCount > 0 && animators[0] != null) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (int i = 0; i < waveCount; i++) {
            if (animators[i] != null) {
                animators[i].cancel();
            }
        }
        super.onDetachedFromWindow();
    }

    public void stopAnimation(){
        stopped = true;
        invalidate();
        for (int i = 0; i < waveCount; i++) {
            if(animators[i] != null){
                animators[i].cancel();
            }
        }
    }

    private class WaveAnimationListener implements ValueAnimator.AnimatorUpdateListener {
        private int index;

        public WaveAnimationListener(int index) {
            this.index = index;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            radii[index] = (Integer) animation.getAnimatedValue();
            // Alpha falls linearly with growth: alphaMax 100, minRadius 10, maxRadius 60 and
            // radius 35 give 100 - 100*25/50 = 50; a zero range keeps full alphaMax and avoids
            // dividing by zero.
            alphas[index] = radiusRange == 0 ? alphaMax : alphaMax - (alphaMax * (radii[index] - minRadius) / (radiusRange));
            LiveLog.logWithTag(tag, "radius[" + index + "] = " + radii[index]);
            LiveLog.logWithTag(tag, "alphas[" + index + "] = " + alphas[index]);
            invalidate();
        }
    }
}
