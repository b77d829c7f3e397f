/*
 * Binds one JwyItemVM to a list row showing a title, a tag text with its visibility, and a price.
 * Four observable fields own listener slots 0 to 3 and dirty bits 0x1 to 0x8. Setting the view
 * model adds 0x10, and invalidateAll sets 0x20. Each group in executeBindings tests its own bit
 * together with 0x30. The goods image is held as a reference only, and no binding here writes to
 * it.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.buyadvice.data.viewmodel.JwyItemVM;
import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;

public class JwyItemBinding extends JwyItemBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The goods image has no binding expression, so it is located by id at index 4 rather than
        // by a tag.
        sViewsWithIds.put(R.id.iv_jwy_goods, 4);
    }

    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mRootLayout;

    public JwyItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: the root at 0, the three text views at 1 to 3 and the image at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private JwyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots, one per observed JwyItemVM field; the views go to the base in
        // its parameter order, so the image is index 4, the price 3, the tag text 2 and the title
        // 1.
        super(bindingComponent, root, 4
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // The image is not listed here because it was found by id and keeps its tag.
        this.priceText.setTag(null);
        this.tagInfoText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask below, so on its own it rebinds all four outputs.
                mDirtyFlags = 0x20L;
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
            // Only id 1 is accepted; a value that is not a JwyItemVM makes the cast throw.
            if (1 == variableId) {
                setJwyItemVm((JwyItemVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setJwyItemVm(@Nullable JwyItemVM jwyItemVm) {
        this.jwyItemVm = jwyItemVm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies this binding's listeners of variable 1; the row's views change only on the
        // scheduled rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the indices passed to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((android.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeTagInfo((android.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangePrice((android.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeTagInfoVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(android.databinding.ObservableField<String> Title, int fieldId) {
        // Only fieldId 0, the whole-value change an observable reports, sets a bit; this holds for
        // all four handlers.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagInfo(android.databinding.ObservableField<String> TagInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrice(android.databinding.ObservableField<String> Price, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagInfoVisible(ObservableBoolean TagInfoVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Copy and clear under the lock, so a change that arrives mid-pass is kept for the
            // next pass.
            mDirtyFlags = 0;
        }
        boolean tagInfoVisibleViewDataBindingSafeUnboxTagInfoVisibleInt0 = false;
        JwyItemVM jwyItemVm = this.jwyItemVm;
        java.lang.String priceJwyItemVMPriceString = null;
        android.databinding.ObservableBoolean jwyItemVmTagInfoVisible = null;
        android.databinding.ObservableField<java.lang.String> jwyItemVmTagInfo = null;
        android.databinding.ObservableField<java.lang.String> jwyItemVmPrice = null;
        android.databinding.ObservableField<java.lang.String> jwyItemVmTitle = null;
        java.lang.String jwyItemVmTitleString = null;
        java.lang.String jwyItemVmTagInfoString = null;

        // 0x3f covers all six bits; with none set, nothing is read or written.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (jwyItemVm != null) {
                    // read jwyItemVm.title
                    jwyItemVmTitle = jwyItemVm.title;
                }
                // Re-pointing the slot drops the listener on a previous view model's field, or
                // clears it when the field is null.
                updateRegistration(0, jwyItemVmTitle);
                if (jwyItemVmTitle != null) {
                    // read jwyItemVm.title.get()
                    jwyItemVmTitleString = jwyItemVmTitle.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (jwyItemVm != null) {
                    // read jwyItemVm.tagInfo
                    jwyItemVmTagInfo = jwyItemVm.tagInfo;
                }
                updateRegistration(1, jwyItemVmTagInfo);
                if (jwyItemVmTagInfo != null) {
                    // read jwyItemVm.tagInfo.get()
                    jwyItemVmTagInfoString = jwyItemVmTagInfo.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (jwyItemVm != null) {
                    // read jwyItemVm.price
                    jwyItemVmPrice = jwyItemVm.price;
                }
                updateRegistration(2, jwyItemVmPrice);
                if (jwyItemVmPrice != null) {
                    // read jwyItemVm.price.get()
                    priceJwyItemVMPriceString = jwyItemVmPrice.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (jwyItemVm != null) {
                    // read jwyItemVm.tagInfoVisible
                    jwyItemVmTagInfoVisible = jwyItemVm.tagInfoVisible;
                }
                updateRegistration(3, jwyItemVmTagInfoVisible);

                // read jwyItemVm.tagInfoVisible.get(), unboxed
                tagInfoVisibleViewDataBindingSafeUnboxTagInfoVisibleInt0 = ViewDataBinding.safeUnbox(Boolean.valueOf(jwyItemVmTagInfoVisible != null ? jwyItemVmTagInfoVisible.get() : false));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, priceJwyItemVMPriceString);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tagInfoText, jwyItemVmTagInfoString);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // tagInfoText gets its text from bit 0x2 and its visibility from bit 0x8, so the two
            // can update in different passes.
            ViewBindingAdapters.setVisible(this.tagInfoText, tagInfoVisibleViewDataBindingSafeUnboxTagInfoVisibleInt0);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // With no view model or no title field, the title is set from null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, jwyItemVmTitleString);
        }
    }
}
