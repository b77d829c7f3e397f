package com.selravo.wjz.ui.swipeviewlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新布局（支持库的 SwipeRefreshLayout），刷新监听用本类的 OnRefreshListener；配色直接传颜色值
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    }

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In this layout the arguments are color values (callers pass theme colors), not resource ids.
     */
    @Override
    public void setColorSchemeResources(int... colors) {
        setColorSchemeColors(colors);
    }
}
