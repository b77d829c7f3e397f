/*
 * Binds a CatalogItemVM to one TextView inside a RelativeLayout root. The text follows
 * vm.catalogName, and the background and text color follow vm.selected. Setters and observable
 * callbacks only set bits in mDirtyFlags under a lock and ask for a rebind. executeBindings later
 * takes and clears those bits, re-registers on the observables it reads, and updates only the view
 * properties whose bits were set. The vm bit and the invalidateAll bit are part of both masks, so
 * replacing the vm or invalidating refreshes everything.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.selravo.buyadvice.data.viewmodel.CatalogItemVM;
import com.selravo.wjz.R;

public class CatalogItemBinding extends CatalogItemBaseBinding {

    @Nullable
    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final  SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public CatalogItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the root layout and slot 1 the TextView;
        // no included layouts or id-mapped views are involved, since both statics are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CatalogItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching ids 0 and 1 handled in onFieldChange;
        // slot 1 becomes the inherited textView field.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags mapBindings used to locate these views.
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every bound property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: bit 0x8 alone is enough, because both the 0xd and
                // 0xe masks in executeBindings include it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id, so the caller can tell the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // variable id 1 is the vm variable
        if (1 == variableId) {
            setVm((CatalogItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable CatalogItemVM Vm) {
        // The field is written before the flag is set, so the coming rebind reads the new vm.
        this.catalogItem = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners on this binding that variable id 1 changed; requestRebind then schedules
        // executeBindings rather than running it here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 for
        // vm.selected, 1 for vm.catalogName. A true result tells the base class a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSelected((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmCatalogName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSelected(ObservableBoolean Vm, int fieldId) {
        switch (fieldId) {
            // Only a whole-value change (BR._all) marks the flag; any other field id returns false
            // and changes nothing.
            case com.selravo.wjz.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmCatalogName(ObservableField<String> Vm, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCatalogNameGet = null;
        com.selravo.buyadvice.data.viewmodel.CatalogItemVM vm = catalogItem;
        boolean vmSelectedGet = false;
        Drawable vmSelectedBackground = null;
        android.databinding.ObservableBoolean vmSelected = null;
        ObservableField<java.lang.String> vmCatalogName = null;
        int vmSelectedTextColor = 0;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is selected, vm and all (0x1 | 0x4 | 0x8); a change to catalogName alone
                // (0x2) skips this block.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.selected
                            vmSelected = vm.selected;
                        }
                        // Moves slot 0's listener onto the current vm.selected, so a replaced vm
                        // or observable stops driving this binding.
                        updateRegistration(0, vmSelected);

                        if (vmSelected != null) {
                            // read vm.selected.get()
                            vmSelectedGet = vmSelected.get();
                        }
                        // With a null vm or observable the value stays false, which picks the
                        // second drawable and second color below; true picks the first of each.
                        vmSelectedGet = ViewDataBinding.safeUnbox(Boolean.valueOf(vmSelectedGet));
                        // marks which branch of vm.selected.get() the values below take
                        if ((dirtyFlags & 0xdL) != 0) {
                            if (vmSelectedGet) {
                                dirtyFlags |= 0x20L | 0x80L;
                            } else {
                                dirtyFlags |= 0x10L | 0x40L;
                            }
                        }


                        // read vm.selected.get() ? @drawable/buyadvice_shape_color_ff5a5b_alpha_25_round_corner_8dp : @drawable/buyadvice_shape_color_f8f8f8_round_corner_8dp
                        vmSelectedBackground = vmSelectedGet ? getDrawableFromResource(textView, R.drawable.buyadvice_shape_color_ff5a5b_alpha_25_round_corner_8dp) : getDrawableFromResource(textView, R.drawable.buyadvice_shape_color_f8f8f8_round_corner_8dp);
                        // read vm.selected.get() ? @color/color_ff5a5b : @color/color_999999
                        vmSelectedTextColor = vmSelectedGet ? getColorFromResource(textView, R.color.color_ff5a5b) : getColorFromResource(textView, R.color.color_999999);
                }


                // 0xe is catalogName, vm and all (0x2 | 0x4 | 0x8).
                if ((dirtyFlags & 0xeL) != 0) {

                        if (vm != null) {
                            // read vm.catalogName
                            vmCatalogName = vm.catalogName;
                        }
                        updateRegistration(1, vmCatalogName);

                        if (vmCatalogName != null) {
                            // read vm.catalogName.get()
                            vmCatalogNameGet = vmCatalogName.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Background and text color are applied together because both come from the same
            // selected value, resolved against textView's resources above.
            ViewBindingAdapter.setBackground(this.textView, vmSelectedBackground);
            this.textView.setTextColor(vmSelectedTextColor);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null vm, observable or value leaves vmCatalogNameGet null, and it is passed on as
            // is.
            TextViewBindingAdapter.setText(this.textView, vmCatalogNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.selected
        flag 1 (0x2L): vm.catalogName
        flag 2 (0x4L): vm
        flag 3 (0x8L): all, set by invalidateAll
        flags 4-7 (0x10L-0x80L): branch of vm.selected.get()
    flag mapping end*/
}
