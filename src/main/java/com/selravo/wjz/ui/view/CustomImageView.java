/*
 * Image view that records the bounds from its latest layout pass so other code can read them
 * through the getters.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CustomImageView extends android.support.v7.widget.AppCompatImageView {
    private int layoutLeft;
    private int layoutTop;
    private int layoutRight;
    private int layoutBottom;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bounds are relative to the parent, as onLayout gives them, stay 0 until the first layout,
     * and update on every pass whether or not changed is true.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.layoutLeft = left;
        this.layoutTop = top;
        this.layoutRight = right;
        this.layoutBottom = bottom;
    }

    public int getLayoutLeft() {
        return layoutLeft;
    }

    public int getLayoutTop() {
        return layoutTop;
    }

    public int getLayoutRight() {
        return layoutRight;
    }

    public int getLayoutBottom() {
        return layoutBottom;
    }
}
