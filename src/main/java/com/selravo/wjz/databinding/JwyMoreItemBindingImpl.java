/*
 * Shows the title of a JwyMoreItemVM in a list item's tvTitle view and keeps it current.
 * setViewModel stores the model in the inherited jwyMoreItem field and raises bit 0x2. A change in
 * the model's title ObservableField reaches onFieldChange and raises bit 0x1, and invalidateAll
 * raises 0x4. executeBindings reads the flags under the lock, re-registers a listener on the
 * current title field in slot 0 and copies its value into tvTitle.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.buyadvice.data.viewmodel.JwyMoreItemVM;
import com.selravo.wjz.R;

public class JwyMoreItemBindingImpl extends JwyMoreItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        // Only views with ids but no expressions are listed. tvTitle in slot 1 is found by its
        // binding tag instead, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_more_data, 2);
        sViewsWithIds.put(R.id.ic_more_date, 3);
    }

    public JwyMoreItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private JwyMoreItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as localFieldCount because slot 0, the title field, is the only observable this
        // binding registers.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
            setViewModel((com.selravo.buyadvice.data.viewmodel.JwyMoreItemVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.selravo.buyadvice.data.viewmodel.JwyMoreItemVM ViewModel) {
        this.jwyMoreItem = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the title field registered in executeBindings; any other slot reports no
            // change.
            case 0:
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // fieldId 0 is the whole-value notification that ObservableField.set sends; other property
        // ids leave the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravo.buyadvice.data.viewmodel.JwyMoreItemVM viewmodel = this.jwyMoreItem;

        java.lang.String viewmodelTitleGet = null;
        android.databinding.ObservableField<java.lang.String> viewmodelTitle = null;

        // The mask 0x7 covers all three flags, so a new model, a new title value or a full
        // invalidation all re-read the title. For example, a title change alone gives flags 0x1,
        // and 0x1 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewmodel != null) {
                viewmodelTitle = viewmodel.title;
            }
            // Runs even when the title is null, because re-registering slot 0 drops the listener
            // on the previous model's field, so a replaced model's title no longer triggers
            // rebinds.
            updateRegistration(0, viewmodelTitle);


            if (viewmodelTitle != null) {
                viewmodelTitleGet = viewmodelTitle.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model or no title field, the value passed here is null.
            TextViewBindingAdapter.setText(this.tvTitle, viewmodelTitleGet);
        }
    }
}
