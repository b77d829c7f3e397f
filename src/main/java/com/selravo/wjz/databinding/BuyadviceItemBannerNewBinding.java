/*
 * Feeds a NewBannerVM's bannerList into the Banner view that forms this item layout's root,
 * through ViewBindingAdapters.setBannerList. Only the ObservableField that holds the list is
 * observed (slot 0). Replacing the view model or invalidating sets a bit of its own, and any of
 * the three bits makes executeBindings reread the field and push the current list to the adapter.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class BuyadviceItemBannerNewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public final com.youth.banner.Banner bannerView;
    private com.selravo.buyadvice.data.viewmodel.NewBannerVM mViewModel;
    // bit set of bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    public BuyadviceItemBannerNewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One local observable slot, used for bannerList.
        super(bindingComponent, root, 1);
        // The layout has a single bound view, the root Banner at index 0, with no includes or id
        // lookups.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.bannerView = (com.youth.banner.Banner) bindings[0];
        this.bannerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means bannerList changed, 0x2 the view model was replaced, 0x4 a full
                // rebind; 0x4 alone passes the 0x7 mask.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
                // Id 10 is the only variable handled; other ids return false.
                case 10 :
                    setViewModel((com.selravo.buyadvice.data.viewmodel.NewBannerVM) variable);
                    break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.selravo.buyadvice.data.viewmodel.NewBannerVM ViewModel) {
        // The view model is not itself observed; a new one is picked up through bit 0x2, and the
        // listener moves in executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBannerList((android.databinding.ObservableField<java.util.List<com.selravo.buyadvice.data.response.TopResponse.Banner>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBannerList(android.databinding.ObservableField<java.util.List<com.selravo.buyadvice.data.response.TopResponse.Banner>> ViewModelBannerList, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, which the field reports when its value is set, marks the list dirty;
            // other ids return false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a set() during this pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.selravo.buyadvice.data.response.TopResponse.Banner> viewModelBannerListGet = null;
        android.databinding.ObservableField<java.util.List<com.selravo.buyadvice.data.response.TopResponse.Banner>> viewModelBannerList = null;
        com.selravo.buyadvice.data.viewmodel.NewBannerVM viewModel = mViewModel;

        // Every bit leads to the same work, since there is one input. Example: bannerList.set(...)
        // gives 0x1, and 0x1 & 0x7 = 0x1, so the list is reread and pushed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.bannerList
                    viewModelBannerList = viewModel.bannerList;
                }
                // Moves slot 0's listener to the current field, or removes it when the view model
                // or field is null.
                updateRegistration(0, viewModelBannerList);


                if (viewModelBannerList != null) {
                    // read viewModel.bannerList.get()
                    viewModelBannerListGet = viewModelBannerList.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or an unset field, setBannerList receives null.
            com.selravo.buyadvice.databinding.ViewBindingAdapters.setBannerList(this.bannerView, viewModelBannerListGet);
        }
    }
    public static BuyadviceItemBannerNewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException instead of binding.
        if (!"layout/buyadvice_item_banner_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyadviceItemBannerNewBinding(bindingComponent, view);
    }
}
