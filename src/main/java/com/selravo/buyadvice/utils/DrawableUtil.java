/*
 * Turns taps on a TextView's left or right compound drawable into onLeft and onRight callbacks,
 * judged on finger-up by the touch x position against the drawable's bounds width.
 */
package com.selravo.buyadvice.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class DrawableUtil {
    private TextView textView;
    private OnDrawableListener drawableListener;
    private final int leftIndex = 0;
    /**
     * Indexes into getCompoundDrawables, which orders drawables left, top, right, bottom.
     */
    private final int rightIndex = 2;

    public DrawableUtil(TextView textView, OnDrawableListener drawableListener){
        this.textView = textView;
        // touchListener is a field initializer, so it is already set when this runs; this replaces
        // any touch listener the view had.
        this.textView.setOnTouchListener(touchListener);
        this.drawableListener = drawableListener;
    }

    private View.OnTouchListener touchListener  = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                Drawable leftDrawable;
                Drawable[] tempDrawables = textView.getCompoundDrawables();
                if(drawableListener != null){
                    if((leftDrawable = tempDrawables[leftIndex]) != null){
                        // x is measured from the view's left edge; padding is not subtracted.
                        if(motionEvent.getX() <= leftDrawable.getBounds().width()){
                            drawableListener.onLeft(view, leftDrawable);
                            return true;
                        }
                    }

                    if((leftDrawable = tempDrawables[rightIndex]) != null){
                        // Reached only when the left drawable is absent or was missed; the same
                        // variable now holds the right drawable.
                        if(motionEvent.getX() >= (textView.getWidth() - leftDrawable.getBounds().width())){
                            drawableListener.onRight(view, leftDrawable);
                            return  true;
                        }
                    }

                }
            }
            // Returning false leaves other events and misses to the view's normal handling.
            return false;
        }
    };

    public interface OnDrawableListener{
        void onLeft(View v, Drawable drawable);
        void onRight(View v, Drawable drawable);
    }
}
