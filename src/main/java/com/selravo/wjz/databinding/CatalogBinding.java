/*
 * Feeds a CatalogVM's items, item binder, click handler and enable_item_changed flag into a
 * RecyclerView through RecyclerBindingAdapters. setCatalog and the two observable callbacks each
 * set one bit in mDirtyFlags and request a rebind. executeBindings snapshots and clears the bits,
 * re-reads only the model members those bits affect, and calls the matching adapters. The
 * constructor's invalidateAll makes the first pass apply all of them.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.buyadvice.data.viewmodel.CatalogItemVM;
import com.selravo.buyadvice.data.viewmodel.CatalogVM;
import com.selravo.buyadvice.databinding.recyclerview.RecyclerBindingAdapters;

public class CatalogBinding extends CatalogBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 means enable_item_changed toggled, 0x2 means items changed, 0x4 means catalog was
     * replaced and 0x8 means a full invalidation. The value is all ones until the constructor
     * resets it to 0x8.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public CatalogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: slot 0 is the LinearLayout root and slot 1 is the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CatalogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.support.v7.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 appears in every mask in executeBindings, so this alone makes the next pass re-read and
     * re-apply everything.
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
            setCatalog((CatalogVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null catalog is allowed; the next pass then registers nothing and passes false and nulls
     * to the adapters.
     */
    public void setCatalog(@Nullable CatalogVM catalog) {
        this.catalog = catalog;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnableItemChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItems((android.databinding.ObservableArrayList<CatalogItemVM>) object, fieldId);
        }
        return false;
    }
    /**
     * Flags 0x1 only for field id 0, the change an ObservableBoolean reports when its value
     * changes.
     */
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
     * Marks 0x2 only for field id 0; any other id leaves the flags untouched and returns false.
     */
    private boolean onChangeItems(android.databinding.ObservableArrayList<CatalogItemVM> items, int fieldId) {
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
        // Copying and zeroing the flags under the lock means a notification that arrives while
        // views are updating starts another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean enableItemChangedGet = false;
        android.databinding.ObservableArrayList<CatalogItemVM> itemsGet = null;
        com.selravo.wjz.basicres.view.recyclerview.ClickHandler<CatalogItemVM> javaLangObjectItemClickHandler = null;
        com.selravo.wjz.basicres.view.recyclerview.ItemBinder javaLangObjectItemBinder = null;
        com.selravo.buyadvice.data.viewmodel.CatalogVM catalog = this.catalog;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8, so the flag is re-read when it toggles or the model
            // changes; with no model it stays false.
            if ((dirtyFlags & 0xdL) != 0) {
                // read catalog.enable_item_changed
                ObservableBoolean enableItemChanged = null;
                if (catalog != null) {
                    enableItemChanged = catalog.enable_item_changed;
                }
                updateRegistration(0, enableItemChanged);

                if (enableItemChanged != null) {
                    // read catalog.enable_item_changed.get()
                    enableItemChangedGet = enableItemChanged.get();
                }
            }
            // 0xc is 0x4 and 0x8, because itemClickHandler and itemBinder are plain fields with no
            // listener to report changes.
            if ((dirtyFlags & 0xcL) != 0) {
                if (catalog != null) {
                    // read catalog.itemClickHandler
                    javaLangObjectItemClickHandler = catalog.itemClickHandler;
                    // read catalog.itemBinder
                    javaLangObjectItemBinder = catalog.itemBinder;
                }
            }
            // 0xe is 0x2, 0x4 and 0x8. For example, a catalog swap sets 0x4, which passes all
            // three masks, while an items change sets only 0x2 and reaches this branch alone.
            if ((dirtyFlags & 0xeL) != 0) {
                if (catalog != null) {
                    // read catalog.items
                    itemsGet = catalog.items;
                }
                // Registering the current items list, or null, keeps the list listener tied to the
                // live catalog.
                updateRegistration(1, itemsGet);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            RecyclerBindingAdapters.setClickHandler(this.recyclerView, javaLangObjectItemClickHandler);
            RecyclerBindingAdapters.setItemViewBinder(this.recyclerView, javaLangObjectItemBinder);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            RecyclerBindingAdapters.setEnableItemChanged(this.recyclerView, enableItemChangedGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            RecyclerBindingAdapters.setItems(this.recyclerView, itemsGet);
        }
    }
}
