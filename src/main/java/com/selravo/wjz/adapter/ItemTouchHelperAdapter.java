package com.selravo.wjz.adapter;

/**
 * Drag and swipe steps of an ItemTouchHelper, passed on to the adapter.
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemRemoved(int position);

    /**
     * Returns true when a page change was made.
     */
    boolean onPageSlide(boolean left, boolean right);
}
