/*
 * Shows a budget result as an icon and a label, both chosen by one observable boolean, while a
 * second observable boolean sets the root's visibility. In dirtyFlags, 0x1 is slot 0 (checked),
 * 0x2 is slot 1 (visible), 0x4 marks a new budgetResult and 0x8 a full invalidate. The setter and
 * the field callbacks only set bits and request a rebind. executeBindings copies and clears the
 * word, rereads the affected fields and updates the views. Every access to the word is under the
 * instance lock.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.BR;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.vm.BooleanStateVM;

public class BudgetResultBindingImpl extends BudgetResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all three views are found through their binding tags at indexes 0 to 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout resultRoot;
    @NonNull
    private final ImageView resultIcon;
    @NonNull
    private final TextView resultText;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8.
     */
    private long dirtyFlags = -1L;

    public BudgetResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BudgetResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two registration slots, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2

        );
        this.resultRoot = (RelativeLayout) bindings[0];
        this.resultRoot.setTag(null);
        this.resultIcon = (ImageView) bindings[1];
        this.resultIcon.setTag(null);
        this.resultText = (TextView) bindings[2];
        this.resultText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both 0xd and 0xe, so this one bit rebinds the result and the visibility.
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setBudgetResult((BooleanStateVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBudgetResult(@Nullable BooleanStateVM budgetResult) {
        // The model is stored before 0x4 is set, so the next pass reads it.
        this.budgetResult = budgetResult;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmSuccess((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeVmVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmSuccess(ObservableBoolean VmSuccess, int fieldId) {
        // Only BR._all counts. For example, a flip of checked sets 0x1: 0x1 & 0xd is nonzero but
        // 0x1 & 0xe is zero, so the icon and text rebind and the visibility is left alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmVisible(ObservableBoolean VmVisible, int fieldId) {
        // A flip of visible sets 0x2, which rebinds only the visibility of resultRoot; the label
        // string is not looked up again.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock lets changes made during this pass set fresh bits
            // for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        BooleanStateVM budgetResult = this.budgetResult;
        boolean budgetResultVisibleGet = false;
        ObservableBoolean budgetResultVisible = null;
        String resultTextString = null;
        Drawable resultIconDrawable = null;

        if ((dirtyFlags & (0xfL)) != 0) {

            // 0xd = 0x8 | 0x4 | 0x1, so this block runs on a full invalidate, a new model or a
            // change of checked.
            if ((dirtyFlags & (0xdL)) != 0) {
                ObservableBoolean budgetResultSuccess = null;
                // read budgetResult.success
                if (budgetResult != null) {
                    budgetResultSuccess = budgetResult.checked;
                }
                // Moves slot 0 to the current field, or clears it when there is none, so only the
                // bound model's changes arrive.
                updateRegistration(0, budgetResultSuccess);

                boolean budgetResultSuccessGet = false;
                // With no model or a null field the value stays false, which picks the failure
                // label and the warning icon.
                if (budgetResultSuccess != null) {
                    budgetResultSuccessGet = budgetResultSuccess.get();
                }

                if ((dirtyFlags & (0xdL)) != 0) {
                    if (budgetResultSuccessGet) {
                        dirtyFlags |= 0x20L | 0x80L;
                    } else {
                        dirtyFlags |= 0x10L | 0x40L;
                    }
                }

                // read budgetResult.success.get() ? success label : failure label
                resultTextString = resultText.getResources().getString(budgetResultSuccessGet
                        ? R.string.label_budget_result_success : R.string.label_budget_result_failure);
                // read budgetResult.success.get() ? normal icon : warning icon
                resultIconDrawable = getDrawableFromResource(resultIcon, budgetResultSuccessGet
                        ? R.drawable.ic_budget_result_normal : R.drawable.ic_budget_result_warning);
            }
            // 0xe = 0x8 | 0x4 | 0x2, so this block covers the visible field.
            if ((dirtyFlags & (0xeL)) != 0) {
                // read budgetResult.visible
                if (budgetResult != null) {
                    budgetResultVisible = budgetResult.visible;
                }
                updateRegistration(1, budgetResultVisible);

                // With no model or field, false is passed to setVisible for the root.
                if (budgetResultVisible != null) {
                    budgetResultVisibleGet = budgetResultVisible.get();
                }
            }
        }
        if ((dirtyFlags & (0xeL)) != 0) {
            ViewBindingAdapters.setVisible(this.resultRoot, budgetResultVisibleGet);
        }
        if ((dirtyFlags & (0xdL)) != 0) {
            // The icon and the text are set under the same mask, so both always reflect the same
            // outcome.
            ImageViewBindingAdapter.setImageDrawable(this.resultIcon, resultIconDrawable);
            TextViewBindingAdapter.setText(this.resultText, resultTextString);
        }
    }
}
