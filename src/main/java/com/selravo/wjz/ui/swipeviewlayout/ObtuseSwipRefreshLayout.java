/*
 * Pull-to-refresh layout that intercepts a move only once the finger has travelled downward at
 * least twice the system touch slop, and further vertically than horizontally; otherwise it leaves
 * the gesture to children.
 */
package com.selravo.wjz.ui.swipeviewlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * "迟钝"的下拉刷新：纵向移动明显大于横向（超过两倍的系统滑动阈值）才开始下拉，避免横滑时误触刷新
 */
public class ObtuseSwipRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;

    public ObtuseSwipRefreshLayout(Context context) {
        this(context, null);
    }

    public ObtuseSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                // dy is signed, so upward moves are always refused. Example: with a scaled slop of
                // 8px the threshold is 16; dy 20 with dx 5 goes to the parent's logic, while dy 20
                // with dx 25 is refused.
                float dy = ev.getY() - startY;
                if (dy < touchSlop || dx > dy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
