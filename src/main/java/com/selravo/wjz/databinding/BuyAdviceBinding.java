/*
 * Connects a BuyAdviceVM to a list view and its surrounding views. Setting the model, toggling its
 * enable_item_changed flag or changing its dataList sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes the bits and pushes only the affected values through
 * RecyclerBindingAdapters. On each pass the two observables are re-registered as local fields 0
 * and 1, so the listeners follow the current model. The click handler and item binder are plain
 * fields, so they refresh only when the model is set or everything is invalidated.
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

import com.selravo.buyadvice.data.viewmodel.BaseItemVM;
import com.selravo.buyadvice.data.viewmodel.BuyAdviceVM;
import com.selravo.buyadvice.databinding.recyclerview.RecyclerBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;

public class BuyAdviceBinding extends BuyAdviceBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the views found by id slots 3 to 6 of the bindings array; slots 0 to 2 hold the other
     * bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbarlayout_toolbar, 3);
        sViewsWithIds.put(R.id.rlNetError, 4);
        sViewsWithIds.put(R.id.buy_refresh, 5);
        sViewsWithIds.put(R.id.iv_top, 6);
    }
    /**
     * Bit 0x1 is enable_item_changed, 0x2 is dataList, 0x4 is a new model and 0x8 is a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public BuyAdviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are mapped in total, matching the highest slot index of 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BuyAdviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved for the enable_item_changed and dataList registrations.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[3]
            , (com.selravo.wjz.ui.swipeviewlayout.ObtuseSwipRefreshLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.selravo.buyadvice.widget.recyclerview.ObservableFooterRecyclerView) bindings[2]
            , (android.view.View) bindings[4]
            );
        this.appbarlayoutToolbar.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            setBuyAdviceVM((BuyAdviceVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBuyAdviceVM(@Nullable BuyAdviceVM buyAdviceVM) {
        this.buyAdviceVM = buyAdviceVM;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Ids 0 and 1 match the updateRegistration slots used in executeBindings; unknown ids return
     * false and trigger nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnableItemChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataList((android.databinding.ObservableArrayList<BaseItemVM>) object, fieldId);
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

    private boolean onChangeDataList(android.databinding.ObservableArrayList<BaseItemVM> dataList, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean enableItemChangedGet = false;
        android.databinding.ObservableArrayList<BaseItemVM> dataListGet = null;
        ClickHandler<BaseItemVM> javaLangObjectItemClickHandler = null;
        com.selravo.wjz.basicres.view.recyclerview.ItemBinder javaLangObjectItemBinder = null;
        com.selravo.buyadvice.data.viewmodel.BuyAdviceVM buyAdviceVM = this.buyAdviceVM;

        // 0xf covers every bit, so nothing is read when the flags are empty.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8, so the flag is re-read when it toggles or the model
            // changes, but not when only the list changes.
            if ((dirtyFlags & 0xdL) != 0) {
                // read buyAdviceVM.enable_item_changed
                ObservableBoolean enableItemChanged = null;
                if (buyAdviceVM != null) {
                    enableItemChanged = buyAdviceVM.enable_item_changed;
                }
                updateRegistration(0, enableItemChanged);

                if (enableItemChanged != null) {
                    // read buyAdviceVM.enable_item_changed.get()
                    enableItemChangedGet = enableItemChanged.get();
                }
            }
            // 0xc holds just the model and invalidate bits, because these fields are not observed.
            // With a null model both stay null, and null is passed on.
            if ((dirtyFlags & 0xcL) != 0) {
                if (buyAdviceVM != null) {
                    // read buyAdviceVM.itemClickHandler
                    javaLangObjectItemClickHandler = buyAdviceVM.itemClickHandler;
                    // read buyAdviceVM.itemBinder
                    javaLangObjectItemBinder = buyAdviceVM.itemBinder;
                }
            }
            // 0xe is 0x2, 0x4 and 0x8. For example, a list change alone sets 0x2. Since 0x2 & 0xe
            // is nonzero this branch runs, while 0x2 & 0xd and 0x2 & 0xc are zero, so the other
            // adapters are skipped.
            if ((dirtyFlags & 0xeL) != 0) {
                if (buyAdviceVM != null) {
                    // read buyAdviceVM.dataList
                    dataListGet = buyAdviceVM.dataList;
                }
                // The list itself is the registered observable, so the same instance is both
                // watched and passed to setItems.
                updateRegistration(1, dataListGet);
            }
        }
        // The handler and binder are applied before the enable flag and the items.
        if ((dirtyFlags & 0xcL) != 0) {
            RecyclerBindingAdapters.setClickHandler(this.recyclerView, javaLangObjectItemClickHandler);
            RecyclerBindingAdapters.setItemViewBinder(this.recyclerView, javaLangObjectItemBinder);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            RecyclerBindingAdapters.setEnableItemChanged(this.recyclerView, enableItemChangedGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            RecyclerBindingAdapters.setItems(this.recyclerView, dataListGet);
        }
    }
}
