/*
 * Shows a BrandInfoVM's imageUrl in the FrescoImageView inside this item's RelativeLayout root,
 * through ViewBindingAdapters.setImageUrl. Only the ObservableField<String> holding the URL is
 * observed (slot 0). Its changes, a new view model or invalidateAll each set one bit, and
 * executeBindings rereads the field and passes the current string on.
 */
package com.selravo.wjz.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class BuyadviceItemBrandInfoBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final lib.lhh.fiv.library.FrescoImageView brandImageView;
    public final android.widget.RelativeLayout rootLayout;
    private com.selravo.buyadvice.data.viewmodel.BrandInfoVM mViewModel;
    // bit set of bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    public BuyadviceItemBrandInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two bound views: the root layout at index 0 and the image at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.brandImageView = (lib.lhh.fiv.library.FrescoImageView) bindings[1];
        this.brandImageView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means imageUrl changed, 0x2 the view model was replaced, 0x4 a full
                // rebind.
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
        // Id 10 is the only variable handled; other ids return false, and another type fails the
        // cast.
        switch (variableId) {
                case 10 :
                    setViewModel((com.selravo.buyadvice.data.viewmodel.BrandInfoVM) variable);
                    break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.selravo.buyadvice.data.viewmodel.BrandInfoVM ViewModel) {
        // A new view model is not itself observed; bit 0x2 makes the next pass read its imageUrl
        // field and move the listener there.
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
                return onChangeViewModelImageUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(android.databinding.ObservableField<java.lang.String> ViewModelImageUrl, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is what the field reports on set(); any other id leaves the flags alone
            // and returns false.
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
        // The bits are taken and cleared under the lock, so a change during this pass schedules
        // another.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageUrlGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelImageUrl = null;
        com.selravo.buyadvice.data.viewmodel.BrandInfoVM viewModel = mViewModel;

        // Example: right after setViewModel the flags are 0x2, and 0x2 & 0x7 = 0x2, so the URL is
        // read from the new view model.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.imageUrl;
                }
                // Moves slot 0's listener to the current field, or removes it when the view model
                // or field is null.
                updateRegistration(0, viewModelImageUrl);


                if (viewModelImageUrl != null) {
                    // read viewModel.imageUrl.get()
                    viewModelImageUrlGet = viewModelImageUrl.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // setImageUrl receives null when the view model, the field or its value is null.
            com.selravo.buyadvice.databinding.ViewBindingAdapters.setImageUrl(this.brandImageView, viewModelImageUrlGet);
        }
    }
    public static BuyadviceItemBrandInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag string is bound; anything else throws a
        // RuntimeException.
        if (!"layout/buyadvice_item_brand_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyadviceItemBrandInfoBinding(bindingComponent, view);
    }
}
