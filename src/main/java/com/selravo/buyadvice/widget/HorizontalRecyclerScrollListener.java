/*
 * On each idle scroll state, records where a horizontal list stopped and writes it into the bound
 * item view model when that model is a BaseHorizontalItemVM. Item width and right margin are
 * measured once from a visible child and cached for later calls. scrollPosition and scrollOffset
 * keep their last values whenever a step cannot compute them, so a failed read never resets them.
 */
package com.selravo.buyadvice.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.buyadvice.data.viewmodel.BaseHorizontalItemVM;
import com.selravo.buyadvice.data.viewmodel.ItemVM;

public class HorizontalRecyclerScrollListener extends RecyclerView.OnScrollListener {
    private int scrollPosition = 0;
    private int itemWidth = 0;
    private int itemRightMargin = 0;
    private int scrollOffset = 0;
    private ItemVM itemVM = null;
    public HorizontalRecyclerScrollListener(final ItemVM itemVM){
        this.itemVM = itemVM;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                int scrollXDistance = recyclerView.computeHorizontalScrollOffset();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Stores one past the first visible index; with no visible item (-1) the previous
                // value stays.
                scrollPosition = layoutManager.findFirstVisibleItemPosition() < 0 ? scrollPosition : layoutManager.findFirstVisibleItemPosition() + 1;
                // Measured from the view at scrollPosition; if no view is found there, measuring
                // is tried again on the next idle state.
                if (itemWidth <= 0) {
                    // 得到滚动位置上的view
                    View firstVisibleView = layoutManager.findViewByPosition(scrollPosition);
                    if (null != firstVisibleView) {
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) firstVisibleView.getLayoutParams();
                        itemWidth = firstVisibleView.getWidth();
                        itemRightMargin = params.rightMargin;
                    }
                }
                if (scrollXDistance > 0 && itemWidth > 0) {
                    // Example: width 300, offset 750, position 3, margin 10 gives 300 - 150 + 30 =
                    // 180.
                    scrollOffset = itemWidth - (scrollXDistance % itemWidth) + scrollPosition * itemRightMargin;
                }

                if(null != this.itemVM && (this.itemVM instanceof BaseHorizontalItemVM)){
                    ((BaseHorizontalItemVM) this.itemVM).setScrollOffset(scrollOffset);
                    ((BaseHorizontalItemVM) this.itemVM).setScrollPosition(scrollPosition);
                }
            } catch (Exception ex) {
                /**errors while reading the scroll state are ignored**/
                return;
            }
        }
    }
}
