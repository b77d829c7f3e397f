/*
 * Binding adapters for the user-center RecyclerView attributes. setItems, setClickHandler and
 * setEnableItemChanged give their value to the current BindingRecyclerViewAdapter when there is
 * one, and otherwise park it in a view tag. setItemBinder builds a new adapter from the binder,
 * gathers the parked items, click handler, item limit and notify flags from the tags, and installs
 * it. The tags therefore only matter for values set before the item binder.
 */
package com.selravo.usercenter.binding;

import android.databinding.BindingAdapter;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.selravo.wjz.basicres.view.recyclerview.BindingRecyclerViewAdapter;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;

import java.util.Collection;

public class RecyclerViewBindings {

    @BindingAdapter( "rv_usercenter_items")
    public static void setItems(RecyclerView recyclerView, Collection items) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An adapter of any other type counts as none, so the value is parked in the tag instead.
        BindingRecyclerViewAdapter bindingRecyclerViewAdapter =
                (adapter instanceof BindingRecyclerViewAdapter) ?
                        (BindingRecyclerViewAdapter) adapter : null;
        if (bindingRecyclerViewAdapter != null) {
            bindingRecyclerViewAdapter.setItems(items);
        } else {
            // no adapter yet: kept in a tag until the item binder creates one
            recyclerView.setTag(-1123, items);
        }
    }

    @BindingAdapter( "rv_usercenter_clickHandler")
    public static <T> void setClickHandler(RecyclerView recyclerView, ClickHandler<T> clickHandler) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        BindingRecyclerViewAdapter bindingRecyclerViewAdapter =
                (adapter instanceof BindingRecyclerViewAdapter) ?
                        (BindingRecyclerViewAdapter) adapter : null;
        if (bindingRecyclerViewAdapter != null) {
            bindingRecyclerViewAdapter.setClickHandler(clickHandler);
        } else {
            recyclerView.setTag(-1124, clickHandler);
        }
    }

    @BindingAdapter( "rv_usercenter_itemViewBinder")
    public static <T, V extends ViewDataBinding> void setItemBinder(RecyclerView recyclerView, ItemBinder<T, V> itemBinder) {
        // Null when no items were parked; it is passed to the new adapter as is.
        Collection<T> items = (Collection<T>) recyclerView.getTag(-1123);
        ClickHandler<T> clickHandler = null;
        // The instanceof check guards the cast, so a value of another type under this key is
        // skipped.
        if (recyclerView.getTag(-1124) instanceof ClickHandler) {
            clickHandler = (ClickHandler<T>) recyclerView.getTag(-1124);
        }
        Object itemLimit = recyclerView.getTag(-1126);
        Object notifyEnabled = recyclerView.getTag(-1128);
        // A new adapter is made on every call, replacing the earlier one; values given straight to
        // the old adapter are not carried over, only those still in the tags.
        BindingRecyclerViewAdapter<T, V> adapter = new BindingRecyclerViewAdapter<T, V>(itemBinder, items);
        Object enableItemChanged = recyclerView.getTag(-1127);
        if (enableItemChanged!=null){
            // A non-Boolean value under key -1127 makes the cast throw; the exception is printed
            // and setup carries on.
            try{
                adapter.setNotifyEnabled((Boolean) enableItemChanged);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (itemLimit != null) {
            adapter.setItemLimit((Integer) itemLimit);
        }
        if (clickHandler != null) {
            adapter.setClickHandler(clickHandler);
        }
        // Applied after the -1127 value, so when both keys hold a Boolean this one is the last
        // set.
        if (notifyEnabled != null && notifyEnabled instanceof Boolean){
            adapter.setNotifyEnabled((Boolean) notifyEnabled);
        }
        recyclerView.setAdapter(adapter);
    }

    @BindingAdapter( "rv_usercenter_enable_item_changed")
    public static void setEnableItemChanged(RecyclerView recyclerView, boolean notifyEnable) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        BindingRecyclerViewAdapter bindingRecyclerViewAdapter =
                (adapter instanceof BindingRecyclerViewAdapter) ?
                        (BindingRecyclerViewAdapter) adapter : null;
        if (bindingRecyclerViewAdapter != null) {
            bindingRecyclerViewAdapter.setNotifyEnabled(notifyEnable);
        } else {
            // The primitive is boxed to a Boolean here, which setItemBinder later casts back.
            recyclerView.setTag(-1127, notifyEnable);
        }
    }
}
