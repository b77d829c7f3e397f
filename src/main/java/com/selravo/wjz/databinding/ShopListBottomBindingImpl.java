/*
 * Resolves the three views of the shop list bottom layout and accepts a ShopListEmptyVM, but no
 * expression reads any variable. Because of that, the dirty-flag cycle only records whether a pass
 * is pending, and executeBindings does no view work.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;

public class ShopListBottomBindingImpl extends ShopListBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts; the toolbar (slot 1) and fragment container (slot 2) are found by
        // id, while the container in slot 0 is found by its binding tag.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout_toolbar, 1);
        sViewsWithIds.put(R.id.ly_fragment, 2);
    }

    /**
     * Starts as -1, with all bits set, so a pass is pending even before the constructor's
     * invalidateAll sets the single full-refresh bit 0x2.
     */
    private long mDirtyFlags = -1L;

    public ShopListBottomBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ShopListBottomBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange can return false for every call.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[2]
        );

        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-refresh bit, so hasPendingBindings reports
            // true until the next pass.
            mDirtyFlags = 0x2L;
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
        // Only id 1 is accepted; any other id returns false and the variable stays unset.
        if (1 == variableId) {
            setViewModel((com.selravo.wjz.shoplist.vm.ShopListEmptyVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // the view model is not used by any binding expression, so no rebind is requested
    public void setViewModel(@Nullable com.selravo.wjz.shoplist.vm.ShopListEmptyVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the only effect, after which hasPendingBindings returns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
