/*
 * Keeps the EditText's text in step with EditViewModel.deposit. Setting the view model, a change
 * of deposit and invalidateAll each set one bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits, re-registers a listener on the current deposit
 * field and writes its value into the EditText.
 */
package com.selravo.usercenter.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selravo.usercenter.ToggleFlags;
import com.selravo.usercenter.data.viewmodel.widgetvm.EditViewModel;

public class EditViewBindingImpl extends EditViewBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 deposit changed, 0x2 view model replaced, 0x4 full invalidation; the -1L start
     * value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public EditViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills two slots: index 0 the root LinearLayout, index 1 the EditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EditViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, which executeBindings uses for viewModel.deposit.
        super(bindingComponent, root, 1
            , (EditText) bindings[1]
            );
        this.editText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any earlier bits, since 0x4 alone already
                // makes executeBindings redo every step.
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
        // Only the variable id ToggleFlags.FLAG_ON is accepted; any other id returns false so the
        // caller knows nothing was bound.
        if (ToggleFlags.FLAG_ON == variableId) {
            setViewModel((EditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable EditViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ToggleFlags.FLAG_ON);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the deposit field registered in executeBindings.
                return onChangeDeposit((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeposit(ObservableField<String> Deposit, int fieldId) {
        // Only a field id equal to ToggleFlags.FLAG_OFF marks deposit dirty; any other id returns
        // false and causes no rebind.
        if (fieldId == ToggleFlags.FLAG_OFF) {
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
        // Bits are taken and cleared under the lock, so a change that arrives while binding sets
        // fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditViewModel ViewModel = viewModel;
        String stringValue = null;
        ObservableField<String> viewModelDeposit = null;

        // Any of the three bits redoes the whole read; e.g. after setViewModel(null), deposit
        // stays null, updateRegistration(0, null) drops the old listener and the EditText text is
        // set to null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.deposit
                    viewModelDeposit = ViewModel.deposit;
                }
                updateRegistration(0, viewModelDeposit);


                if (viewModelDeposit != null) {
                    // read viewModel.deposit.get()
                    stringValue = viewModelDeposit.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.editText, stringValue);
        }
    }
}
