/*
 * ViewPager whose swiping can be switched off. While scrollable is false it neither intercepts nor
 * handles touch events, so child views still receive them and pages change only from code.
 */
package com.selravo.wjz.picker.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrolledViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until setScrollble(false) is called.
     */
    private boolean scrollable = true;
    public ScrolledViewPager(Context context) {
        super(context);
    }

    public ScrolledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollable) {
            return super.onTouchEvent(ev);
        }else{
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scrollable) {
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }
    }
    public void setScrollble(boolean scrollable){
        this.scrollable = scrollable;
    }

    public boolean isScrollable(){
        return scrollable;
    }
}
