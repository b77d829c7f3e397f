/*
 * Binds a GoodsSearchResultVM to an observable list view inside a FrameLayout root. Replacing the
 * model, toggling its enable_item_changed flag or changing its dataList sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings takes and clears the bits and re-registers the two
 * observables as local fields 0 and 1. It then applies the items, click handler, item binder and
 * enable flag through RecyclerBindingAdapters. The error, empty, loading and top image views are
 * only mapped and get no bound values here.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.selravo.buyadvice.data.viewmodel.GoodsSearchResultVM;
import com.selravo.buyadvice.data.viewmodel.ItemVM;
import com.selravo.buyadvice.databinding.recyclerview.RecyclerBindingAdapters;
import com.selravo.wjz.R;

public class GoodsSearchResultBinding extends GoodsSearchResultBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The views found by id take slots 2 to 5: network error, no data, loading and top image.
     * Slots 0 and 1 are the root and the list.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fragmentNetError, 2);
        sViewsWithIds.put(R.id.tv_no_data, 3);
        sViewsWithIds.put(R.id.tv_data_loading, 4);
        sViewsWithIds.put(R.id.iv_top, 5);
    }
    /**
     * Bit 0x1 is enable_item_changed, 0x2 is dataList, 0x4 is a model set and 0x8 is an
     * invalidation. The value is all ones until invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public GoodsSearchResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GoodsSearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base constructor's arguments: 2 is the error view, 5
        // the top image, 1 the list, 4 loading and 3 no data.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.selravo.buyadvice.widget.recyclerview.ObservableFooterRecyclerView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigning 0x8 rather than OR-ing it replaces any narrower pending bits, but 0x8 passes every
     * mask, so the next pass still covers them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setGoodsSearchResult((GoodsSearchResultVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x4 passes all three masks in executeBindings, so swapping the model re-reads every member.
     * notifyPropertyChanged tells observers of this binding about the new variable.
     */
    public void setGoodsSearchResult(@Nullable GoodsSearchResultVM goodsSearchResult) {
        this.goodsSearchResult = goodsSearchResult;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Local field ids 0 and 1 match the updateRegistration slots; returning true asks the base
     * class to rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnableItemChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataList((android.databinding.ObservableArrayList<ItemVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnableItemChanged(ObservableBoolean EnableItemChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only field id 0 marks 0x2; other ids return false and cause no rebind.
     */
    private boolean onChangeDataList(android.databinding.ObservableArrayList<ItemVM> dataList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so bits set during the pass survive for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean enableItemChangedGet = false;
        android.databinding.ObservableArrayList<ItemVM> dataListGet = null;
        com.selravo.wjz.basicres.view.recyclerview.ClickHandler<ItemVM> javaLangObjectItemClickHandler = null;
        com.selravo.wjz.basicres.view.recyclerview.ItemBinder javaLangObjectItemBinder = null;
        com.selravo.buyadvice.data.viewmodel.GoodsSearchResultVM goodsSearchResult = this.goodsSearchResult;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8, so a list-only change skips this read and the flag is not
            // re-applied.
            if ((dirtyFlags & 0xdL) != 0) {
                // read goodsSearchResult.enable_item_changed
                ObservableBoolean enableItemChanged = null;
                if (goodsSearchResult != null) {
                    enableItemChanged = goodsSearchResult.enable_item_changed;
                }
                updateRegistration(0, enableItemChanged);

                if (enableItemChanged != null) {
                    // read goodsSearchResult.enable_item_changed.get()
                    enableItemChangedGet = enableItemChanged.get();
                }
            }
            // 0xc is 0x4 and 0x8. The handler and binder are plain fields, refreshed only on a
            // model swap or full invalidation, and they stay null when there is no model.
            if ((dirtyFlags & 0xcL) != 0) {
                if (goodsSearchResult != null) {
                    // read goodsSearchResult.itemClickHandler
                    javaLangObjectItemClickHandler = goodsSearchResult.itemClickHandler;
                    // read goodsSearchResult.itemBinder
                    javaLangObjectItemBinder = goodsSearchResult.itemBinder;
                }
            }
            // 0xe is 0x2, 0x4 and 0x8. For example, flags of 0x2 give 0x2 & 0xe = 0x2, so only
            // this branch and the setItems call run.
            if ((dirtyFlags & 0xeL) != 0) {
                if (goodsSearchResult != null) {
                    // read goodsSearchResult.dataList
                    dataListGet = goodsSearchResult.dataList;
                }
                updateRegistration(1, dataListGet);
            }
        }
        // Items are applied first here, before the handler, binder and enable flag.
        if ((dirtyFlags & 0xeL) != 0) {
            RecyclerBindingAdapters.setItems(this.recyclerView, dataListGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            RecyclerBindingAdapters.setClickHandler(this.recyclerView, javaLangObjectItemClickHandler);
            RecyclerBindingAdapters.setItemViewBinder(this.recyclerView, javaLangObjectItemBinder);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            RecyclerBindingAdapters.setEnableItemChanged(this.recyclerView, enableItemChangedGet);
        }
    }
}
