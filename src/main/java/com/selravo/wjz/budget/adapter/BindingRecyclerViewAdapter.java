/*
 * RecyclerView adapter that shows items from an ObservableList and turns the list's change
 * callbacks into adapter notifications. setItems either adopts an ObservableList or copies another
 * collection into a new ObservableArrayList. ListChangeCallback forwards range events, unless
 * notifyOnChange is off or a maxItemCount cap forces a full refresh. View types are layout
 * resource ids: LightCardTemplate items get the item_suggest row, which is filled by hand from
 * adviceDb, and all other items are inflated through data binding with the layout and variable
 * supplied by ItemBinder. Each bound root carries its item under tag key -124, so the shared click
 * and long-click handlers can find it.
 */
package com.selravo.wjz.budget.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.adapter.binder.ItemBinder;
import com.selravo.wjz.databinding.BillStreamCardBinding;
import com.selravo.wjz.databinding.PieChartCardBinding;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.card.light.ILightClickListener;
import com.selravo.wjz.home.card.template.LightCardTemplate;
import com.selravo.wjz.home.util.OperationCardBase;
import com.selravo.wjz.utils.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zzhoujay.richtext.RichText;

import java.lang.ref.WeakReference;
import java.util.Collection;

/**
 * Adapter for RecyclerViews which allows the underlying collection of items to be observed.
 */
@SuppressWarnings("unchecked")
public class BindingRecyclerViewAdapter<T, V extends ViewDataBinding> extends RecyclerView.Adapter<BindingRecyclerViewAdapter.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Supplies each item's layout id and binding variable id, and attaches view models during
     * binding.
     */
    private final ItemBinder<T, V> itemBinder;
    /**
     * Created once, so the same instance can be removed from and re-added to any list.
     */
    private final ListChangeCallback listCallback;
    private ObservableList<T> items;
    private ClickHandler<T> clickHandler;
    private LongClickHandler<T> longClickHandler;
    private LayoutInflater inflater;
    /**
     * -1 means no cap. Any other value limits getItemCount to at most that many rows.
     */
    private int maxItemCount = -1;
    private boolean notifyOnChange = true;
    private boolean clickEnabled = true;
    //卡片容器recyclerview的RecycledViewPool
    public static RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Used only for item_suggest rows. Without it those rows show their text but get no logo or
     * click listeners.
     */
    private ILightClickListener lightClickListener;
    /**
     * Source of the text, logo URL and click payload for item_suggest rows. When it is null those
     * rows stay unfilled.
     */
    private BudgetAdviceDb adviceDb;

    public void setLightClickListener(ILightClickListener lightClickListener) {
        this.lightClickListener = lightClickListener;
    }

    public void setAdviceDb(BudgetAdviceDb adviceDb) {
        this.adviceDb = adviceDb;
    }

    /**
     * The pool is static even though it is set through an instance, so every adapter and every
     * nested card RecyclerView created after this call shares it. Because getItemViewType returns
     * layout ids, each layout id here is a view type, and each may keep up to 30 spare holders.
     */
    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
        this.recycledViewPool.setMaxRecycledViews(R.layout.view_rv_item_card_expense_catelog,30);
        this.recycledViewPool.setMaxRecycledViews(R.layout.view_rv_item_card_consume_trend,30);
        this.recycledViewPool.setMaxRecycledViews(R.layout.view_rv_item_card_income_trend,30);
        this.recycledViewPool.setMaxRecycledViews(R.layout.view_rv_item_card_bill_stream,30);
        this.recycledViewPool.setMaxRecycledViews(R.layout.view_rv_item_card_bill_stream_item,30);
        this.recycledViewPool.setMaxRecycledViews(R.layout.view_rv_item_card_bill_stream_section,30);
        this.recycledViewPool.setMaxRecycledViews(R.layout.view_rv_item_expense_catelog,30);
        this.recycledViewPool.setMaxRecycledViews(R.layout.item_shoplist_layout,30);
        this.recycledViewPool.setMaxRecycledViews(R.layout.item_shoplist_title,30);
    }

    /**
     * listCallback must exist before setItems runs, because setItems registers it on the new list.
     */
    public BindingRecyclerViewAdapter(ItemBinder<T, V> itemBinder, @Nullable Collection<T> list) {
        this.itemBinder = itemBinder;
        this.listCallback = new ListChangeCallback(this);
        setItems(list);
    }

    /**
     * When false, range callbacks are dropped, but onChanged still triggers a full refresh.
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public void setItems(@Nullable Collection<T> list) {
        // Passing the current list again changes nothing and sends no notification.
        if (items == list) {
            return;
        }
        if (items != null) {
            items.removeOnListChangedCallback(listCallback);
            // The old list is unhooked first, so its later changes no longer reach this adapter.
            notifyItemRangeRemoved(0, items.size());
        }
        if (list instanceof ObservableList) {
            items = (ObservableList<T>) list;
            // An ObservableList is kept by reference, so later edits by its owner reach the
            // adapter through listCallback.
            notifyItemRangeInserted(0, items.size());
            items.addOnListChangedCallback(listCallback);
        } else if (list != null) {
            items = new ObservableArrayList<>();
            // Registering before addAll lets the copy's insert callback announce the new rows. For
            // example, a 5-element ArrayList produces onItemRangeInserted(0, 5) when
            // notifyOnChange is true.
            items.addOnListChangedCallback(listCallback);
            items.addAll(list);
        } else {
            // With no list, getItemCount reports 0.
            items = null;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (items != null) {
            // Removing and then adding leaves a single registration of listCallback on the list.
            items.removeOnListChangedCallback(listCallback);
            items.addOnListChangedCallback(listCallback);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Listening stops on detach. It resumes when the adapter is attached again.
        if (items != null) {
            items.removeOnListChangedCallback(listCallback);
        }
    }

    @Override
    public BindingRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    public BindingRecyclerViewAdapter.ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater is created from the first parent's context and reused after that.
        if (inflater == null) inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == R.layout.item_suggest){
            // Suggestion rows have no binding. They are inflated without a parent and wrapped by
            // the constructor that records the view type.
            View view = inflater.inflate(R.layout.item_suggest,null);
            return new ViewHolder(view,viewType);
        }
        V binding = DataBindingUtil.inflate(inflater, viewType, viewGroup, false);
        ViewHolder holder = new ViewHolder(binding);
        // Only bill-stream and pie-chart card holders expose a nested RecyclerView. That inner
        // list shares the static pool and keeps no item cache of its own, so its rows return
        // straight to the pool.
        if(holder.getRecyclerView()!=null && recycledViewPool!=null) {
            holder.getRecyclerView().setRecycledViewPool(recycledViewPool);
            holder.getRecyclerView().setItemViewCacheSize(0);
        }
        return holder;
    }

    public void bindItem(ViewHolder holder, int position) {


        // Binding holders keep viewType 0, which no layout id equals, so only holders made for
        // item_suggest take the second branch.
        if (holder.viewType != R.layout.item_suggest) {
            T item = items.get(position);
            // The binder decides which variable id receives the item.
            holder.binding.setVariable(itemBinder.getBindingVariable(item), item);
            // Tag key -124 is the key that onClick and onLongClick read back.
            holder.binding.getRoot().setTag(-124, item);
            if (clickEnabled) holder.binding.getRoot().setOnClickListener(this);
            else holder.binding.getRoot().setClickable(false);
            holder.binding.getRoot().setOnLongClickListener(this);

            // A failing attachViewModel is logged and binding continues.
            try {
                ((ItemBinder) itemBinder).attachViewModel(holder.binding, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Applies the binding now, so the row shows this item's values rather than a recycled
            // row's values when it is next drawn.
            holder.binding.executePendingBindings();
        }else{
            TextView tvRich = holder.itemView.findViewById(R.id.tv_rich);
            ImageView iv_clear = holder.itemView.findViewById(R.id.iv_clear);
            ImageView iv_advice_logo = holder.itemView.findViewById(R.id.iv_advice_logo);
            if (tvRich!=null&&adviceDb!=null){
                // Loading the rich text is posted, so it runs after this binding pass returns.
                tvRich.post(() -> loadRichText(tvRich));
                if (lightClickListener!=null){
                    // The logo and listeners are set only when a light click listener exists, and
                    // the method references below depend on it being non-null.
                    ImageLoader.getInstance().displayImage(OperationCardBase.absoluteUrl(adviceDb.getImg_url()),iv_advice_logo, ImageUtil.resOptions(R.drawable.ic_light_card_holder));
                    tvRich.setOnClickListener(this::onRichTextClick);
                    iv_clear.setOnClickListener(this::onCloseClick);
                }
            }

        }
    }

    private void loadRichText(TextView tvRich) {
        RichText.from(adviceDb.getAdvice_content()).into(tvRich);
    }

    private void onRichTextClick(View view) {
        lightClickListener.onRichTxtClick(adviceDb);
    }

    private void onCloseClick(View view) {
        lightClickListener.onCloseClick(adviceDb);
    }

    @Override
    public void onBindViewHolder(BindingRecyclerViewAdapter.ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // LightCardTemplate items use the item_suggest layout; every other item asks itemBinder
        // for its layout.
        if ((items.get(position))instanceof LightCardTemplate)
            return R.layout.item_suggest;

        return itemBinder.getLayoutRes(items.get(position));
    }

    @Override
    public int getItemCount() {
        // With maxItemCount 3 and 5 items this returns 3; with 10 and 5 items it returns 5; with
        // -1 it returns the full size.
        return items == null ? 0 : maxItemCount == -1
                ? items.size()
                : maxItemCount >= items.size()
                ? items.size()
                : maxItemCount;
    }

    @Override
    public void onClick(View v) {
        if (clickHandler != null) {
            // Reads the item stored in bindItem. With no handler, the click is ignored.
            T item = (T) v.getTag(-124);
            clickHandler.onClick(item);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickHandler != null) {
            T item = (T) v.getTag(-124);
            longClickHandler.onLongClick(item);
            // The long click counts as consumed only when a handler exists.
            return true;
        }
        return false;
    }

    public void setClickHandler(ClickHandler<T> clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setLongClickHandler(LongClickHandler<T> longClickHandler) {
        this.longClickHandler = longClickHandler;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
        // A full refresh is needed because the number of shown rows can change.
        notifyDataSetChanged();
    }

    /**
     * 继承RecyclerView.ViewHolder, 同时给DataBinding留出接口.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null for item_suggest holders, which are filled through findViewById instead.
         */
        final ViewDataBinding binding;
        public boolean expanded = false;
        /**
         * Set only for bill-stream and pie-chart card bindings; null otherwise.
         */
        private RecyclerView recyclerView;
        int viewType;
        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            if(binding instanceof BillStreamCardBinding){
                this.recyclerView = ((BillStreamCardBinding) binding).recyclerView;
            }else if(binding instanceof PieChartCardBinding){
                this.recyclerView = ((PieChartCardBinding) binding).recyclerView;
            }
        }
        public RecyclerView getRecyclerView() {
            return this.recyclerView;
        }
        /**
         * Used for item_suggest rows. It stores viewType so that bindItem picks the manual branch.
         */
        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            this.binding = null;
            this.viewType = viewType;
        }

    }

    /**
     * 观察ObservableList的数据变化并更新RecyclerView.
     */
    private static class ListChangeCallback<T, V extends ViewDataBinding> extends ObservableList.OnListChangedCallback {
        /**
         * Weak, so a list that outlives the adapter does not keep it alive. Once the adapter is
         * collected, every callback does nothing.
         */
        private final WeakReference<BindingRecyclerViewAdapter<T, V>> adapterRef;

        public ListChangeCallback(BindingRecyclerViewAdapter<T, V> adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onChanged(ObservableList sender) {
            BindingRecyclerViewAdapter<T, V> adapter = adapterRef.get();
            if (adapter != null) {
                // Always a full refresh, even when notifyOnChange is false.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            BindingRecyclerViewAdapter<T, V> adapter = adapterRef.get();
            if (adapter != null && adapter.notifyOnChange) {
                adapter.notifyItemRangeChanged(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            BindingRecyclerViewAdapter<T, V> adapter = adapterRef.get();
            if (adapter != null && adapter.notifyOnChange) {
                // With a cap, list positions past the cap have no row, so a positional insert
                // notice could name rows that don't exist; a full refresh is used instead.
                if (adapter.maxItemCount != -1) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeInserted(positionStart, itemCount);
                }
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            BindingRecyclerViewAdapter<T, V> adapter = adapterRef.get();
            if (adapter != null && adapter.notifyOnChange) {
                // Same cap rule as for inserts.
                if (adapter.maxItemCount != -1) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            BindingRecyclerViewAdapter<T, V> adapter = adapterRef.get();
            if (adapter != null && adapter.notifyOnChange) {
                // Same cap rule as for inserts; without a cap, the removed range maps one-to-one
                // onto rows.
                if (adapter.maxItemCount != -1) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeRemoved(positionStart, itemCount);
                }
            }
        }
    }
}
