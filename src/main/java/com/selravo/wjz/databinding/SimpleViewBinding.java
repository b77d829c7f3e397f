/*
 * Binds a layout whose only mapped view is its root, with no variables, no observed fields and no
 * id map, so the dirty mask only tracks whether a pass is pending.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class SimpleViewBinding extends BaseSimpleBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final View rootView;

    private long dirtyFlags = -1L;

    public SimpleViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, index 0, holding the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private SimpleViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed-field slots, since onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * True from construction, when invalidateAll sets bit 0x1, until the first executeBindings
     * pass clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Clearing the mask under the lock is the whole pass; no view is written.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
    }
}
