/*
 * Holds one RecyclerView row and forwards taps and long presses to an OnItemClickListener,
 * together with the list entry at the holder's adapter position. Click handlers are attached only
 * when a listener is given. findView and its TextView and ImageView wrappers search the row's
 * views on every call.
 */
package com.selravo.wjz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.adapter.base.OnItemClickListener;

import java.util.List;

public class MyViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
    public View itemView;
    private OnItemClickListener clickListener;
    private List<T> items;
    public MyViewHolder(View itemView, List<T> items, OnItemClickListener<T> listener) {
        super(itemView);
        this.itemView = itemView;
        this.items = items;
        if (listener != null) {
            this.clickListener = listener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
    }

    public TextView getTextView(int viewId){
        return (TextView) findView(viewId);
    }

    public ImageView getImageView(int viewId){
        return (ImageView) findView(viewId);
    }

    /**
     * The result is cast to whatever type the caller expects; it is null when itemView is null or
     * the id is not found.
     */
    public <U extends View> U findView(int viewId) {
        if (itemView != null)
            return itemView.findViewById(viewId);
        return null;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition is RecyclerView.NO_POSITION (-1) while a row is being removed or
        // rebound, so items.get can throw; the catch prints the exception and the click is
        // dropped.
        try{
            if (clickListener != null) {
                T item = null;
                if (items!=null){
                    item = items.get(getAdapterPosition());
                }
                clickListener.onItemClick((ViewGroup) itemView.getParent(), itemView, item, getAdapterPosition());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // With no listener the long press counts as handled; otherwise the listener's return value
        // decides.
        boolean flag = true;
        if (clickListener != null) {
            T item = null;
            if (items!=null){
                item = items.get(getAdapterPosition());
            }
            flag = clickListener.onItemLongClick((ViewGroup) itemView.getParent(),itemView, item, getAdapterPosition());
        }
        return flag;
    }
}
