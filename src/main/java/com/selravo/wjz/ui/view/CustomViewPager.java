/*
 * ViewPager that presents itself through IViewPager, forwarding the page count and PageIndicator
 * listeners to the standard pager.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.selravo.wjz.ui.base.IViewPager;

public class CustomViewPager extends android.support.v4.view.ViewPager implements IViewPager {
    public CustomViewPager(Context context) {
        this(context,null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getPageCount() {
        // Reads the adapter's count, so an adapter must be set first or this throws a
        // NullPointerException.
        return getAdapter().getCount();
    }

    @Override
    public void addOnPageChangeListener(PageIndicator listener) {
        // The PageIndicator joins ViewPager's own listener list.
        super.addOnPageChangeListener(listener);
    }

    @Override
    public void removeOnPageChangeListener(PageIndicator listener) {
        super.removeOnPageChangeListener(listener);
    }

    @Override
    public void notifyDataChanged(Object param) {

    }

    @Override
    public View getViewByPosition(int position, int childCount) {
        return null;
    }

    @Override
    public int getCurrentPageIndex() {
        return 0;
    }
}
