/*
 * RelativeLayout that swallows any touch-down falling outside a list of allowed rectangles, so
 * only those areas reach its children.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.List;

public class CustomTouchRelativeLayout extends RelativeLayout {
    private List<int[]> touchRects;

    public CustomTouchRelativeLayout(Context context) {
        this(context, null);
    }

    public CustomTouchRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 落在可点击区域外的按下事件直接消费，其余事件正常分发
        if(ev.getAction() == MotionEvent.ACTION_DOWN && !isTouchInRects((int)ev.getX(), (int)ev.getY())){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each rect is {left, top, right, bottom} in this layout's coordinates with strict
     * comparisons: for {10, 20, 110, 70}, (50, 40) passes but (10, 40) on the left edge does not.
     * With no rects set, every down is swallowed.
     */
    private boolean isTouchInRects(int x, int y){
        if(this.touchRects == null){
            return false;
        }
        for(int[] rect: this.touchRects){
            if((x > rect[0] && x < rect[2]) && (y > rect[1] && y < rect[3])){
                return true;
            }
        }

        return false;
    }

    /**
     * 设置可点击区域
     * @param rects 可点击区域集合，里面是每个矩形对应的坐标位置集合
     */
    public void setTouchPixels(List<int[]> rects){
        // The list is kept by reference, so later changes to it alter hit testing.
        this.touchRects = rects;
    }
}
