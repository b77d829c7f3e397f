/*
 * Keeps a month comparison row's four TextViews in step with four ObservableField<String> values
 * of a VMonthCompareItem. setItem and the field listeners only set bits in dirtyFlags and request
 * a rebind. executeBindings then reads just the fields whose bits are set, moves each listener to
 * the field object the item now holds, and writes the texts. A null item or a null field leaves
 * the matching text set to null.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.model.view.VMonthCompareItem;

public class MonthCompareItemViewBinding extends MonthCompareItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bits follow the slot numbers used in onFieldChange: 0x1 income, 0x2 surplus, 0x4 cash, 0x8
     * item, 0x10 month, plus 0x20 for a full invalidate.
     */
    private long dirtyFlags = -1;

    public MonthCompareItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MonthCompareItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots; in bindings, [0] is the root LinearLayout, [1] month, [2]
        // surplus, [3] income and [4] cash.
        super(bindingComponent, root, 5
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.incomeText.setTag(null);
        this.surplusText.setTag(null);
        this.cashText.setTag(null);
        this.monthText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 appears in every mask executeBindings tests, so all four texts are rewritten.
            dirtyFlags = 0x20L;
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
        // Id 7 is this layout's only variable; other ids return false.
        if (7 == variableId) {
            setItem((VMonthCompareItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable VMonthCompareItem Item) {
        // Registering on slot 3 before storing makes the old item stop notifying this binding and
        // the new one start; a null item just drops the listener.
        updateRegistration(3, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by slot to set the matching dirty bit; returning true tells the base class a
        // rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeTxtIncome((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeTxtSurplus((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeTxtCash((android.databinding.ObservableField<String>) object, fieldId);
            case 3:
                return onChangeItem((VMonthCompareItem) object, fieldId);
            case 4:
                return onChangeTxtMonth((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTxtIncome(android.databinding.ObservableField<String> TxtIncome, int fieldId) {
        // Only a whole-value notification (fieldId 0, which ObservableField.set sends) sets the
        // bit, and any other property id is ignored; the handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTxtSurplus(android.databinding.ObservableField<String> TxtSurplus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTxtCash(android.databinding.ObservableField<String> TxtCash, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItem(VMonthCompareItem Item, int fieldId) {
        // Because the item bit 0x8 is in every text mask, a whole-item change recomputes all four
        // texts.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTxtMonth(android.databinding.ObservableField<String> TxtMonth, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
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
            // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
            // pass.
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableField<String> uiMemoryItemTxtIncomeGet = null;
        java.lang.String uiMemoryItemTxtSurplusGet = null;
        android.databinding.ObservableField<String> uiMemoryItemTxtCash = null;
        java.lang.String uiMemoryItemTxtIncomeA = null;
        VMonthCompareItem item = this.item;
        java.lang.String uiMemoryItemTxtCashGet = null;
        android.databinding.ObservableField<String> uiMemoryItemTxtMonth = null;
        java.lang.String uiMemoryItemTxtMonthGet = null;
        android.databinding.ObservableField<String> uiMemoryItemTxtSurplus = null;

        // 0x3f covers all six bits, so any pending change enters this block.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x29 means invalidate, item or income. For example, a change to txt_income alone
            // gives 0x1: 0x1 & 0x29 is nonzero, while 0x1 & 0x2a, 0x2c and 0x38 are all zero, so
            // only the income text is touched.
            if ((dirtyFlags & 0x29L) != 0) {
                if (item != null) {
                    // read item.txt_income
                    uiMemoryItemTxtIncomeGet = item.txt_income;
                }
                // Points slot 0 at the txt_income object the item holds now, or at nothing when
                // the item or field is null, so later set calls on it reach onChangeTxtIncome.
                updateRegistration(0, uiMemoryItemTxtIncomeGet);

                if (uiMemoryItemTxtIncomeGet != null) {
                    // read item.txt_income.get()
                    uiMemoryItemTxtIncomeA = uiMemoryItemTxtIncomeGet.get();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                if (item != null) {
                    // read item.txt_surplus
                    uiMemoryItemTxtSurplus = item.txt_surplus;
                }
                updateRegistration(1, uiMemoryItemTxtSurplus);

                if (uiMemoryItemTxtSurplus != null) {
                    // read item.txt_surplus.get()
                    uiMemoryItemTxtSurplusGet = uiMemoryItemTxtSurplus.get();
                }
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                if (item != null) {
                    // read item.txt_cash
                    uiMemoryItemTxtCash = item.txt_cash;
                }
                updateRegistration(2, uiMemoryItemTxtCash);

                if (uiMemoryItemTxtCash != null) {
                    // read item.txt_cash.get()
                    uiMemoryItemTxtCashGet = uiMemoryItemTxtCash.get();
                }
            }
            // 0x38 means invalidate, item or month (slot 4, bit 0x10).
            if ((dirtyFlags & 0x38L) != 0) {
                if (item != null) {
                    // read item.txt_month
                    uiMemoryItemTxtMonth = item.txt_month;
                }
                updateRegistration(4, uiMemoryItemTxtMonth);

                if (uiMemoryItemTxtMonth != null) {
                    // read item.txt_month.get()
                    uiMemoryItemTxtMonthGet = uiMemoryItemTxtMonth.get();
                }
            }

        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Writes use the same masks as the reads, so a text is written only when its inputs
            // may have changed; a null value shows as empty.
            TextViewBindingAdapter.setText(this.incomeText, uiMemoryItemTxtIncomeA);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            TextViewBindingAdapter.setText(this.surplusText, uiMemoryItemTxtSurplusGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            TextViewBindingAdapter.setText(this.cashText, uiMemoryItemTxtCashGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.monthText, uiMemoryItemTxtMonthGet);
        }
    }
}
