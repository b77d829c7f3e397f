/*
 * A NestedScrollView that takes over a drag once it moves past the system touch slop. It tells one
 * listener whenever scrolling lands exactly at the bottom of its last child.
 */
package com.selravo.wjz.shoplist.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * @ProjectName: wjz
 * @Package: com.selravo.wjz.shoplist.widget
 * @ClassName: ObservableScrollView
 * @Description: 自定义ObservableScrollView
 */
 public class ObservableScrollView extends NestedScrollView {

    private ISmartScrollChangedListener scrollListener;
    private int lastTouchY;
    /**
     * Scaled touch slop in pixels from ViewConfiguration: the smallest travel treated as a drag.
     */
    private int touchSlop;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context,attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 手指移动距离超过touchSlop时拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Distance is measured from the ACTION_DOWN point, because lastTouchY is not
                // updated on moves. With a slop of 24, a down at 500 and a move at 530 give 30, so
                // the event is intercepted.
                if(Math.abs(moveY - lastTouchY) > touchSlop){
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        scrollListener = smartScrollChangedListener;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // d is the last child's bottom minus the viewport's lower edge. For a child bottom of
        // 2000, height 800 and scrollY 1200, d is 0 and the listener fires. At the bottom, the
        // superclass callback is skipped for that change.
        View view = getChildAt(getChildCount() - 1);
        int d = view.getBottom();
        d -= getHeight() + getScrollY();
        if (d == 0) {// 到达底部
            notifyScrolledToBottom();
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private void notifyScrolledToBottom() {
        if (null != scrollListener){
            scrollListener.onScrolledToBottom();
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();
    }
}
