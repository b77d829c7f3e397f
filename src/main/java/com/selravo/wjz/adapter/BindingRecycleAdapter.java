/*
 * Adapts a list to a RecyclerView by passing holder creation and binding to a
 * BindingRecycleCallBack, while the item count comes from the list size. If the callback also
 * implements RecycleViewCallback, it supplies the view type for each position. The list is held by
 * reference, so callers must notify the adapter after changing it.
 */
package com.selravo.wjz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class BindingRecycleAdapter<T> extends RecyclerView.Adapter {

    public static final String TAG = "BindingRecycleAdapter";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on each holder coming from createHolder, which is typed to return
        // BindingHolder.
        bindViewHolder((BindingHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private List<T> items;
    private BindingRecycleCallBack callBack;

    /**
     * Both arguments are stored as given; getItemCount reads items.size() on every call, so a null
     * list fails there.
     */
    public BindingRecycleAdapter(List<T> items, BindingRecycleCallBack callBack) {
        this.items = items;
        this.callBack = callBack;
    }


    public void bindViewHolder(BindingHolder holder, int position) {
        callBack.onBindViewHolder(holder, position);
    }


    public BindingHolder createHolder(ViewGroup parent, int viewType) {
        return callBack.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a RecycleViewCallback, every position gets the default type from
        // RecyclerView.Adapter.
        if (callBack instanceof RecycleViewCallback) {
            return ((RecycleViewCallback) callBack).getItemViewType(position);
        }
        return super.getItemViewType(position);
    }

}
