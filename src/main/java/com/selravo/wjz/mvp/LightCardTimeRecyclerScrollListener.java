/*
 * Scroll listener that runs only when a linear RecyclerView comes to rest. It takes the first
 * visible item from either of two adapter types and drives the LightCardTimeController timer. The
 * timer is suspended while the list is away from the top and restarted only when the top item is
 * an AdviceItem.
 */
package com.selravo.wjz.mvp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selravo.wjz.adapter.base.CommonAdapter;
import com.selravo.wjz.adapter.expandadapter.SectionedExpandableUserBillAdapter;
import com.selravo.wjz.logic.LightCardTimeController;
import com.selravo.wjz.model.view.AdviceItem;

public class LightCardTimeRecyclerScrollListener extends RecyclerView.OnScrollListener{

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Ignores dragging and settling states, so the timer is checked once per finished scroll.
        if(newState == RecyclerView.SCROLL_STATE_IDLE) { // 滑动停止
            if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();

                // -1 means no item is laid out, so there is nothing to inspect.
                if (firstPosition == -1) {
                    return;
                }

                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if(adapter == null) {
                    return;
                }

                Object item = null;

                // Reads the data item at the first visible position. Other adapter types leave
                // item null, which pauses the timer below.
                if (adapter instanceof CommonAdapter) {
                    CommonAdapter commonAdapter = (CommonAdapter)adapter;
                    if (commonAdapter.getDataList() != null && commonAdapter.getDataList().size() > 0 ) {
                        item = ((CommonAdapter) adapter).getDataList().get(firstPosition);
                    }
                }else if(adapter instanceof SectionedExpandableUserBillAdapter) {
                    SectionedExpandableUserBillAdapter userBillAdapter = (SectionedExpandableUserBillAdapter)adapter;
                    if (userBillAdapter.getItems() != null && userBillAdapter.getItems().size() > 0 ) {
                        item = userBillAdapter.getItems().get(firstPosition);
                    }
                }
                // canScrollVertically(-1) is false only when the list is at its top, so suspension
                // is tied to being scrolled away from the top.
                boolean isCanScroll = recyclerView.canScrollVertically(-1);
                LightCardTimeController.getInstance().setSuspended(isCanScroll);

                if(!isCanScroll) {
                    LightCardTimeController.getInstance().restartTimer();
                }

                // Decides the final timer state after the restart above. Example: at the top with
                // a non-advice first item, the timer is restarted and then paused, so it ends
                // paused. With an AdviceItem first, it ends running whether or not the list is at
                // the top.
                if(item != null && item instanceof AdviceItem) { // 该卡片置顶时开始计时
                    LightCardTimeController.getInstance().restartTimer();
                }else {
                    LightCardTimeController.getInstance().pauseTimer();
                }
            }
        }
    }
}
