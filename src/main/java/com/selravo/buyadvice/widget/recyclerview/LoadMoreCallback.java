package com.selravo.buyadvice.widget.recyclerview;

/**
 * Told when the list has been scrolled to its last item.
 */
public interface LoadMoreCallback {
    void onLoadMore();
}
