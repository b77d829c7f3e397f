/*
 * Data-binding adapters for RecyclerView attributes. Items, click handler, long-click handler and
 * the notify flag go straight to the BindingRecyclerViewAdapter when one is installed, either
 * directly or wrapped in RecyclerViewWithFooter.LoadMoreAdapter. Otherwise they are parked in view
 * tags -123, -124, -125 and -127. bindItemViewBinder builds the adapter from the item binder and
 * collects the parked values, so values bound before the adapter exists are not lost.
 */
package com.selravo.wjz.budget.binding;

import android.databinding.BindingAdapter;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.selravo.wjz.budget.adapter.BindingRecyclerViewAdapter;
import com.selravo.wjz.budget.adapter.ClickHandler;
import com.selravo.wjz.budget.adapter.LongClickHandler;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.home.widget.CustomNestedRecyclerView;
import com.selravo.wjz.ui.recycleview.RecyclerViewWithFooter;

import java.util.Collection;

/**
 * 自定义RecyclerView属性
 *
 */
public class RecyclerViewBindingAdapters {

    /**
     * 绑定item数据
     */
    @BindingAdapter(value = "rv_items")
    public static <T> void bindItems(RecyclerView view, Collection<T> items) {
        // Finds the binding adapter, unwrapping the footer adapter first. Any other adapter type
        // leaves it null.
        BindingRecyclerViewAdapter adapter = null;
        RecyclerView.Adapter viewAdapter = view.getAdapter();
        if (viewAdapter instanceof RecyclerViewWithFooter.LoadMoreAdapter) {
            // A LoadMoreAdapter here must wrap a BindingRecyclerViewAdapter for this cast to hold.
            adapter = (BindingRecyclerViewAdapter) ((RecyclerViewWithFooter.LoadMoreAdapter) viewAdapter).getWrappedAdapter();
        }else if(viewAdapter instanceof BindingRecyclerViewAdapter){
            adapter = (BindingRecyclerViewAdapter) viewAdapter;
        }
        // Without an adapter only the latest collection is kept, since each call overwrites tag
        // -123.
        if (adapter != null) {
            adapter.setItems(items);
        }else{
            // 暂存数据，等adapter创建时再取出
            view.setTag(-123, items);
        }
    }

    /**
     * 绑定item点击事件
     */
    @BindingAdapter(value = "rv_clickHandler")
    public static <T> void bindClickHandler(RecyclerView view, ClickHandler<T> clickHandler) {
        BindingRecyclerViewAdapter adapter = null;
        RecyclerView.Adapter viewAdapter = view.getAdapter();
        if (viewAdapter instanceof RecyclerViewWithFooter.LoadMoreAdapter) {
            adapter = (BindingRecyclerViewAdapter) ((RecyclerViewWithFooter.LoadMoreAdapter) viewAdapter).getWrappedAdapter();
        }else if(viewAdapter instanceof BindingRecyclerViewAdapter){
            adapter = (BindingRecyclerViewAdapter) viewAdapter;
        }
        if (adapter != null) {
            adapter.setClickHandler(clickHandler);
        }else{
            // Parked until bindItemViewBinder reads tag -124.
            view.setTag(-124, clickHandler);
        }
    }

    /**
     * 绑定item长按事件
     */
    @BindingAdapter(value = "rv_longClickHandler")
    public static <T> void bindLongClickHandler(RecyclerView view, LongClickHandler<T> longHandler) {
        BindingRecyclerViewAdapter adapter = null;
        RecyclerView.Adapter viewAdapter = view.getAdapter();
        if (viewAdapter instanceof RecyclerViewWithFooter.LoadMoreAdapter) {
            adapter = (BindingRecyclerViewAdapter) ((RecyclerViewWithFooter.LoadMoreAdapter) viewAdapter).getWrappedAdapter();
        }else if(viewAdapter instanceof BindingRecyclerViewAdapter){
            adapter = (BindingRecyclerViewAdapter) viewAdapter;
        }
        if (adapter != null) {
            adapter.setLongClickHandler(longHandler);
        }else{
            // Parked until bindItemViewBinder reads tag -125.
            view.setTag(-125, longHandler);
        }
    }

    /**
     * 绑定item视图包装器
     * @param binder 视图包装器
     */
    @BindingAdapter(value = "rv_itemViewBinder")
    public static <T,V extends ViewDataBinding> void bindItemViewBinder(RecyclerView view, ItemBinder<T,V> binder) {
        //获取数据
        Collection<T> items = (Collection<T>) view.getTag(-123);
        //获取点击事件
        ClickHandler<T> clickHandler = (ClickHandler<T>) view.getTag(-124);
        //获取长按事件
        LongClickHandler<T> longClickHandler = (LongClickHandler<T>) view.getTag(-125);
        //获取adapter的最大itemCount
        Object tag_max_count = view.getTag(-126);
        // Tags -126 and -128 have no setter in this class; -126 caps the item count and -128 is a
        // second notify flag.
        Object enableNotify1 = view.getTag(-128);

        BindingRecyclerViewAdapter<T, V> adapter;
        // A new adapter is created on every call, seeded with the parked items, which may be null
        // if rv_items has not run yet.
        adapter = new BindingRecyclerViewAdapter<>(binder, items);

        //如果传入了enableNotify这个参数
        Object enableNotify = view.getTag(-127);
        // The cast is wrapped in try so that a non-Boolean value under -127 is logged and ignored.
        if (enableNotify != null) {
            try {
                adapter.setNotifyOnChange((Boolean) enableNotify);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The value under -126 must be an Integer, or this cast throws.
        if (tag_max_count != null) {
            adapter.setMaxItemCount((Integer) tag_max_count);
        }

        if (clickHandler != null) {
            adapter.setClickHandler(clickHandler);
        }
        if (longClickHandler != null) {
            adapter.setLongClickHandler(longClickHandler);
        }
        // Applied after the -127 flag, so -128 wins when both are set. For example, -127 true and
        // -128 false leave notifications off.
        if (enableNotify1 != null && enableNotify1 instanceof Boolean) {
            adapter.setNotifyOnChange((Boolean) enableNotify1);
        }

        // The adapter is installed only after it is fully configured, so later rv_* bindings find
        // it and skip the tags.
        view.setAdapter(adapter);

        // For the nested list, the adapter shares the view's recycled pool, and the item cache is
        // set to 0 so detached rows go straight into that pool.
        if (view instanceof CustomNestedRecyclerView) {
            RecyclerView.RecycledViewPool pool = view.getRecycledViewPool();
            adapter.setRecycledViewPool(pool);
            view.setItemViewCacheSize(0);
            view.setRecycledViewPool(pool);
        }
    }

    /**
     * Same lookup-or-park pattern as the others; the parked value under -127 is applied when the
     * adapter is built.
     */
    @BindingAdapter(value = "rv_enable_item_changed")
    public static <T> void bindEnableItemChanged(RecyclerView view, boolean enableChangeEvent) {
        BindingRecyclerViewAdapter adapter = null;
        RecyclerView.Adapter viewAdapter = view.getAdapter();
        if (viewAdapter instanceof RecyclerViewWithFooter.LoadMoreAdapter) {
            adapter = (BindingRecyclerViewAdapter) ((RecyclerViewWithFooter.LoadMoreAdapter) viewAdapter).getWrappedAdapter();
        } else if(viewAdapter instanceof BindingRecyclerViewAdapter){
            adapter = (BindingRecyclerViewAdapter) viewAdapter;
        }

        if (adapter != null) {
            adapter.setNotifyOnChange(enableChangeEvent);
        }else{
            view.setTag(-127, enableChangeEvent);
        }
    }
}
