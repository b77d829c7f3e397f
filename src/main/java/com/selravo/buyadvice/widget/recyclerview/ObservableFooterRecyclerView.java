/*
 * Extends RecyclerView with three callback lists fed from its own touch and scroll hooks. A down
 * event resets the gesture state. onScrolled records the direction, reports the vertical offset
 * with the first-scroll and dragging flags, and on scrolls towards the end checks whether the last
 * item is visible. Up or cancel turns the last direction into a MotionEventInfo. When scrolling
 * comes to rest with a LinearLayoutManager, the first visible position and its top are saved and
 * the visible range is reported to the exposure callbacks.
 */
package com.selravo.buyadvice.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that reports scrolling and touches, asks for the next page at the last item, reports
 * the items on screen when it comes to rest, and remembers the place it rested at.
 */
public class ObservableFooterRecyclerView extends RecyclerView {

    /**
     * Callbacks are called in the order added and are never removed, so one added twice is called
     * twice.
     */
    private final List<ObservableScrollViewCallbacks> scrollCallbacks = new ArrayList<>();
    private final List<LoadMoreCallback> loadMoreCallbacks = new ArrayList<>();
    private final List<ExposureCallback> exposureCallbacks = new ArrayList<>();

    /**
     * True from a down event until an up or cancel reaches onTouchEvent. It is passed to every
     * onScrollChanged call.
     */
    private boolean dragging;
    /**
     * Set on each down and cleared after the first onScrolled report, so only the first report of
     * a gesture carries true.
     */
    private boolean firstScroll;
    /**
     * 1 after a scroll with dy > 0, -1 after dy < 0, and 0 after a down until the first vertical
     * scroll.
     */
    private int scrollDirection;
    /**
     * The item count at which load-more last fired. Starting at -1, which never equals a real
     * count, lets the first qualifying check fire.
     */
    private int loadMoreRequestedAt = -1;
    /**
     * Together with lastOffset, this is written each time the list comes to rest. The setters let
     * a host put back a position it saved earlier.
     */
    private int lastPosition;
    private int lastOffset;

    public ObservableFooterRecyclerView(Context context) {
        super(context);
    }

    public ObservableFooterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableFooterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        scrollCallbacks.add(callbacks);
    }

    public void addLoadMoreCallback(LoadMoreCallback callback) {
        loadMoreCallbacks.add(callback);
    }

    public void addExposureCallback(ExposureCallback callback) {
        exposureCallbacks.add(callback);
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    public void setLastOffset(int lastOffset) {
        this.lastOffset = lastOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Reset here because onInterceptTouchEvent is called for a down even when a child goes on
        // to consume it, so this sees the start of every gesture.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = true;
            firstScroll = true;
            scrollDirection = 0;
            for (ObservableScrollViewCallbacks callbacks : scrollCallbacks) {
                callbacks.onDownMotionEvent();
            }
        }
        // Returns the superclass's decision unchanged, so the reset and the reports never alter
        // interception.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        // Cancel is treated like up, so dragging is cleared and listeners are told even when the
        // gesture is taken away.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // For example, a gesture whose last vertical dy was 12 reports UP, one ending on dy -5
            // reports DOWN, and one that never scrolled vertically reports STOP.
            MotionEventInfo info = scrollDirection > 0 ? MotionEventInfo.UP
                    : scrollDirection < 0 ? MotionEventInfo.DOWN : MotionEventInfo.STOP;
            for (ObservableScrollViewCallbacks callbacks : scrollCallbacks) {
                callbacks.onUpOrCancelMotionEvent(info);
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // A dy of 0, as in a horizontal-only scroll, leaves the previous direction in place.
        if (dy != 0) {
            scrollDirection = dy > 0 ? 1 : -1;
        }
        // Comes from the layout manager's estimate of the total vertical offset, not from this
        // call's dy.
        int scrollY = computeVerticalScrollOffset();
        for (ObservableScrollViewCallbacks callbacks : scrollCallbacks) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        // Cleared after the listeners have run, so the first report still sees true.
        firstScroll = false;
        // Only scrolls towards the end can newly reveal the last item, so upward scrolls skip the
        // check.
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state is handled. With a layout manager that is not a LinearLayoutManager
        // or a subclass of it, nothing is saved and nothing is reported.
        if (state != SCROLL_STATE_IDLE || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        // NO_POSITION means no item is visible, for example with an empty adapter. The saved
        // position and offset then keep their old values.
        if (first == NO_POSITION) {
            return;
        }
        View firstView = manager.findViewByPosition(first);
        lastPosition = first;
        // The top of the first visible view relative to this list, for example -40 when 40 px of
        // it is scrolled off. It falls back to 0 if the view cannot be found.
        lastOffset = firstView == null ? 0 : firstView.getTop();
        for (ExposureCallback callback : exposureCallbacks) {
            // Reports the inclusive range of visible adapter positions as computed by the layout
            // manager.
            callback.exposure(first, last);
        }
    }

    /** Asks once per item count, so a page is requested again only after new items arrived. */
    private void checkLoadMore() {
        // Without an adapter or a LinearLayoutManager there is no count or last position to
        // compare, so nothing fires.
        if (getAdapter() == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int count = getAdapter().getItemCount();
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // Example: with 20 items and item 19 visible, this fires and stores 20, and further
        // scrolls at the end do nothing until the count changes, say to 40. Any change in the
        // count, even a drop, allows it to fire again. count > 0 keeps an empty list from firing.
        if (count > 0 && last >= count - 1 && loadMoreRequestedAt != count) {
            loadMoreRequestedAt = count;
            for (LoadMoreCallback callback : loadMoreCallbacks) {
                callback.onLoadMore();
            }
        }
    }
}
