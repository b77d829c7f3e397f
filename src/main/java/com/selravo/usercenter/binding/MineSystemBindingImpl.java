/*
 * Binds a MineSystemVM to a single RecyclerView, passing its click handler, item binder, items
 * list and enable-item-changed flag to the view through RecyclerViewBindings. Each kind of change
 * is kept as a bit in mDirtyFlags: 0x1 for the observable boolean, 0x2 for the observable list,
 * 0x4 for a new view model and 0x8 for a full invalidation. Setters and field callbacks only set
 * bits and request a rebind. executeBindings later takes the bits, re-reads only the view model
 * fields whose masks match, re-registers listeners on both observables, then applies each group to
 * the view.
 */
package com.selravo.usercenter.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.usercenter.BR;
import com.selravo.usercenter.data.viewmodel.MineSystemChildVM;
import com.selravo.usercenter.data.viewmodel.MineSystemVM;
import com.selravo.wjz.basicres.view.recyclerview.ClickHandler;
import com.selravo.wjz.basicres.view.recyclerview.ItemBinder;

public class MineSystemBindingImpl extends MineSystemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor then replaces this with 0x8 through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public MineSystemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 matches the single view that the private constructor reads from bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private MineSystemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, ids 0 and 1, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 2,
                (RecyclerView) bindings[0]
        );
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        // Makes the first executeBindings apply every group, even before a view model is set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed in; 0x8 is part of every mask, so all three groups run on
            // the next pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable was not taken here.
        if (BR.viewModel == variableId) {
            setViewModel((MineSystemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MineSystemVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is in masks 0xd, 0xc and 0xe, so a new view model refreshes all three
            // groups.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the slots given to updateRegistration: 0 for enableItemChanged, 1 for
        // items.
        switch (localFieldId) {
            case 0:
                return onChangeEnableItemChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeItems((ObservableArrayList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnableItemChanged(ObservableBoolean enableItemChanged, int fieldId) {
        // Only _all notifications mark the binding dirty; any other fieldId returns false and no
        // rebind happens.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(ObservableArrayList<MineSystemChildVM> items, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing together under the lock means changes that arrive while binding
            // runs set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineSystemVM viewModel = this.viewModel;
        boolean enableItemChangedGet = false;
        ClickHandler<MineSystemChildVM> itemClickHandler = null;
        ItemBinder itemBinder = null;
        ObservableArrayList<MineSystemChildVM> itemsItems = null;
        ObservableBoolean enableItemChanged = null;
        if ((dirtyFlags & 0xf) != 0) {
            // Example: dirty 0x1 gives 0x1&0xd nonzero but 0x1&0xc and 0x1&0xe zero, so only the
            // flag is re-read and applied.
            if ((dirtyFlags & 0xd) != 0) {
                if (viewModel != null) {
                    // read viewModel.enableItemChanged
                    enableItemChanged = viewModel.enable_item_changed;
                }
                // Passing null unregisters the previous observable; passing a new one moves the
                // listener to it.
                updateRegistration(0, enableItemChanged);
                // With no view model or no observable, the flag stays at its default of false.
                if (enableItemChanged != null) {
                    // read viewModel.enableItemChanged.get()
                    enableItemChangedGet = enableItemChanged.get();
                }
            }
            if ((dirtyFlags & 0xc) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemClickHandler
                    itemClickHandler = viewModel.itemClickHandler;
                    // read viewModel.itemBinder
                    itemBinder = viewModel.itemBinder;
                }
            }
            if ((dirtyFlags & 0xe) != 0) {
                if (viewModel != null) {
                    // read viewModel.items
                    itemsItems = viewModel.items;
                }
                updateRegistration(1, itemsItems);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc) != 0) {
            // With a null view model, both handler and binder are passed as null.
            RecyclerViewBindings.setClickHandler(this.recyclerView, itemClickHandler);
            RecyclerViewBindings.setItemBinder(this.recyclerView, itemBinder);
        }
        if ((dirtyFlags & 0xd) != 0) {
            RecyclerViewBindings.setEnableItemChanged(this.recyclerView, enableItemChangedGet);
        }
        if ((dirtyFlags & 0xe) != 0) {
            // items can be null here when the view model or its list is null.
            RecyclerViewBindings.setItems(this.recyclerView, itemsItems);
        }
    }

}
