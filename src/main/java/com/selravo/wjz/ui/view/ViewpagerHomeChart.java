/*
 * Makes a pager whose height, when its parent leaves it open, matches its tallest page.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页头部的图表翻页：高度不固定时取最高一页的高度
 */
public class ViewpagerHomeChart extends CustomViewPager {

    public ViewpagerHomeChart(Context context) {
        super(context);
    }

    public ViewpagerHomeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a non-exact height is adjusted; an exact height from the parent is kept as given.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page is measured with unbounded height so it reports its full natural
                // height rather than one clipped to the pager.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // If every page measured 0 tall, the original spec passes through unchanged.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
