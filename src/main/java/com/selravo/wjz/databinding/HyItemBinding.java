/*
 * Binds an HyVM to a CardView showing a title, price text, volume text and a tag whose text and
 * visibility come from separate observables. Five observables each own a dirty bit and a
 * registration slot of the same number. Bit 0x20 marks a new vm, and 0x40 marks a full
 * invalidation. Changes only set bits and request a rebind. executeBindings snapshots and clears
 * the bits, re-reads and re-registers the affected observables, and updates only the matching
 * views.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.buyadvice.data.viewmodel.HyVM;
import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;

public class HyItemBinding extends HyItemBindingBase  {

    @Nullable
    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final  SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ImageView is found by id and placed in slot 5, after the tagged views at slots 0 to
        // 4.
        sViewsWithIds.put(R.id.iv_goods, 5);
    }
    // views
    @NonNull
    private final CardView cardRoot;

    public HyItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: five tagged views plus the id-mapped image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HyItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching onFieldChange cases 0 to 4.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.cardRoot = (android.support.v7.widget.CardView) bindings[0];
        // Clears the tags mapBindings used to find each tagged view.
        this.cardRoot.setTag(null);
        this.tagInfoText.setTag(null);
        this.pricePropText.setTag(null);
        this.titleText.setTag(null);
        this.volumePropText.setTag(null);
        setRootTag(root);
        // Starts with everything dirty so the first pass fills all four text views and the tag
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is part of every mask in executeBindings, so this bit alone refreshes
                // all five bound values.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id other than 1 is reported back as not set.
        boolean variableSet = true;
        // variable id 1 is the vm variable
        if (1 == variableId) {
            setVm((HyVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable HyVM Vm) {
        // The field is written before bit 0x20 is set, so the rebind reads every observable from
        // the new vm.
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners on this binding that variable 1 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers match the slots used in executeBindings: 0 pricePropValue, 1 title, 2
        // tagInfo, 3 tagInfoVisible, 4 volumeProp. Each handler sets 1 shifted left by its slot.
        switch (localFieldId) {
            case 0 :
                return onChangePricePropValue((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTagInfo((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeTagInfoVisible((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeVolumeProp((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePricePropValue(ObservableField<String> Vm, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks the bit; the other handlers follow the same rule with their own
            // bits.
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTagInfo(ObservableField<String> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTagInfoVisible(ObservableField<Boolean> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVolumeProp(ObservableField<String> Vm, int fieldId) {
        switch (fieldId) {
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock keeps changes made during this pass for a later
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmPricePropValueGet = null;
        java.lang.String vmTitleGet = null;
        java.lang.String vmTagInfoGet = null;
        com.selravo.buyadvice.data.viewmodel.HyVM vm = this.vm;
        java.lang.String vmVolumePropGet = null;
        boolean vmTagInfoVisibleGet = false;

        // 0x7f spans the five observable bits plus vm (0x20) and all (0x40).
        if ((dirtyFlags & 0x7fL) != 0) {


                // Each block tests its own bit with 0x60. Example: a title change gives 0x2, which
                // meets only 0x62, so only title is re-read and only titleText is updated. A new
                // vm gives 0x20, which meets all five masks.
                if ((dirtyFlags & 0x61L) != 0) {
                        ObservableField<java.lang.String> vmPricePropValue = null;
                        if (vm != null) {
                            // read vm.pricePropValue
                            vmPricePropValue = vm.pricePropValue;
                        }
                        // Moves slot 0's listener to the current vm.pricePropValue, so a replaced
                        // vm or observable no longer triggers this binding.
                        updateRegistration(0, vmPricePropValue);

                        if (vmPricePropValue != null) {
                            // read vm.pricePropValue.get()
                            vmPricePropValueGet = vmPricePropValue.get();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {
                        ObservableField<java.lang.String> vmTitle = null;
                        if (vm != null) {
                            // read vm.title
                            vmTitle = vm.title;
                        }
                        updateRegistration(1, vmTitle);

                        if (vmTitle != null) {
                            // read vm.title.get()
                            vmTitleGet = vmTitle.get();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        ObservableField<java.lang.String> vmTagInfo = null;
                        if (vm != null) {
                            // read vm.tagInfo
                            vmTagInfo = vm.tagInfo;
                        }
                        updateRegistration(2, vmTagInfo);

                        if (vmTagInfo != null) {
                            // read vm.tagInfo.get()
                            vmTagInfoGet = vmTagInfo.get();
                        }
                }
                // The Boolean held by tagInfoVisible may be null as well as the observable itself;
                // both end up as a primitive value below.
                if ((dirtyFlags & 0x68L) != 0) {
                        ObservableField<java.lang.Boolean> vmTagInfoVisible = null;
                        if (vm != null) {
                            // read vm.tagInfoVisible
                            vmTagInfoVisible = vm.tagInfoVisible;
                        }
                        updateRegistration(3, vmTagInfoVisible);

                        // read vm.tagInfoVisible.get(), null counts as false
                        vmTagInfoVisibleGet = ViewDataBinding.safeUnbox(vmTagInfoVisible != null ? vmTagInfoVisible.get() : null);
                }
                if ((dirtyFlags & 0x70L) != 0) {
                        ObservableField<java.lang.String> vmVolumeProp = null;
                        if (vm != null) {
                            // read vm.volumeProp
                            vmVolumeProp = vm.volumeProp;
                        }
                        updateRegistration(4, vmVolumeProp);

                        if (vmVolumeProp != null) {
                            // read vm.volumeProp.get()
                            vmVolumePropGet = vmVolumeProp.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x64L) != 0) {

            // Text and visibility of tagInfoText use different masks, so a visibility change
            // leaves the text as it was.
            TextViewBindingAdapter.setText(this.tagInfoText, vmTagInfoGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            ViewBindingAdapters.setVisible(this.tagInfoText, vmTagInfoVisibleGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // A null vm, observable or value leaves the string null, and it is passed to setText
            // as is.
            TextViewBindingAdapter.setText(this.pricePropText, vmPricePropValueGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, vmTitleGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.volumePropText, vmVolumePropGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.pricePropValue
        flag 1 (0x2L): vm.title
        flag 2 (0x4L): vm.tagInfo
        flag 3 (0x8L): vm.tagInfoVisible
        flag 4 (0x10L): vm.volumeProp
        flag 5 (0x20L): vm
        flag 6 (0x40L): all, set by invalidateAll
    flag mapping end*/
}
