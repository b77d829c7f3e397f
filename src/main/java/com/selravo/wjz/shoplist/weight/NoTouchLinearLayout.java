/*
 * A LinearLayout that swallows all touches from its children when touchable is true, by
 * intercepting every event; when false, the default, children receive touches normally.
 */
package com.selravo.wjz.shoplist.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 不可以滑动的linerlayout
 */
 public class NoTouchLinearLayout extends LinearLayout {

    private boolean touchable;

    public void setTouchable(boolean touchable){
        this.touchable = touchable;
    }

    public NoTouchLinearLayout(Context context) {
        super(context);
    }

    public NoTouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the gesture to this layout and cancels it for its children.
        return touchable;
    }
}
