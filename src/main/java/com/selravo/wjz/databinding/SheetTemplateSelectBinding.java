/*
 * Shows a sheet template's name and shows selectedIcon only while the template's ObservableBoolean
 * isSelected is true. setTemplete and the two change handlers set dirty bits and request a rebind.
 * executeBindings moves the isSelected listener to the current template and updates only the views
 * whose inputs changed.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.model.view.VSheetTemplete;

public class SheetTemplateSelectBinding extends SheetTemplateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_cover, 3);
    }

    /**
     * Bits: 0x1 means isSelected changed, 0x2 means the template was set or changed, and 0x4 means
     * a full invalidate.
     */
    private long dirtyFlags = -1;

    public SheetTemplateSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the TintRelativeLayout root, 1 the name text, 2 the selected icon and 3
        // the cover image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SheetTemplateSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (com.selravo.wjz.ui.tint.TintRelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        this.selectedIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 10 is this layout's only variable; other ids return false.
        if (10 == variableId) {
            setTemplete((VSheetTemplete) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTemplete(@Nullable VSheetTemplete Templete) {
        // Moves the slot 1 listener from the old template to the new one before storing it; a null
        // template only removes it.
        updateRegistration(1, Templete);
        this.templete = Templete;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsSelected((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeTemplete((VSheetTemplete) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsSelected(ObservableBoolean IsSelected, int fieldId) {
        // Only a whole-value notification (fieldId 0, sent when the ObservableBoolean is set) sets
        // the bit; onChangeTemplete applies the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTemplete(VSheetTemplete Templete, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VSheetTemplete templete = this.templete;
        // Any of the three bits means the selection may have changed, so visibility is recomputed
        // on every pass that has work.
        long selectedOrTempleteDirty = dirtyFlags & 0x7L;
        java.lang.String templeteName = null;
        int selectedIconVisibility = 0;

        if (selectedOrTempleteDirty != 0) {
            ObservableBoolean templeteIsSelected = null;
            if (templete != null) {
                // read templete.isSelected
                templeteIsSelected = templete.isSelected;
            }
            // Keeps slot 0 on the current template's isSelected, so toggling it later calls
            // onChangeIsSelected; with no template or no flag, the listener is dropped.
            updateRegistration(0, templeteIsSelected);

            boolean isSelectedGet = false;
            if (templeteIsSelected != null) {
                // read templete.isSelected.get()
                isSelectedGet = templeteIsSelected.get();
            }
            if (selectedOrTempleteDirty != 0) {
                if (isSelectedGet) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // VISIBLE when selected, GONE otherwise
            if (!isSelectedGet) {
                // 8 is View.GONE and the default 0 is View.VISIBLE; a null template or flag counts
                // as not selected, so the icon is hidden.
                selectedIconVisibility = 8;
            }
            // The name depends only on the template, not the flag: toggling isSelected alone gives
            // 0x1, and 0x1 & 0x6 is 0, so the name is neither reread nor rewritten.
            if ((dirtyFlags & 0x6L) != 0 && templete != null) {
                // read templete.getName()
                templeteName = templete.getName();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.selectedIcon.setVisibility(selectedIconVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, templeteName);
        }
    }
}
