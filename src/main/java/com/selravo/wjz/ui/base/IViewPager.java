/*
 * Contract shared by paged containers: page count, current page, page switching, page-indicator
 * listeners, rebuilding pages from new data, and access to child views.
 */
package com.selravo.wjz.ui.base;

import android.view.View;

import com.selravo.wjz.ui.view.PageIndicator;

/**
 * 分页容器（ViewPager 或自绘的分页布局）：页数、当前页、翻页和页码指示器
 */
public interface IViewPager {
    void setCurrentItem(int position);

    int getPageCount();

    int getCurrentPageIndex();

    /**
     * CirclePageIndicator registers itself here from setViewPager and unregisters from the
     * previous pager.
     */
    void addOnPageChangeListener(PageIndicator indicator);

    void removeOnPageChangeListener(PageIndicator indicator);

    /** 数据更新后重建页面 */
    void notifyDataChanged(Object data);

    /** 第 position 页里的第 index 个子视图 */
    View getViewByPosition(int position, int index);

    View getChildAt(int index);
}
