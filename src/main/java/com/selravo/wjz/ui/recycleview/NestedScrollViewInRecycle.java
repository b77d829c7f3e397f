/*
 * Scroll container that refuses to intercept a move whose horizontal distance from the down point
 * exceeds its vertical distance, leaving such drags to children; all other events go through
 * NestedScrollView's own intercept logic.
 */
package com.selravo.wjz.ui.recycleview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 内含列表的 NestedScrollView：只在纵向移动为主时拦截触摸，横向滑动留给子视图
 */
public class NestedScrollViewInRecycle extends NestedScrollView {

    private float downX;
    private float downY;

    public NestedScrollViewInRecycle(Context context) {
        super(context);
    }

    public NestedScrollViewInRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100,100), then a move to (130,110) gives 30 > 10, so the child
                // keeps the gesture; on a tie the parent decides.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
