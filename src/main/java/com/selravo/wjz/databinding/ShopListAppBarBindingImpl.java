/*
 * Ties the app bar's visibility to VisibleFlag.visible in both directions. Setting the holder, or
 * a change in its visible field, sets a bit in mDirtyFlags. executeBindings then re-reads visible,
 * moves observer slot 0 onto it and applies it with ViewBindingAdapters.setVisible. appBarListener
 * copies the view's visibility back into visible and is attached once, on the invalidate-all pass.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.vm.VisibleFlag;

public class ShopListAppBarBindingImpl extends ShopListAppBarBinding  {

    /**
     * Only the toolbar is located by id, at index 1; the app bar at index 0 is found by its layout
     * tag.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.common_toolbar, 1);
    }

    public ShopListAppBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * When this write changes visible, slot 0 sets bit 0x1, and the next pass hands the same value
     * back to setVisible. A null holder or null field drops the value.
     */
    private InverseBindingListener appBarListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = CustomBindingAdapters.getVisible(appBar);
            VisibleFlag shoplistVM = mShopListVM;

            if ((shoplistVM != null)) {
                ObservableBoolean flag = shoplistVM.visible;

                if ((flag != null)) {
                    flag.set(callbackArg_0);
                }
            }
        }
    };
    private ShopListAppBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observable slot, for the visible field.
        super(bindingComponent, root, 1
            , (com.selravo.wjz.ui.tint.TintAppBarLayout) bindings[0]
            , (android.support.v7.widget.Toolbar) bindings[1]
            );
        this.appBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x4 replaces the all-ones start value and any pending bits. It meets both masks in
        // executeBindings, so the next pass applies visibility and attaches appBarListener.
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            setShopListVM((VisibleFlag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShopListVM(@Nullable VisibleFlag ShopListVM) {
        this.mShopListVM = ShopListVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmFlag(ObservableBoolean VmFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        boolean shoplistVMVmFlagGet = false;
        android.databinding.ObservableBoolean shoplistVMVmFlag = null;
        VisibleFlag shoplistVM = mShopListVM;

        // All three bits share mask 0x7, so any of them re-reads the field; with no holder or
        // field, the app bar gets false.
        if ((dirtyFlags & 0x7L) != 0) {


                if (shoplistVM != null) {
                    // read shopListVM.visible
                    shoplistVMVmFlag = shoplistVM.visible;
                }
                updateRegistration(0, shoplistVMVmFlag);


                if (shoplistVMVmFlag != null) {
                    // read shopListVM.visible.get()
                    shoplistVMVmFlagGet = shoplistVMVmFlag.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.setVisible(this.appBar, shoplistVMVmFlagGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            CustomBindingAdapters.bindVisibleChangeListener(this.appBar, (android.databinding.InverseBindingListener) appBarListener);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): shopListVM.visible
        flag 1 (0x2L): shopListVM
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
