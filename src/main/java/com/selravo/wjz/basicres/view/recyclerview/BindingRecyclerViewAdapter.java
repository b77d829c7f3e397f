/*
 * RecyclerView adapter that inflates and binds each row with data binding, using an ItemBinder to
 * choose the layout and binding variable for each item. Items are held in an ObservableList. A
 * ListChangeCallback registered on that list turns edits into adapter notifications and is removed
 * on detach. The layout id returned by getItemViewType also serves as the view type that
 * onCreateViewHolder inflates. Each bound row carries its item as a view tag, so the shared click
 * and long-click listeners can pass it to the registered handlers. An optional item limit caps how
 * many rows are shown, and notifyEnabled can silence the range notifications.
 */
package com.selravo.wjz.basicres.view.recyclerview;

import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class BindingRecyclerViewAdapter<T, V extends ViewDataBinding> extends RecyclerView.Adapter<BindingRecyclerViewAdapter.ViewHolder> implements View.OnClickListener , View.OnLongClickListener{

    private ObservableList<T> items;
    private final ItemBinder<T, V> itemBinder;
    private LayoutInflater inflater;
    /**
     * -1 means no limit; any other value caps getItemCount when it is below the list size.
     */
    private int itemLimit = -1;
    /**
     * Checked only by the range callbacks; onChanged notifies regardless of this flag.
     */
    private boolean notifyEnabled = true;
    private boolean clickable = true;
    private final ListChangeCallback callback;
    private ClickHandler<T> clickHandler;
    private LongClickHandler<T> longClickHandler;

    public BindingRecyclerViewAdapter(ItemBinder<T, V> itemBinder, @Nullable Collection<T> items) {
        this.itemBinder = itemBinder;
        // Created before setItems, which may register it on the incoming list.
        this.callback = new ListChangeCallback<>(this);
        setItems(items);
    }

    public void setNotifyEnabled(boolean enabled) {
        this.notifyEnabled = enabled;
    }


    /**
     * Passing the same reference does nothing. An ObservableList is used directly and shared with
     * the caller. Any other collection is copied into a new ObservableArrayList, with the callback
     * attached before addAll so the callback reports the copy as an inserted range. Null leaves
     * the adapter empty.
     */
    public void setItems(@Nullable Collection<T> items) {
        if (this.items == items) {
            return;
        }
        if (this.items != null) {
            // The old list is unhooked first, so its later edits no longer reach this adapter.
            this.items.removeOnListChangedCallback(callback);
            notifyItemRangeRemoved(0, this.items.size());
        }

        if (items instanceof ObservableList) {
            this.items = (ObservableList<T>) items;
            notifyItemRangeInserted(0, this.items.size());
            this.items.addOnListChangedCallback(callback);

        } else if (items != null) {
            this.items = new ObservableArrayList<>();
            this.items.addOnListChangedCallback(callback);
            this.items.addAll(items);

        } else {
            this.items = null;
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (items != null) {
            // Removing before adding keeps the callback registered only once. The full refresh
            // covers edits made while the adapter was detached and the callback was off.
            items.removeOnListChangedCallback(callback);
            items.addOnListChangedCallback(callback);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (items != null) {
            items.removeOnListChangedCallback(callback);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // viewType is the layout id from getItemViewType, so it is inflated directly.
        V binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        return new ViewHolder(viewType, binding, itemBinder);
    }



    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = items.get(position);
        holder.binding.setVariable(itemBinder.getBindingVariable(item), item);
        // The item is stored under tag key -124; onClick and onLongClick read it back with the
        // same key.
        holder.binding.getRoot().setTag(-124,item);
        if(clickable) {
            holder.binding.getRoot().setOnClickListener(this);
        }else{
            holder.binding.getRoot().setClickable(false);
        }
        holder.binding.getRoot().setOnLongClickListener(this);
        try {
            ((ItemBinder) itemBinder).attachViewModel(holder.binding, item);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Applies pending bindings now rather than on the next frame, so the recycled view shows
        // this item at once.
        holder.binding.executePendingBindings();
    }



    @Override
    public int getItemViewType(int position) {
        return itemBinder.getLayoutRes(items.get(position));
    }

    @Override
    public int getItemCount() {
        if(items == null){
            return 0;
        }else{
          // Example: a limit of 3 with 5 items gives 3, a limit of 3 with 2 items gives 2, and a
          // limit of -1 gives the list size.
          int realItemCount =  itemLimit != -1 && itemLimit < items.size() ? itemLimit : items.size();
          return realItemCount;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ViewDataBinding binding;
        /**
         * Receives the view type, which is the layout id, from onCreateViewHolder; the same value
         * is passed on to itemBinder.onCreateViewHolder.
         */
        int position;
        public boolean selected = false;

        ViewHolder(int position, ViewDataBinding binding,
                   ItemBinder itemBinder) {
            super(binding.getRoot());
            this.position = position;
            this.binding = binding;
            if(itemBinder!=null) {
                itemBinder.onCreateViewHolder(position,binding);
            }
        }
    }

    private static class ListChangeCallback<T, V extends ViewDataBinding>
            extends ObservableList.OnListChangedCallback<ObservableList<T>> {

        /**
         * Held weakly, so a list that outlives the adapter does not keep the adapter reachable.
         */
        private final WeakReference<BindingRecyclerViewAdapter<T, V>> adapterRef;

        public ListChangeCallback(BindingRecyclerViewAdapter<T, V> adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onChanged(ObservableList<T> observableList) {
            BindingRecyclerViewAdapter<T, V> adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(ObservableList<T> observableList, int positionStart, int itemCount) {
            BindingRecyclerViewAdapter<T, V> adapter = adapterRef.get();
            if (adapter != null && adapter.notifyEnabled) {
                adapter.notifyItemRangeChanged(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeInserted(ObservableList<T> observableList, int positionStart, int itemCount) {
            BindingRecyclerViewAdapter<T, V> adapter = adapterRef.get();
            if (adapter != null && adapter.notifyEnabled) {
                // With a limit, a range insert could disagree with getItemCount. For example, with
                // a limit of 3 and 5 items, inserting at 0 keeps the count at 3, so a full refresh
                // is used instead. Moves and removals below follow the same rule.
                if (adapter.itemLimit != -1) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeInserted(positionStart, itemCount);
                }
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList<T> observableList, int fromPosition, int toPosition, int itemCount) {
            BindingRecyclerViewAdapter<T, V> adapter = adapterRef.get();
            if (adapter != null && adapter.notifyEnabled) {
                if (adapter.itemLimit != -1) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> observableList, int positionStart, int itemCount) {
            BindingRecyclerViewAdapter<T, V> adapter = adapterRef.get();
            if (adapter != null && adapter.notifyEnabled) {
                if (adapter.itemLimit != -1) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeRemoved(positionStart, itemCount);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (clickHandler != null) {
            // Reads back the item stored on the row in onBindViewHolder.
            T item = (T) v.getTag(-124);
            clickHandler.onClick(item);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickHandler != null) {
            T item = (T) v.getTag(-124);
            longClickHandler.onLongClick(item);
            // Returning true consumes the long press; with no handler set it returns false,
            // leaving the event to other listeners.
            return true;
        }
        return false;
    }


    public void setClickHandler(ClickHandler<T> clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setItemLimit(int itemLimit) {
        // A full refresh is used because the number of visible rows may change; passing -1 removes
        // the cap.
        this.itemLimit = itemLimit;
        notifyDataSetChanged();
    }


}
