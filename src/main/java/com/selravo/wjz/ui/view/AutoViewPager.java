/*
 * Pager that, when auto is on, advances one page every 3 seconds through a Runnable that reposts
 * itself, wrapping from the last page to the first. setAuto(true) must come before
 * startAutoScroll; touching pauses the timer and lifting restarts a full interval. With
 * measureChild on and a height that is not exact, it takes the height of its tallest present
 * child. Detaching stops the timer.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自动轮播的 ViewPager：开启后每隔几秒翻到下一页，手指按住时暂停；
 * setInterceptAndMeasureChild(true) 时高度取最高的一页
 */
public class AutoViewPager extends CustomViewPager {

    private static final long INTERVAL = 3000;

    private boolean auto;
    /**
     * True while the timer should run; scrollTask checks it, so a run already queued after a stop
     * does nothing.
     */
    private boolean scrolling;
    private boolean measureChild = true;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || getAdapter() == null || getPageCount() <= 1) {
                return;
            }
            // Example: 5 pages while on page 4 gives (4 + 1) % 5 = 0; with one page or none the
            // task returns without reposting, which ends the cycle.
            setCurrentItem((getCurrentItem() + 1) % getPageCount(), true);
            postDelayed(this, INTERVAL);
        }
    };

    public AutoViewPager(Context context) {
        this(context, null);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
        if (!auto) {
            stopAutoScroll();
        }
    }

    public void setInterceptAndMeasureChild(boolean measureChild) {
        this.measureChild = measureChild;
        requestLayout();
    }

    public void startAutoScroll() {
        if (!auto || scrolling) {
            return;
        }
        scrolling = true;
        postDelayed(scrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        scrolling = false;
        removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (auto) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Dropping the pending run while pressed keeps the page from changing under the
                // finger; scrolling stays true, so release resumes it.
                removeCallbacks(scrollTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling) {
                removeCallbacks(scrollTask);
                postDelayed(scrollTask, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureChild && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with unlimited height to find its natural height; if none
                // is taller than 0, the original spec is kept.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending callback so it cannot fire after the view is detached.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
