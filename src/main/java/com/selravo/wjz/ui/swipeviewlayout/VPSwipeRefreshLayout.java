/*
 * Pull-to-refresh layout that stops intercepting for the rest of a gesture once a move travels
 * more than the touch slop horizontally and further horizontally than vertically, so horizontal
 * children such as pagers keep the drag; other events use the parent's logic.
 */
package com.selravo.wjz.ui.swipeviewlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 内含横向滑动（ViewPager、横向列表）的下拉刷新：手指以横向为主移动时不拦截，交给子视图
 */
public class VPSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Latched for one gesture; cleared on down, up and cancel.
     */
    private boolean dragHorizontally;

    public VPSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VPSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragHorizontally = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragHorizontally) {
                    // Once latched, later moves are refused even if they turn vertical, so the
                    // refresh cannot take over partway through a swipe.
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example: with a slop of 8px, dx 12 and dy 5 latch the flag; dx 6 stays below the
                // slop and the parent decides.
                if (dx > touchSlop && dx > dy) {
                    dragHorizontally = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHorizontally = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
