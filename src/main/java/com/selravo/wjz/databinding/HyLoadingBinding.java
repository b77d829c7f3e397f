/*
 * Shows the tips text of a HyLoadingVM in one TextView and keeps it current. Setters and
 * observable callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes those bits, re-reads the view model and writes the text. Bit 0x1 marks a tips change, 0x2
 * a new view model and 0x4 a full invalidation, and any of them leads to the same single text
 * update.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.buyadvice.data.viewmodel.HyLoadingVM;

public class HyLoadingBinding extends HyLoadingBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mRootLayout;
    // views
    @NonNull
    private final TextView tipsText;

    public HyLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views, the root at index 0 and the text at index 1; with no id
        // table, both are found through their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HyLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, slot 0, is used for the listener on the tips observable.
        super(bindingComponent, root, 1
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        // The tags only served to locate the views, so they are cleared once the references are
        // held.
        this.mRootLayout.setTag(null);
        this.tipsText = (TextView) bindings[1];
        this.tipsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 alone already forces every binding in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the callbacks use to set bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any other id returns false; a value that is not a HyLoadingVM fails with
            // ClassCastException at the cast.
            if (1 == variableId) {
                setHyLoadingVm((HyLoadingVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setHyLoadingVm(@Nullable HyLoadingVM hyLoadingVm) {
        this.hyLoadingVm = hyLoadingVm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells this binding's own listeners that variable 1 changed; the view itself is updated
        // only by the scheduled rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTips((android.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTips(android.databinding.ObservableField<String> Tips, int fieldId) {
        // Only fieldId 0, the id an ObservableField reports when its value is set, marks the text
        // dirty; other ids are ignored and return false.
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
            // Copy and clear in one locked step, so a change that arrives after this point sets
            // its bit again and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravo.buyadvice.data.viewmodel.HyLoadingVM hyLoadingVm = this.hyLoadingVm;
        android.databinding.ObservableField<java.lang.String> hyLoadingVmTips = null;
        java.lang.String hyLoadingVmTipsString = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (hyLoadingVm != null) {
                    // read hyLoadingVm.tips
                    hyLoadingVmTips = hyLoadingVm.tips;
                }
                // Moves the slot-0 listener onto the current tips field, or empties the slot when
                // the view model or its field is null, so a replaced view model no longer drives
                // the text.
                updateRegistration(0, hyLoadingVmTips);
                if (hyLoadingVmTips != null) {
                    // read hyLoadingVm.tips.get()
                    hyLoadingVmTipsString = hyLoadingVmTips.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or no tips field, the text is set from null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tipsText, hyLoadingVmTipsString);
        }
    }
}
