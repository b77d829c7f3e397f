/*
 * Keeps a country-exchange row in step with its VCountryExchange. A call to setViewModel, or a
 * change in the model's currency text or selection flag, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose mask
 * they touch. Bits 0x1, 0x2 and 0x4 come from the currency field, the selection flag and the model
 * itself, and 0x8 comes from invalidateAll. Every read and write of mDirtyFlags happens under the
 * instance lock.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.model.view.VCountryExchange;

public class CountryExchangeBindingImpl extends CountryExchangeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    @NonNull
    private final RelativeLayout rootLayout;
    
    /**
     * Pending-change bits. The field starts with every bit set, but the constructor's
     * invalidateAll replaces that value with 0x8.
     */
    private long mDirtyFlags = -1L;
    public CountryExchangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 3 views from the inflated layout by their binding tags: slot 0 is the root
        // layout, slot 1 the currency text and slot 2 the selected label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds
        ));
    }
    private CountryExchangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 local observable slots: 0 for the currency field, 1 for the selection flag and
        // 2 for the model.
        super(bindingComponent, root, 3
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tags were only needed to locate these views, so they are cleared now that the fields
        // hold them.
        this.rootLayout.setTag(null);
        this.selectedLabel.setTag(null);
        this.currencyText.setTag(null);
        setRootTag(root);
        
        // Marks everything dirty so the first pass fills both views, even before any model is set.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls in both masks 0xd and 0xe, so the next pass refreshes both the
                // currency text and the label visibility.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id returns false, so the caller knows the
        // value was not applied.
        if (7 == variableId) {
            setViewModel((VCountryExchange) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }
    
    public void setViewModel(@Nullable VCountryExchange ViewModel) {
        // Moves slot 2 onto the new model, which drops the listener on the old one, so the new
        // model's own change notices arrive through onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls in both masks, so a new model refreshes both views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        // The bit is set before this call, so the scheduled pass sees it.
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration. Returning true means a
        // rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCurrencyContent((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeIsSelected((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((VCountryExchange) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCurrencyContent(ObservableField<String> CurrencyContent, int fieldId) {
        // fieldId 0 means the whole observable changed; notices for any other property id are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSelected(ObservableBoolean IsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(VCountryExchange ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the pending bits and clears them in one locked step, so a change arriving during
        // this pass sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String currencyContentGet = null;
        boolean isSelectedGet = false;
        ObservableBoolean isSelected = null;
        ObservableField<String> currencyContent = null;
        com.selravo.wjz.model.view.VCountryExchange viewModel = this.viewModel;
        int selectedLabelVISIBLEGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {


                // Mask 0xd is 0x1|0x4|0x8: the currency field, the model or a full refresh. For
                // example, a currency change alone (0x1) runs this block but not the visibility
                // block, because 0x1 & 0xe is 0.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.currencyContent
                            currencyContent = viewModel.currency_content;
                        }
                        // Re-points slot 0 at whatever field the current model holds. With a null
                        // model the slot is given null and the text becomes null.
                        updateRegistration(0, currencyContent);

                        if (currencyContent != null) {
                            // read viewModel.currencyContent.get()
                            currencyContentGet = currencyContent.get();
                        }
                }
                // Mask 0xe is 0x2|0x4|0x8: the selection flag, the model or a full refresh.
                if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isSelected
                            isSelected = viewModel.isSelected;
                        }
                        // Re-points slot 1 at the current model's selection flag, or at null when
                        // there is no model.
                        updateRegistration(1, isSelected);

                        if (isSelected != null) {
                            // read viewModel.isSelected.get()
                            isSelectedGet = isSelected.get();
                        }
                        // Bits 0x20 and 0x10 record which visibility branch was taken, but only in
                        // the local copy.
                        if((dirtyFlags & 0xeL) != 0) {
                            if(isSelectedGet) {
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                            }
                        }
                    // read isSelected.get() ? View.VISIBLE : View.GONE
                    selectedLabelVISIBLEGONE = (isSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // With no model or no flag, isSelectedGet stays false, so the label is set to GONE.
            this.selectedLabel.setVisibility(selectedLabelVISIBLEGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs under the same mask as the read above, so the text is written only when it may
            // have changed.
            TextViewBindingAdapter.setText(this.currencyText, currencyContentGet);
        }
    }

    /* flag mapping
        flag 0 (0x1L): currencyContent
        flag 1 (0x2L): isSelected
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): isSelected.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): isSelected.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
