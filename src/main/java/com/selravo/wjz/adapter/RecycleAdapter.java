/*
 * Adapts a list to a RecyclerView by passing holder creation and binding to a BaseRecycleCallBack
 * that works with MyViewHolder. When the callback is also a RecycleViewCallback, it decides both
 * the item count and the view types, so the count can differ from the list size. Otherwise the
 * list size and the default view type are used.
 */
package com.selravo.wjz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class RecycleAdapter<T> extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on each holder coming from createHolder, which is typed to return
        // MyViewHolder.
        bindViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private List<T> items;
    private BaseRecycleCallBack callBack ;

    public RecycleAdapter(List<T> items, BaseRecycleCallBack callBack) {
        this.items = items;
        this.callBack = callBack;
    }


    public void bindViewHolder(MyViewHolder holder, int position) {
        callBack.onBindViewHolder(holder, position);
    }


    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        return callBack.onCreateViewHolder(parent, viewType);
    }

    /**
     * Returns the held list itself, so callers that change it must notify the adapter afterwards.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        if(callBack instanceof RecycleViewCallback){
            return ((RecycleViewCallback)callBack).getItemCount();
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(callBack instanceof RecycleViewCallback){
            return ((RecycleViewCallback)callBack).getItemViewType(position);
        }
        return super.getItemViewType(position);
    }
}
