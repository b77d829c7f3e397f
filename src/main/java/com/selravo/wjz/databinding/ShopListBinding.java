/*
 * Keeps two EditTexts in step with an InputDialogVM: primaryEdit shows the model's name field and
 * secondaryEdit its price field. Four dirty bits drive the updates: 0x1 when the price field
 * fires, 0x2 when the name field fires, 0x4 when setViewModel swaps the model and 0x8 from
 * invalidateAll. executeBindings tests masks built from those bits, so a single field change
 * rebinds only that field, while a new model or a full invalidation refreshes both.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.shoplist.vm.InputDialogVM;

public class ShopListBinding extends ShopListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // The root takes slot 0 and the two EditTexts take slots 1 and 2 through their binding
        // tags. The five id-only views take slots 3 to 7, which gives the array size 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.rlTab, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
        sViewsWithIds.put(R.id.tvSaveShoplist, 6);
        sViewsWithIds.put(R.id.rlShow, 7);
    }

    public ShopListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ShopListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves observable slot 0 for price and slot 1 for name, as
        // registered in executeBindings.
        super(bindingComponent, root, 2
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (View) bindings[3]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[4]
                , (TabLayout) bindings[5]
                , (TextView) bindings[6]
        );
        this.primaryEdit.setTag(null);
        this.secondaryEdit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
            setViewModel((InputDialogVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable InputDialogVM ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the price field and slot 1 the name field, so whatever the handler names
        // say, a price change sets bit 0x1 and a name change sets 0x2.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPrimary((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelSecondary((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPrimary(android.databinding.ObservableField<java.lang.String> ViewModelPrimary, int fieldId) {
        // fieldId 0 is the whole-value notification that ObservableField.set sends; other property
        // ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecondary(android.databinding.ObservableField<java.lang.String> ViewModelSecondary, int fieldId) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InputDialogVM viewModel = this.viewModel;

        java.lang.String viewModelSecondaryGet = null;
        java.lang.String viewModelPrimaryGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelSecondary = null;
        android.databinding.ObservableField<java.lang.String> viewModelPrimary = null;

        // 0xf is all four bits, so this outer test skips work only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd combines 0x8, 0x4 and 0x1: a full invalidation, a new model or a price change.
            // For example, a price change alone gives 0x1, which passes here but fails the 0xe
            // test below, so the name is neither re-read nor rewritten.
            if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    viewModelSecondary = viewModel.price;
                }
                // Re-registering slot 0 moves the listener to the current model's price field; a
                // null model leaves slot 0 unregistered.
                updateRegistration(0, viewModelSecondary);


                if (viewModelSecondary != null) {
                    viewModelSecondaryGet = viewModelSecondary.get();
                }
            }
            // 0xe combines 0x8, 0x4 and 0x2: a full invalidation, a new model or a name change.
            if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    viewModelPrimary = viewModel.name;
                }
                updateRegistration(1, viewModelPrimary);


                if (viewModelPrimary != null) {
                    viewModelPrimaryGet = viewModelPrimary.get();
                }
            }
        }
        // The writes use the same masks as the reads, so each EditText is set only when its value
        // was just fetched and an unread local null is never written.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.primaryEdit, viewModelPrimaryGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.secondaryEdit, viewModelSecondaryGet);
        }
    }
}
