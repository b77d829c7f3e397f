/*
 * Shows a list of items in a RecyclerView, with one row layout unless a subclass overrides
 * getLayoutIdForType. onCreateViewHolder inflates a ViewHolder and wires click and long click to
 * the listener, and onBindViewHolder hands each item to the subclass's convert. The data list is
 * shared with callers through the getters and is changed in place by refreshData and clear.
 */
package com.selravo.wjz.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list with one row layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Both fields hold the same context, set together in the constructor.
     */
    protected Context context;
    protected Context mContext;
    protected int layoutId;
    /**
     * The caller's list is kept, not copied, so edits through refreshData reach it; a null list
     * becomes an empty one, so data is never null.
     */
    protected List<T> data;
    private OnItemClickListener<T> onItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.mContext = context;
        this.layoutId = layoutId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * The default ignores viewType and always returns the single layout id.
     */
    protected int getLayoutIdForType(int viewType) {
        return layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.create(context, parent, getLayoutIdForType(viewType));
        // Listeners are set once per holder at creation, not on each bind, so a recycled holder
        // keeps the same listener objects.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the row may have moved since
                // creation; NO_POSITION (for example a row being removed) skips the callback.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick((ViewGroup) v.getParent(), v, data.get(position), position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The listener's answer decides whether the long click is consumed; with no
                    // listener false lets the click go on.
                    return onItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, data.get(position), position);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The field is read at click time, so a listener set after rows exist still applies to them.
     */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * All three getters return the same live list; changes made through it need a notify call to
     * show.
     */
    public List<T> getDataList() {
        return data;
    }

    public List<T> getItems() {
        return data;
    }

    public List<T> getList() {
        return data;
    }

    /**
     * Shows the given rows in place of the current ones.
     */
    public void refreshData(List<T> items) {
        // Passing the adapter's own list skips the clear, which would otherwise empty it before
        // addAll copied from it.
        if (items != data) {
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
        }
        // Notified even when the list was the same object, so a caller who edited getDataList() in
        // place can call refreshData(getDataList()).
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
