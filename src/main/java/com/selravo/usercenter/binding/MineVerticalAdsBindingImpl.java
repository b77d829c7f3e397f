/*
 * Drives the ads RecyclerView from MineVerticalAdsVM through RecyclerViewBindings. Changes to
 * enable_item_changed or items, replacing the view model, and invalidateAll each set their own
 * dirty bit. executeBindings clears the bits and, mask by mask, re-reads only the view-model
 * values those bits affect. It then hands them to the adapter helpers in a fixed order.
 */
package com.selravo.usercenter.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.usercenter.ToggleFlags;
import com.selravo.usercenter.data.viewmodel.BaseVerticalVM;
import com.selravo.usercenter.data.viewmodel.MineVerticalAdsVM;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;

public class MineVerticalAdsBindingImpl extends MineVerticalAdsBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 enable_item_changed changed, 0x2 items changed, 0x4 view model replaced, 0x8 full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    public MineVerticalAdsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one bound view: the root itself is the RecyclerView, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private MineVerticalAdsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for enable_item_changed, 1 for items.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[0]
            );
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
        if (ToggleFlags.FLAG_ON == variableId) {
            setViewModel((MineVerticalAdsVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MineVerticalAdsVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ToggleFlags.FLAG_ON);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnableItemChanged((ObservableBoolean) object, fieldId);
            case 1 :
                // Slot 1 carries the items list; a change there only sets bit 0x2.
                return onChangeItems((android.databinding.ObservableArrayList<BaseVerticalVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnableItemChanged(ObservableBoolean EnableItemChanged, int fieldId) {
        if (fieldId == ToggleFlags.FLAG_OFF) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(android.databinding.ObservableArrayList<BaseVerticalVM> Items, int fieldId) {
        if (fieldId == ToggleFlags.FLAG_OFF) {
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
        MineVerticalAdsVM ViewModel = viewModel;
        boolean viewModelEnableItemChanged = false;
        android.databinding.ObservableArrayList<BaseVerticalVM> viewModelItems = null;
        ClickHandler<BaseVerticalVM> viewModelItemClickHandler = null;
        ItemBinder viewModelItemBinder = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd is 0x1|0x4|0x8: the flag is re-read when it changes, when the view model
            // changes or on full invalidation, and its listener is re-registered on the current
            // ObservableBoolean.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableBoolean enableItemChanged = null;
                if (ViewModel != null) {
                    // read viewModel.enable_item_changed
                    enableItemChanged = ViewModel.enable_item_changed;
                }
                updateRegistration(0, enableItemChanged);
                if (enableItemChanged != null) {
                    viewModelEnableItemChanged = enableItemChanged.get();
                }
            }
            // Mask 0xc is 0x4|0x8: handler and binder are plain fields with no listener, so only a
            // new view model or invalidation refreshes them.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.itemClickHandler
                        viewModelItemClickHandler = ViewModel.itemClickHandler;
                        // read viewModel.itemBinder
                        viewModelItemBinder = ViewModel.itemBinder;
                    }
            }

            // Mask 0xe is 0x2|0x4|0x8; e.g. a change to the items list alone sets 0x2, so of the
            // helpers only setItems runs and the adapter is kept.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.items
                        viewModelItems = ViewModel.items;
                    }
                    updateRegistration(1, viewModelItems);
            }
        }
        // Order matters on the first bind, when no adapter exists yet. The click handler is parked
        // in a view tag, and setItemBinder then builds the adapter and picks that tag up. The flag
        // and items that follow go straight to the new adapter.
        if ((dirtyFlags & 0xcL) != 0) {

            RecyclerViewBindings.setClickHandler(this.recyclerView, viewModelItemClickHandler);
            RecyclerViewBindings.setItemBinder(this.recyclerView, viewModelItemBinder);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            RecyclerViewBindings.setEnableItemChanged(this.recyclerView, viewModelEnableItemChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            RecyclerViewBindings.setItems(this.recyclerView, viewModelItems);
        }
    }
}
