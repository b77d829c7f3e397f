/*
 * Contract for a container that exposes a proxy IViewPager and its children and can stop parents
 * intercepting touches.
 */
package com.selravo.wjz.ui.base;

import android.view.View;

/**
 * 可拖动条目所在的容器：实际分页交给代理的 IViewPager
 */
public interface IDragContainer {
    IViewPager getProxyView();

    View getProxyViewChildAt(int position);

    /** 拖动时禁止父视图拦截触摸 */
    void disallowInterceptTouchEvent(boolean disallowIntercept);
}
