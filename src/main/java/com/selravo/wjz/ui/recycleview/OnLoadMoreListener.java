/*
 * Callback RecyclerViewWithFooter fires once its last row is visible while loading.
 */
package com.selravo.wjz.ui.recycleview;

/**
 * 列表滑到底部、还有更多数据时回调
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
