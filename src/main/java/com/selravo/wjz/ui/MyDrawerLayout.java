/*
 * A DrawerLayout whose touch interception a caller can switch off. The switch resets itself when a
 * gesture ends, so it must be set again for each gesture.
 */
package com.selravo.wjz.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyDrawerLayout extends DrawerLayout {
    //是否禁止拦截
    private boolean interceptDisabled = false;
    public MyDrawerLayout(Context context) {
        this(context,null);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //禁止拦截时不拦截事件，交给子view处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(interceptDisabled){
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
    /**
     * Takes effect from the next intercept check until the current gesture's ACTION_UP or
     * ACTION_CANCEL.
     */
    public void setShouldNotInterceptTouchEvent(boolean interceptDisabled) {
        this.interceptDisabled = interceptDisabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The reset runs before super dispatches the event, so the ending UP or CANCEL is
                // already offered to normal interception.
                setShouldNotInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
