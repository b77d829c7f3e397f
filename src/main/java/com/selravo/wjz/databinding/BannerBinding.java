/*
 * Keeps a Banner view showing the banner list of a NewBannerVM. Setting the model, or a change in
 * its observable bannerList, sets bits in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits, re-registers a listener on the current bannerList, and hands the
 * list's value to ViewBindingAdapters.bindBannerList. The constructor calls invalidateAll, which
 * forces the first full pass.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.buyadvice.data.viewmodel.NewBannerVM;
import com.selravo.buyadvice.databinding.ViewBindingAdapters;

public class BannerBinding extends BannerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 means bannerList changed, 0x2 means the model was replaced and 0x4 means a full
     * invalidation. The value starts as all ones, and the constructor's invalidateAll narrows it
     * to 0x4.
     */
    private long mDirtyFlags = -1L;

    public BannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.youth.banner.Banner) bindings[0]
            );
        this.banner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting only the 0x4 bit is enough for a full pass, because executeBindings checks against
     * 0x7.
     */
    @Override
    public void invalidateAll() {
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
            setBannerViewModel((NewBannerVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks 0x2 so the next pass re-reads bannerList from the new model; a null model ends with a
     * null list being bound.
     */
    public void setBannerViewModel(@Nullable NewBannerVM bannerViewModel) {
        this.bannerViewModel = bannerViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Local field 0 is the bannerList registration made in executeBindings; any other id is
     * ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBannerViewModelBannerList((android.databinding.ObservableField<java.util.List<com.selravo.buyadvice.data.response.TopResponse.Banner>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBannerViewModelBannerList(android.databinding.ObservableField<java.util.List<com.selravo.buyadvice.data.response.TopResponse.Banner>> BannerViewModelBannerList, int fieldId) {
        // Only field id 0, the whole-value change an ObservableField reports, marks 0x1; returning
        // true lets the base class schedule the rebind.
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
        // Copying and zeroing the flags under the lock means a change that arrives mid-pass sets
        // fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.selravo.buyadvice.data.response.TopResponse.Banner> bannerViewModelBannerListGet = null;
        com.selravo.buyadvice.data.viewmodel.NewBannerVM bannerViewModel = this.bannerViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
                // read bannerViewModel.bannerList
                android.databinding.ObservableField<java.util.List<com.selravo.buyadvice.data.response.TopResponse.Banner>> bannerViewModelBannerList = null;
                if (bannerViewModel != null) {
                    bannerViewModelBannerList = bannerViewModel.bannerList;
                }
                // Re-registering on each pass moves the listener onto whichever bannerList the
                // current model holds, or drops it when there is none.
                updateRegistration(0, bannerViewModelBannerList);

                if (bannerViewModelBannerList != null) {
                    // read bannerViewModel.bannerList.get()
                    bannerViewModelBannerListGet = bannerViewModelBannerList.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.bindBannerList(this.banner, bannerViewModelBannerListGet);
        }
    }
}
