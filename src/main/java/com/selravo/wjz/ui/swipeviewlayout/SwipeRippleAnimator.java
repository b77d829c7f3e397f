/*
 * Draws an animated indicator for a host view: a circle sized by a progress value, looping
 * staggered ripples while running, and a one-second fade window after stop. The host sets bounds
 * and calls draw from its own drawing pass, while start, stop and setProgress only change state
 * and request a redraw. While running or fading, draw schedules its own next frame, and it falls
 * back to idle circle-only mode once the fade ends.
 */
package com.selravo.wjz.ui.swipeviewlayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

final class SwipeRippleAnimator {

    private final Paint paint=new Paint();
    private final RectF rect = new RectF();
    /**
     * Circle radius as a fraction of half the bounds width; idle mode draws the circle only for
     * values in (0, 1].
     */
    private float progress;
    private int firstColor;
    private int secondColor;
    private int thirdColor;
    private int fourthColor;
    private boolean running;
    private long startTime;
    private Rect bounds= new Rect();
    private View view;
    private static final Interpolator interpolator = InterpolatorFactory.createInterpolator();
    /**
     * A nonzero value after stop marks the one-second fade window, and draw resets it to 0 when
     * the window ends.
     */
    private long stopTime;
    public SwipeRippleAnimator(View view) {
        this.view=view;
        // The defaults are black at decreasing alpha, and the first colour also paints the circle
        // and the first-cycle background.
        this.firstColor =0xb3000000;
        this.secondColor =0x80000000;
        this.thirdColor =0x4d000000;
        this.fourthColor =0x1a000000;

    }
    void setColors(int first,int second,int third,int fourth){
        this.firstColor =first;
        this.secondColor =second;
        this.thirdColor=third;
        this.fourthColor =fourth;
    }
    void setProgress(float progress){
        this.progress=progress;
        startTime=0;
        ViewCompat.postInvalidateOnAnimation(view);

    }

    /**
     * Zeroing progress hides the circle, and the posted invalidation starts draw's self-repeating
     * frames.
     */
    void start(){
        if(!running){
            progress=0f;
            startTime=AnimationUtils.currentAnimationTimeMillis();
            running=true;
            view.postInvalidate();
        }
    }
    /**
     * Setting stopTime switches draw into fade mode for the next 1000 ms.
     */
    void stop(){
        if(running){
            progress=0f;
            stopTime = AnimationUtils.currentAnimationTimeMillis();
            running=false;
            view.postInvalidate();
        }
    }

    /**
     * step runs from 0 to 100, one step per 20 ms of each 2000 ms cycle. For example, 2500 ms
     * after start, cycles is 1 and step is 25, so the background is firstColor and the first three
     * ripples use ir 1.0, 0.5 and 0.
     */
    void draw(Canvas canvas){
        final int maxWidth=bounds.width();
        final int maxHeight = bounds.height();
        final int centerX = maxWidth/2;
        final int centerY = maxHeight/2;
        int restoreCount=canvas.save();
        canvas.clipRect(bounds);
        if(!running&&stopTime<=0){
            if(progress>0&&progress<=1){
                drawCircle(canvas, centerX, centerY);
            }
        }
        else{
            long now = AnimationUtils.currentAnimationTimeMillis();
            long cycleTime = (now - startTime) % 2000;
            long cycles=(now - startTime) / 2000;
            float step = cycleTime / 20f;
            boolean isDrawSwipeCircle=false;
            if(!running){
                if(now-stopTime<1000) {
                    // Fraction of the fade second elapsed: 400 ms after stop gives 0.4, so the
                    // band half-width is centerX times the interpolated 0.4.
                    float ir=((now-stopTime)%1000/10f)/100f;
                    float radius = centerX * interpolator.getInterpolation(ir);
                    rect.set(centerX-radius, 0, centerX + radius, maxHeight);
                    // Layer with alpha 0 over that band; drawing until the matching restore goes
                    // into it.
                    canvas.saveLayerAlpha(rect, 0, 0);
                    isDrawSwipeCircle=true;
                }else {
                    // The fade is over, so clearing stopTime sends later frames to the idle
                    // branch, and returning here requests no further frame.
                    stopTime=0;
                    canvas.restoreToCount(restoreCount);
                    return;
                }
            }
            if (cycles == 0) {
                canvas.drawColor(firstColor);
            }else{
                if(step>=0f&&step<25f){
                    canvas.drawColor(fourthColor);
                }else if(step>=25f&&step<50f){
                    canvas.drawColor(firstColor);
                }else if(step>=50&&step<75f){
                    canvas.drawColor(secondColor);
                } else  {
                    canvas.drawColor(thirdColor);
                }
            }
            // Each ripple grows ir from 0 to 1 over 50 steps, and ripples start 25 steps apart.
            // This window finishes the ripple begun at step 75 of the previous cycle (ir 0.5 to
            // 1), so cycles join without a jump.
            if(step>=0f&&step<=25f){
                float ir = (25f + step) * 2 / 100f;
                drawRipple(canvas,centerX,centerY,firstColor,ir);
            }
            if(step>=0f&&step<=50f){
                float ir = step * 2 / 100f;
                drawRipple(canvas,centerX,centerY,secondColor,ir);
            }
            if(step>=25f&&step<=75f){
                float ir = (step - 25f) * 2 / 100f;
                drawRipple(canvas,centerX,centerY,thirdColor,ir);
            }
            if(step>=50f&&step<=100f){
                float ir = (step - 50f) * 2 / 100f;
                drawRipple(canvas,centerX,centerY,fourthColor,ir);
            }
            if(step>=75f&&step<=100f){
                float ir = (step - 75f) * 2 / 100f;
                drawRipple(canvas,centerX,centerY,firstColor,ir);
            }
            // Restoring composites the fade layer, and a fresh clipped save lets the circle draw
            // outside it; restoreCount is updated so the final restore still matches.
            if(progress>0&&isDrawSwipeCircle){
                canvas.restoreToCount(restoreCount);
                restoreCount=canvas.save();
                canvas.clipRect(bounds);
                drawCircle(canvas, centerX, centerY);
            }
            ViewCompat.postInvalidateOnAnimation(view);
        }
        canvas.restoreToCount(restoreCount);
    }
    private void drawCircle(Canvas canvas,int centerX,int centerY){
        paint.setColor(firstColor);
        // The radius grows linearly: progress 0.5 with 200 px wide bounds gives 0.5 × 100 = 50 px.
        canvas.drawCircle(centerX, centerY, progress * centerX, paint);
    }
    /**
     * A circle of radius cx under scale r shows with radius cx × r, and save and restore keep the
     * translate and scale local.
     */
    private void drawRipple(Canvas canvas,float cx,float cy,int color,float ir){
        paint.setColor(color);
        canvas.save();
        canvas.translate(cx,cy);
        float r = interpolator.getInterpolation(ir);
        canvas.scale(r,r);
        canvas.drawCircle(0,0,cx,paint);
        canvas.restore();

    }
    /**
     * Must be set before draw, because with the initial empty Rect the clip leaves nothing
     * visible.
     */
    void setBounds(int left, int top, int right, int bottom) {
        bounds.left=left;
        bounds.top=top;
        bounds.right=right;
        bounds.bottom=bottom;
    }
}
