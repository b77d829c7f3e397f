/*
 * Binds the home fragment layout, a root RelativeLayout holding a swipe refresh layout and a
 * footer-capable recycler view. The layout has no binding expressions: executeBindings only clears
 * the dirty bits, nothing is registered for change tracking, and the CardHomeVM is stored without
 * scheduling a pass.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.home.vm.CardHomeVM;
import com.selravo.wjz.ui.recycleview.RecyclerViewWithFooter;
import com.selravo.wjz.ui.swipeviewlayout.VPSwipeRefreshLayout;

public class HomeFragmentBinding extends HomeFragmentBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The two id-only views land at indices 1 and 2, which the constructor casts for the base
        // class. Index 0 is the root.
        sViewsWithIds.put(R.id.id_swipe_ly, 1);
        sViewsWithIds.put(R.id.swipe_target, 2);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;
    public HomeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are tracked, which is why onFieldChange
        // simply returns false.
        super(bindingComponent, root, 0
                , (VPSwipeRefreshLayout) bindings[1]
                , (RecyclerViewWithFooter) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // 脏刷新
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits is the whole pass; nothing is read from mCardHomeVM.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 only keeps hasPendingBindings true until that empty pass has run.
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
        if (1 == variableId) {
            setCardHomeVM((CardHomeVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCardHomeVM(@Nullable CardHomeVM CardHomeVM) {
        // The method stores the reference only. No dirty bit, property notification or rebind
        // follows, and no view reads this value.
        this.mCardHomeVM = CardHomeVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
