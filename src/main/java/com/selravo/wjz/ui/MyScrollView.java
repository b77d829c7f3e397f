/*
 * A ScrollView that forwards each scroll change, and each touch event passing through
 * dispatchTouchEvent, to optional listeners without changing scrolling itself.
 */
package com.selravo.wjz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private OnScrollChangeListener scrollChangeListener;
    private OnDispatchTouchListener dispatchTouchListener;
    public interface OnScrollChangeListener{
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
    public interface OnDispatchTouchListener{
        void onTouchEvent(View view, MotionEvent event);
    }
    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(null != scrollChangeListener){
            // Called after the superclass has handled the change, with the same new and old scroll
            // offsets in pixels.
            scrollChangeListener.onScrollChanged( l,  t,  oldl,  oldt);

        }
    }
    public void setOnScrollChangeListener(OnScrollChangeListener listener){
        scrollChangeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(null != dispatchTouchListener){
            // The listener sees each event before the superclass dispatches it, including events
            // that children or interception later consume. It cannot stop or consume the event.
            dispatchTouchListener.onTouchEvent(this,ev);
        }
        return super.dispatchTouchEvent(ev)  ;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Plain delegation, so interception behaves as in ScrollView.
        return super.onInterceptTouchEvent(ev);
    }

    public void setDispatchTouchListener(OnDispatchTouchListener dispatchTouchListener) {
        this.dispatchTouchListener = dispatchTouchListener;
    }
}
