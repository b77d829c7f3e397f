/*
 * Binds a wish-list tab layout that holds a WishListTabVM variable but pushes nothing into its
 * views. No observables are registered, setWishListTabVM only stores the reference, and
 * executeBindings only clears the dirty bits. The constructor exposes the root LinearLayout and
 * the ly_fragment container as fields.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;

import com.selravo.wjz.R;

public class FragmentWishListTabBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The ly_fragment view is found by id and lands in slot 1, which the constructor reads as
        // lyFragment.
        sViewsWithIds.put(R.id.ly_fragment, 1);
    }
    // views
    public final android.view.View rootView;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout lyFragment;
    // variables
    private com.selravo.wjz.shoplist.vm.WishListTabVM wishListTabVM;
    private long mDirtyFlags = -1L;

    public FragmentWishListTabBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Zero observation slots, in line with onFieldChange rejecting every change; mapBindings
        // gathers 2 views.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootView = (android.view.View) bindings[0];
        this.rootView.setTag(null);
        // Slot 0 is the root, so rootView and rootLayout are the same view object.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.lyFragment = (android.widget.LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding sets; hasPendingBindings reports true until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only variable id 10 is accepted; other ids return false and change nothing.
            case 10 :
                setWishListTabVM((com.selravo.wjz.shoplist.vm.WishListTabVM) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setWishListTabVM(com.selravo.wjz.shoplist.vm.WishListTabVM WishListTabVM) {
        // Stores the reference only: no dirty bit is set and no rebind is requested.
        this.wishListTabVM = WishListTabVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the bits under the lock; with no bound expressions, nothing else follows.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static FragmentWishListTabBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's tag, including null, throws before a binding is built.
        if (!"layout/fragment_wish_list_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWishListTabBinding(bindingComponent, view);
    }
}
