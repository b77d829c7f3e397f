/*
 * Grid layout manager that sizes itself to all of its content and hands vertical scrolling to an
 * enclosing scroll container.
 */
package com.selravo.wjz.ui.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在 ScrollView 里的网格：不自己滚动，按全部内容的高度展开
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
