/*
 * Extends CirclePageIndicator so an AutoViewPager wraps around: when a scroll settles on the first
 * or last page, it jumps without animation to the page one in from the opposite end.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class AutoCirclePageIndicator extends CirclePageIndicator {
    public AutoCirclePageIndicator(Context context) {
        super(context);
    }

    public AutoCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (getViewPager() == null) {
            return;
        }
        // A non-zero offset means the pager is still between pages, so the jump waits until it
        // settles.
        if(positionOffset !=0){
            return;
        }
        if (getViewPager() instanceof AutoViewPager) {
            // With 5 pages, settling on 0 jumps to 3 and settling on 4 jumps to 1; a pager with
            // fewer than 3 pages is left alone.
            if (getViewPager().getPageCount() < 3) {
                return;
            }
            if (position == 0) {
                ((AutoViewPager) getViewPager()).setCurrentItem(getViewPager().getPageCount() - 2, false);
            } else if (position == getViewPager().getPageCount() - 1) {
                ((AutoViewPager) getViewPager()).setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }
}
