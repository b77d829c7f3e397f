/*
 * Connects RecyclerView binding attributes to a BindingRecyclerViewAdapter. The binder attribute
 * may be applied before or after the others, so each setter hands its value to an existing adapter
 * or stores it as a view tag. setItemViewBinder then builds the adapter from the binder and the
 * stored tags and installs it. Items, click handler, item limit and notify flag each use their own
 * tag key.
 */
package com.selravo.buyadvice.databinding.recyclerview;

import android.databinding.BindingAdapter;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.selravo.wjz.basicres.view.recyclerview.BindingRecyclerViewAdapter;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;

import java.util.Collection;

public class RecyclerBindingAdapters {


    /**
     * Passes the items to the bound adapter, or keeps them as a view tag until the adapter is created.
     */
    @BindingAdapter("rv_buyadvice_items")
    public static void setItems(RecyclerView recyclerView, Collection items) {
        // A missing adapter, or one of another type, counts as not yet created, so the items go to
        // the tag.
        BindingRecyclerViewAdapter adapter = getBindingRecyclerViewAdapter(
                recyclerView.getAdapter());

        if (adapter != null) {
            adapter.setItems(items);
        } else {
            recyclerView.setTag(-123, items);
        }
    }

    /**
     * Passes the click handler to the bound adapter, or keeps it as a view tag until the adapter is created.
     */
    @BindingAdapter("rv_buyadvice_clickHandler")
    public static <T> void setClickHandler(RecyclerView recyclerView,
                                           ClickHandler<T> clickHandler) {
        BindingRecyclerViewAdapter adapter = getBindingRecyclerViewAdapter(recyclerView.getAdapter());

        if (adapter != null) {
            adapter.setClickHandler(clickHandler);
        } else {
            recyclerView.setTag(-124, clickHandler);
        }
    }

    /**
     * Creates the adapter and applies the settings kept as view tags.
     */
    @BindingAdapter("rv_buyadvice_itemViewBinder")
    public static <T, V extends ViewDataBinding> void setItemViewBinder(RecyclerView recyclerView,
                                                                        ItemBinder<T, V> viewBinder) {
        // Either tag may still be absent, which gives a null item collection or handler; a later
        // setItems call then goes straight to the new adapter.
        Collection items = (Collection) recyclerView.getTag(-123);
        ClickHandler<T> clickHandler = (ClickHandler<T>) recyclerView.getTag(-124);
        Object rv_note_size = recyclerView.getTag(-126);
        Object rv_notify_enabled = recyclerView.getTag(-128);

        // Each call builds a fresh adapter from the tags alone, so values passed directly to an
        // earlier adapter are not carried over.
        BindingRecyclerViewAdapter adapter = new BindingRecyclerViewAdapter<>(viewBinder, items);
        Object enableItemChanged = recyclerView.getTag(-127);

        if (null != enableItemChanged) {
            // A tag that is not a Boolean makes the cast throw; the error is printed and the flag
            // is left unset.
            try {
                adapter.setNotifyEnabled((boolean) enableItemChanged);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (null != rv_note_size) {
            // Unboxing assumes the tag holds an Integer, which is what setMaxCount stores.
            adapter.setItemLimit((int) rv_note_size);
        }

        if (clickHandler != null) {
            adapter.setClickHandler(clickHandler);
        }
        // Applied after the enable-item-changed tag, so when both tags hold a Boolean this one
        // decides.
        if (rv_notify_enabled != null && rv_notify_enabled instanceof Boolean) {
            adapter.setNotifyEnabled((boolean) rv_notify_enabled);
        }
        // The adapter is installed last, and from then on the setters find it and skip the tags.
        recyclerView.setAdapter(adapter);

    }

    @BindingAdapter("rv_maxCount")
    public static void setMaxCount(RecyclerView recyclerView, int count) {
        BindingRecyclerViewAdapter adapter = getBindingRecyclerViewAdapter(recyclerView.getAdapter());
        if (adapter != null) {
            adapter.setItemLimit(count);
        } else {
            recyclerView.setTag(-126, count);
        }

    }

    @BindingAdapter("rv_buyadvice_enable_item_changed")
    public static void setEnableItemChanged(RecyclerView recyclerView, boolean enableItemChanged) {
        BindingRecyclerViewAdapter adapter = getBindingRecyclerViewAdapter(recyclerView.getAdapter());
        if (adapter != null) {
            adapter.setNotifyEnabled(enableItemChanged);
        } else {

            recyclerView.setTag(-127, enableItemChanged);
        }
    }

    /**
     * Returns null for a missing adapter or any other adapter type, which sends the callers to
     * their tag fallback.
     */
    private static BindingRecyclerViewAdapter getBindingRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof BindingRecyclerViewAdapter) {
            return (BindingRecyclerViewAdapter) adapter;
        }
        return null;
    }

}
