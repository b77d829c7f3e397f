/*
 * Adds a page-count change hook to the ViewPager page-change callbacks.
 */
package com.selravo.wjz.ui.view;

import android.support.v4.view.ViewPager;

/**
 * 页码指示器：接收翻页回调，页数变化时 notifyDataSetChanged
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void notifyDataSetChanged();
}
