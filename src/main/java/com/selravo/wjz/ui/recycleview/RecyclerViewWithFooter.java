/*
 * Wraps any adapter set on the list in LoadMoreAdapter, which appends one extra row: the footer
 * when the state is loading or end and there is data, or the empty item when there is no data and
 * the state is not loading. Scrolling calls checkLoadMore, which fires OnLoadMoreListener once the
 * last row is visible; loadMoreRequested blocks repeat calls until setLoading or setEnd resets it.
 * Every state or item change refreshes the wrapper, so the extra row is re-evaluated each time.
 */
package com.selravo.wjz.ui.recycleview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带底栏的列表：setLoading 后滑到底部时回调 OnLoadMoreListener，setEnd 后底栏显示"没有更多了"；
 * 设了 EmptyItem 时，没有数据就显示它
 */
public class RecyclerViewWithFooter extends RecyclerView {

    /**
     * Receives every scroll-state change forwarded from the internal scroll listener.
     */
    public interface ViewScrollListener {
        void scrollState(int scrollState);
    }

    /**
     * Footer state: NONE shows no footer, LOADING shows the spinner and allows load-more, END
     * shows the no-more label.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_END = 2;

    private int state = STATE_NONE;
    /**
     * True after onLoadMore fired for the current page; only setLoading or setEnd clear it, so the
     * listener runs at most once between those calls.
     */
    private boolean loadMoreRequested;
    private LoadingFootItem footItem;
    private EmptyItem emptyItem;
    private OnLoadMoreListener onLoadMoreListener;
    private ViewScrollListener viewScrollListener;
    /**
     * Null until setAdapter runs; footer changes made before then have nothing to refresh.
     */
    private LoadMoreAdapter loadMoreAdapter;

    public RecyclerViewWithFooter(Context context) {
        this(context, null);
    }

    public RecyclerViewWithFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // checkLoadMore does nothing unless the layout manager is a LinearLayoutManager, so one is
        // supplied when none is set.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (viewScrollListener != null) {
                    viewScrollListener.scrollState(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll callback, so it relies on loadMoreRequested rather than
                // position alone to avoid repeat requests.
                checkLoadMore();
            }
        });
    }

    public void setFootItem(LoadingFootItem footItem) {
        this.footItem = footItem;
        notifyFooterChanged();
    }

    public void setEmptyItem(EmptyItem emptyItem) {
        this.emptyItem = emptyItem;
        notifyFooterChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setViewScrollListener(ViewScrollListener listener) {
        this.viewScrollListener = listener;
    }

    /** 还有更多数据：底栏显示加载中，滑到底部时加载下一页 */
    public void setLoading() {
        state = STATE_LOADING;
        // Clearing the flag lets the next scroll to the bottom request another page.
        loadMoreRequested = false;
        notifyFooterChanged();
    }

    /** 没有更多数据了 */
    public void setEnd() {
        state = STATE_END;
        loadMoreRequested = false;
        notifyFooterChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A LoadMoreAdapter, or null, is used as it is, so an adapter is never wrapped twice; null
        // also clears loadMoreAdapter.
        if (adapter == null || adapter instanceof LoadMoreAdapter) {
            loadMoreAdapter = (LoadMoreAdapter) adapter;
            super.setAdapter(adapter);
            return;
        }
        // Each call with a plain adapter creates a new wrapper that registers its own observer on
        // that adapter.
        loadMoreAdapter = new LoadMoreAdapter(adapter);
        super.setAdapter(loadMoreAdapter);
    }

    private void notifyFooterChanged() {
        if (loadMoreAdapter != null) {
            // A full refresh is used because the footer or empty row can appear, disappear or
            // change type with the state.
            loadMoreAdapter.notifyDataSetChanged();
        }
    }

    private void checkLoadMore() {
        if (state != STATE_LOADING || loadMoreRequested || onLoadMoreListener == null || loadMoreAdapter == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // The wrapper count includes the extra row, so this fires when the footer becomes visible.
        // Example: 20 data rows plus the footer give 21, and a last visible position of 20 meets
        // 21 - 1. With no rows the count is 0 and RecyclerView.NO_POSITION (-1) also meets the
        // test.
        if (last >= loadMoreAdapter.getItemCount() - 1) {
            loadMoreRequested = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 在原适配器的数据后面加一栏底栏（或在没有数据时加一栏空白提示）
     */
    public class LoadMoreAdapter extends Adapter<ViewHolder> {
        /**
         * Reserved view types for the extra row; if a wrapped adapter returned either value, those
         * rows would be handled as footer or empty rows.
         */
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
        private static final int TYPE_EMPTY = Integer.MIN_VALUE + 2;

        private final Adapter inner;

        LoadMoreAdapter(Adapter inner) {
            this.inner = inner;
            // Data rows keep the same positions in the wrapper, with the extra row after them, so
            // most inner changes are forwarded one to one.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // An insert into an empty list removes any empty row and may add the footer,
                    // so everything is refreshed. Example: 0 rows plus 10 inserted gives an inner
                    // count of 10, equal to itemCount.
                    if (inner.getItemCount() == itemCount) {
                        notifyDataSetChanged();
                        return;
                    }
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    // Removing down to zero drops the footer and may bring in the empty row, so
                    // everything is refreshed.
                    if (inner.getItemCount() == 0) {
                        notifyDataSetChanged();
                        return;
                    }
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        public Adapter getWrappedAdapter() {
            return inner;
        }

        public Adapter getInnerAdapter() {
            return inner;
        }

        private boolean showEmpty() {
            // Needs an EmptyItem, no data, and a state other than LOADING, so a first page that is
            // still loading shows neither extra row.
            return emptyItem != null && inner.getItemCount() == 0 && state != STATE_LOADING;
        }

        private boolean showFooter() {
            // Needs a LoadingFootItem, a LOADING or END state and at least one data row; since
            // showEmpty needs zero rows, the two never hold together.
            return footItem != null && state != STATE_NONE && inner.getItemCount() > 0;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (showEmpty() || showFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Any position past the data rows is the single extra row.
            if (position >= inner.getItemCount()) {
                return showEmpty() ? TYPE_EMPTY : TYPE_FOOTER;
            }
            return inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            // The extra row has no stable id.
            return position < inner.getItemCount() ? inner.getItemId(position) : NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // ViewHolder is abstract, so the footer and empty rows use empty anonymous
                // subclasses.
                return new ViewHolder(footItem.onCreateView(parent)) {
                };
            }
            if (viewType == TYPE_EMPTY) {
                return new ViewHolder(emptyItem.onCreateView(parent)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Branching on the holder's type keeps the extra rows away from the inner adapter,
            // which only knows its own holders.
            int type = holder.getItemViewType();
            if (type == TYPE_FOOTER) {
                // The footer shows the current state each time it is rebound, which
                // notifyFooterChanged triggers.
                footItem.onBind(state == STATE_LOADING);
                return;
            }
            if (type == TYPE_EMPTY) {
                // The empty row's content is fixed when it is created, so there is nothing to
                // bind.
                return;
            }
            inner.onBindViewHolder(holder, position);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            int type = holder.getItemViewType();
            // Only holders created by the inner adapter are passed back to it.
            if (type != TYPE_FOOTER && type != TYPE_EMPTY) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
