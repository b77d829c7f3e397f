/*
 * Binds a custom rectangle layout to a CategoryItem: the item's observable color becomes the
 * image's background color, and its observable category name becomes the title text.
 * setImageViewModel and the two change handlers mark bits in mDirtyFlags under the instance lock.
 * executeBindings then takes and clears those bits, re-registers listeners on the current item's
 * observables, and updates only the views whose bits are set.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.home.binding.DataBindingAdapters;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.home.vm.item.CategoryItem;
import com.lanrovan.wjz.databinding.ObservableString;

public class CustomRectBinding extends CustomRectBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every view here is reached through binding tags, so no id lookup table is needed.
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 category name, 0x2 color, 0x4 a new item, 0x8 full invalidation. The value is all
     * ones until the constructor's invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final RelativeLayout rootLayout;

    public CustomRectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: 0 is the root layout, 1 the image and 2 the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CustomRectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observable slots: 0 for the category name and 1 for the color.
        super(bindingComponent, root, 2
                , (com.selravo.wjz.home.widget.CustomRectImageView) bindings[1]
                );
        this.image.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            setImageViewModel((CategoryItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 lies in both masks 0xd and 0xe, so a new item reapplies both the background color
     * and the title.
     */
    public void setImageViewModel(@Nullable CategoryItem imageViewModel) {
        this.imageViewModel = imageViewModel;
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
                return onTitleChanged((ObservableString) object, fieldId);
            case 1 :
                return onCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change to the whole value, marks the title dirty; other ids return false
     * and schedule nothing.
     */
    private boolean onTitleChanged(ObservableString ObservableString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCountChanged(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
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
        ObservableInt imageViewModelColorGet = null;
        // This stays 0 when the item or its color observable is null, and that 0 is what reaches
        // bindBackgroundColor.
        int imageViewModelColor = 0;
        com.lanrovan.wjz.databinding.ObservableString imageViewModelCategoryName = null;
        com.selravo.wjz.home.vm.item.CategoryItem imageViewModel = this.imageViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is the name bit 0x1 plus 0x4 and 0x8. For example, a color change alone sets
            // 0x2, which passes 0xe but not 0xd, so only the background is reapplied.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (imageViewModel != null) {
                        // read imageViewModel.categoryName
                        imageViewModelCategoryName = imageViewModel.categoryName;
                    }
                    updateRegistration(0, imageViewModelCategoryName);
            }
            if (((dirtyFlags & 0xeL) != 0)) {

                    if (imageViewModel != null) {
                        // read imageViewModel.color
                        imageViewModelColorGet = imageViewModel.color;
                    }
                    // Passing null here when there is no item removes the listener on the previous
                    // item's color.
                    updateRegistration(1, imageViewModelColorGet);


                    if (imageViewModelColorGet != null) {
                        // read imageViewModel.color.get()
                        imageViewModelColor = imageViewModelColorGet.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            DataBindingAdapters.bindBackgroundColor(this.image, imageViewModelColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            WidgetBindingAdapters.bindContent(this.titleText, imageViewModelCategoryName);
        }
    }
}
