/*
 * Watches a RecyclerView's scrolling and reports when the list has reached its end. On every
 * scroll it checks the linear layout's visible window, and if that window covers the last item it
 * pushes the adapter's item count into methodInvoke.
 */
package com.kelin.mvvmlight.bindingadapter.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.kelin.mvvmlight.command.ReplyCommand;

import rx.subjects.PublishSubject;

public class ViewBindingAdapter {

    public static class OnScrollListener extends RecyclerView.OnScrollListener {

        private ReplyCommand<Integer> onLoadMoreCommand;
        /**
         * Nothing shown here assigns it, and while it is null, reaching the bottom emits nothing.
         */
        private PublishSubject<Integer> methodInvoke;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The cast needs the RecyclerView to use a LinearLayoutManager or a subclass; any
            // other layout manager throws ClassCastException.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //当前可见的item数量
            int itemCount = layoutManager.getChildCount();
            //托管控件的item总数
            int totalCount = layoutManager.getItemCount();
            //可见的第一个item position
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            // The bottom counts as reached when the first visible position plus the visible count
            // covers the total, e.g. 15 + 5 >= 20 items. This runs on every scroll callback, so
            // staying at the end can emit the same count repeatedly.
            if (itemCount + firstVisiblePosition >= totalCount) {
                //已经滚动到底部了
                if (methodInvoke != null) {
                    methodInvoke.onNext(recyclerView.getAdapter().getItemCount());
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}
