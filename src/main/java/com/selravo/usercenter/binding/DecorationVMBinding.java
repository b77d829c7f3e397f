/*
 * Binds a DecorationVM to a layout whose only mapped view is the root. The constructor takes the
 * root from slot 0 of mapBindings, clears its tag, and marks it with this binding. It then calls
 * invalidateAll, which stores a pending bit in dirtyFlags and requests a rebind. setVariable
 * routes the matching id to setViewModel, which stores the model. executeBindings takes and clears
 * the dirty bits and writes to no view.
 */
package com.selravo.usercenter.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.usercenter.ToggleFlags;
import com.selravo.usercenter.data.viewmodel.DecorationVM;

public class DecorationVMBinding extends DecorationBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final android.view.View root;

    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports work until the constructor's
     * invalidateAll sets it to 0x2.
     */
    private long dirtyFlags = -1;

    public DecorationVMBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private DecorationVMBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.root =  (android.view.View) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the ToggleFlags.FLAG_ON id is accepted; any other id changes nothing and returns
        // false.
        if (ToggleFlags.FLAG_ON == variableId) {
            setViewModel((DecorationVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DecorationVM ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
