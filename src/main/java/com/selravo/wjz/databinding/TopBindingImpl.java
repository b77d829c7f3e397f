/*
 * Keeps a search-hint TextView in step with the searchHint observable of a TopVM. Setting the
 * model sets bit 1 of mDirtyFlags, a change of the registered observable sets bit 0, and
 * invalidateAll sets bit 2; each of these requests a rebind. executeBindings then re-reads the
 * hint, moves its change listener to the current observable and writes the text. Because every
 * read and write uses the mask 0x7, any one bit refreshes the whole view.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.buyadvice.data.viewmodel.TopVM;

public class TopBindingImpl extends TopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are located by id alone; both views come from slots 0 and 1 of the bindings
        // array.
        sViewsWithIds = null;
    }

    public TopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0 in updateRegistration, reserved for searchHint.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.layoutRoot.setTag(null);
        this.tvSearchHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            setTopVM((TopVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is allowed: the next pass unregisters slot 0 and sets the hint text to null.
     */
    public void setTopVM(@Nullable TopVM TopVM) {
        this.top = TopVM;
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
                return onChangeSearchHint((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole value, sets bit 0; returning true tells the base class
     * that a rebind is needed.
     */
    private boolean onChangeSearchHint(ObservableField<String> SearchHint, int fieldId) {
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
        String topVMSearchHintAndroidDatabindingObservableString = null;
        TopVM topVM = this.top;
        ObservableField<String> topVMSearchHint = null;

        // Example: a new model gives flags 0x2, and 0x2 & 0x7 is nonzero. The hint is therefore
        // re-read from the new model, the listener moves from the old observable to the new one,
        // and the text is rewritten.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (topVM != null) {
                        // read topVM.searchHint
                        topVMSearchHint = topVM.searchHint;
                    }
                    updateRegistration(0, topVMSearchHint);

                    if (topVMSearchHint != null) {
                        // read topVM.searchHint.get()
                        topVMSearchHintAndroidDatabindingObservableString = topVMSearchHint.get();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.tvSearchHint, topVMSearchHintAndroidDatabindingObservableString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topVM.searchHint
        flag 1 (0x2L): topVM
        flag 2 (0x4L): null
    flag mapping end*/
}
