/*
 * Holds one row's view and optional data binding for a RecyclerView, and forwards clicks and long
 * clicks on the whole row to an OnItemClickListener with the item at the current adapter position.
 * The items list is kept by reference, so it must match the adapter's data for positions to
 * resolve to the right item.
 */
package com.selravo.wjz.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selravo.wjz.adapter.base.OnItemClickListener;

import java.util.List;

public class BindingHolder<T> extends RecyclerView.ViewHolder implements  View.OnClickListener, View.OnLongClickListener {

    private List<T> items;
    private OnItemClickListener<T> listener;

    private View rootView;

    private ViewDataBinding binding;

    public BindingHolder(View rootView,ViewDataBinding binding, List<T> items, OnItemClickListener<T> listener) {
        super(rootView);
        this.rootView = rootView;
        this.items = items;
        this.listener = listener;
        this.binding = binding;


        // Row listeners are attached only when a listener is given.
        if(listener != null)
        {
            this.rootView.setOnClickListener(this);
            this.rootView.setOnLongClickListener(this);
        }


    }

    public ViewDataBinding getBinding()
    {
        return binding;
    }


    /**
     * The method's own T hides the class's item type; the unchecked cast fails at the call site if
     * the view is not of the expected type.
     */
    public <T extends  View> T findView(int resId)
    {
        return (T) rootView.findViewById(resId);
    }

    public View getRootView()
    {
        return rootView;
    }


    @Override
    public boolean onLongClick(View view) {

        if(listener != null) {
            int pos = getAdapterPosition();
            // NO_POSITION arrives while the row is being removed or not yet laid out; such long
            // clicks report unhandled.
            if (pos == RecyclerView.NO_POSITION) {
                return false;
            }
            T item = null;
            // Without an items list the listener gets a null item but still the position.
            if (items != null) {
                item = items.get(pos);
            }

            // The row's parent, the RecyclerView holding it, is passed as the ViewGroup.
            return listener.onItemLongClick((ViewGroup) rootView.getParent(), view, item, pos);
        }

        return true;
    }




    @Override
    public void onClick(View view) {

        if(listener != null) {
            int pos = getAdapterPosition();
            // Clicks on a row without a valid adapter position are ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            T item = null;
            if (items != null) {
                item = items.get(pos);
            }

            listener.onItemClick((ViewGroup) rootView.getParent(), view, item, pos);
        }
    }
}
