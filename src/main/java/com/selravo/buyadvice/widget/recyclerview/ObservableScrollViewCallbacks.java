package com.selravo.buyadvice.widget.recyclerview;

/**
 * Scroll and touch reports of an {@link ObservableFooterRecyclerView}.
 */
public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(MotionEventInfo motionEventInfo);
}
