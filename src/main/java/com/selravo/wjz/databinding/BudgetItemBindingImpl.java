/*
 * Keeps a budget item row in sync with a BudgetItemVM in both directions. Setting the model, or a
 * change in one of its observable fields, sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock. It reads only the model values
 * whose masks meet them, re-registers observers on the fields it read, and pushes the values into
 * the views. Four InverseBindingListener fields carry text, focus and visibility from the views
 * back into the model; they are attached once, on the pass that carries the invalidate-all bit
 * 0x80.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.selravo.buyadvice.databinding.ViewBindingAdapters;
import com.selravo.wjz.R;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.budget.vm.BudgetItemVM;
import com.lanrovan.wjz.databinding.ObservableString;

public class BudgetItemBindingImpl extends BudgetItemBinding  {

    /**
     * There are no included layouts. Only ly_category_icon is located by id, at index 5 of the
     * bindings array; the other bound views are found through their layout tags.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ly_category_icon, 5);
    }

    /**
     * The view at bindings[3] is kept here. It gets the last-month expense text, is the visibility
     * source read by fixedBudgetListener, and is the target of setVisible.
     */
    @NonNull
    private final android.widget.TextView hintView;

    public BudgetItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Reads the text content of titleEdit and stores it as the model's amountText, replacing the
     * object that slot 1 watches. The replacement sets no dirty bit, so slot 1 moves to the new
     * object only on a later pass whose bits meet 0xc2.
     */
    private InverseBindingListener budgetTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString callbackArg_0 = WidgetBindingAdapters.getContent((TextView) titleEdit);
            BudgetItemVM budgetItem = mBudgetItem;

            // With no model the value is dropped. The listener is attached on the first pass,
            // which can run before setBudgetItemVM is ever called.
            if ((budgetItem != null)) {
                budgetItem.amountText = callbackArg_0;
            }
        }
    };
    /**
     * Copies titleEdit's focus state into budgetItem.focused. When the value changes, slot 3 is
     * notified and sets bit 0x8, so the next pass calls bindFocused with that same value.
     */
    private InverseBindingListener budgetCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = WidgetBindingAdapters.getFocused(titleEdit);
            BudgetItemVM budgetItem = mBudgetItem;

            if ((budgetItem != null)) {
                ObservableBoolean flag = budgetItem.focused;

                // A null model or a null focused field makes the write a no-op.
                if ((flag != null)) {
                    flag.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies hintView's visibility, as read by CustomBindingAdapters.getVisible, into
     * budgetItem.editable. A change there sets bit 0x20, and the next pass feeds the value back to
     * ViewBindingAdapters.setVisible on the same view.
     */
    private InverseBindingListener fixedBudgetListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = CustomBindingAdapters.getVisible(hintView);
            BudgetItemVM budgetItem = mBudgetItem;

            if ((budgetItem != null)) {
                ObservableBoolean editable = budgetItem.editable;

                if ((editable != null)) {
                    editable.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Stores amountView's text content as budgetItem.name. This is the object slot 4 watches and
     * that bindContent fills back in under mask 0xd0.
     */
    private InverseBindingListener remarkListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString callbackArg_0 = WidgetBindingAdapters.getContent(amountView);
            BudgetItemVM budgetItem = mBudgetItem;

            if ((budgetItem != null)) {
                budgetItem.name = callbackArg_0;
            }
        }
    };
    private BudgetItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the five views it exposes as fields. The count of 6 observable
        // slots matches onFieldChange cases 0 to 5.
        super(bindingComponent, root, 6
            , (com.selravo.wjz.budget.widget.AutoFocusEditText) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.selravo.wjz.budget.widget.CustomBudgetItemLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to locate each view; the root instead gets the
        // binding's own tag through setRootTag.
        this.titleEdit.setTag(null);
        this.iconView.setTag(null);
        this.itemLayout.setTag(null);
        this.hintView = (android.widget.TextView) bindings[3];
        this.hintView.setTag(null);
        this.amountView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which also attaches the inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any earlier bits and the all-ones start value are dropped.
        // Every mask tested in executeBindings includes 0x80, so this pass runs every block
        // anyway.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the all-ones start value, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 sets the model; any other id returns false and changes nothing.
        if (1 == variableId) {
            setBudgetItemVM((BudgetItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without observing it; observers are attached per field in executeBindings.
     * Bit 0x40 is in every field mask, so the next pass re-reads all six fields. It re-registers
     * each slot, or clears it when the model or field is null.
     */
    public void setBudgetItemVM(@Nullable BudgetItemVM BudgetItemVM) {
        this.mBudgetItem = BudgetItemVM;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Announces that property 1, the model variable, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings. Case 0 is
     * totalCashText, 1 amountText, 2 icon, 3 focused, 4 name and 5 editable. Returning true asks
     * for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((ObservableString) object, fieldId);
            case 1 :
                return onChangeVmNote((ObservableString) object, fieldId);
            case 2 :
                return onChangeVmAmount((ObservableInt) object, fieldId);
            case 3 :
                return onChangeVmFlag((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVmRemark((ObservableString) object, fieldId);
            case 5 :
                return onChangeVmEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the slot dirty; any other id returns false and triggers no rebind. Each
     * helper below repeats this pattern with its own bit, from 0x1 for slot 0 up to 0x20 for slot
     * 5.
     */
    private boolean onChangeVmTitle(ObservableString VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNote(ObservableString VmNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAmount(ObservableInt VmAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFlag(ObservableBoolean VmFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRemark(ObservableString VmRemark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnabled(ObservableBoolean VmEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking and clearing the bits together under the lock means a change arriving while views are
     * updated sets a fresh bit. That change gets its own pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null, false or 0, and that is what the views receive when the model
        // or a field is null.
        java.lang.String budgetItemLastMonthExpenseText = null;
        boolean budgetItemIsCatelog = false;
        java.lang.String budgetItemVmTitleGet = null;
        com.lanrovan.wjz.databinding.ObservableString budgetItemAmountText = null;
        boolean budgetItemFocusedVmFlagGet = false;
        android.databinding.ObservableBoolean budgetItemVmTitle = null;
        android.databinding.ObservableBoolean budgetItemEditable = null;
        boolean budgetItemEditableVmFlagGet = false;
        android.databinding.ObservableInt budgetItemIcon = null;
        int budgetItemIconVmIconId = 0;
        com.lanrovan.wjz.databinding.ObservableString budgetItemName = null;
        BudgetItemVM budgetItem = mBudgetItem;
        com.lanrovan.wjz.databinding.ObservableString budgetItemTotalCashText = null;

        // 0xff covers the six field bits plus the model and invalidate-all bits; with none of them
        // set, nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


                // Example: totalCashText notifying sets 0x1. Of the blocks that follow, 0x1 meets
                // only 0xc1, so only this read and the hint text setter near the end run,
                // re-reading getLastMonthExpenseText.
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (budgetItem != null) {
                            // read budgetItem.totalCashText
                            budgetItemTotalCashText = budgetItem.totalCashText;
                        }
                        // Registration runs even with a null value, so slot 0 always follows the
                        // current model field.
                        updateRegistration(0, budgetItemTotalCashText);


                        // getLastMonthExpenseText receives the field object itself, not its text.
                        if (budgetItem != null) {
                            // read budgetItem.getLastMonthExpenseText(budgetItem.totalCashText)
                            budgetItemLastMonthExpenseText = budgetItem.getLastMonthExpenseText(budgetItemTotalCashText);
                        }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                        if (budgetItem != null) {
                            // read budgetItem.amountText
                            budgetItemAmountText = budgetItem.amountText;
                        }
                        updateRegistration(1, budgetItemAmountText);
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                        if (budgetItem != null) {
                            // read budgetItem.icon
                            budgetItemIcon = budgetItem.icon;
                        }
                        updateRegistration(2, budgetItemIcon);


                        if (budgetItemIcon != null) {
                            // read budgetItem.icon.get()
                            budgetItemIconVmIconId = budgetItemIcon.get();
                        }
                }
                // isCatelog() is not observable. The titleEdit hint is recomputed only when the
                // model is set or everything is invalidated, choosing hint_input_budget when it
                // returns true.
                if ((dirtyFlags & 0xc0L) != 0) {

                        if (budgetItem != null) {
                            // read budgetItem.isCatelog()
                            budgetItemIsCatelog = budgetItem.isCatelog();
                        }
                    if((dirtyFlags & 0xc0L) != 0) {
                        if(budgetItemIsCatelog) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read budgetItem.isCatelog() ? hint_input_budget : hint_input_total_budget
                        budgetItemVmTitleGet = ((budgetItemIsCatelog) ? (titleEdit.getResources().getString(R.string.hint_input_budget)) : (titleEdit.getResources().getString(R.string.hint_input_total_budget)));
                }
                // Reads budgetItem.focused into budgetItemVmTitle; slot 3 watches it, and a null
                // field yields false.
                if ((dirtyFlags & 0xc8L) != 0) {
                        if (budgetItem != null) {
                            // read budgetItem.focused
                            budgetItemVmTitle = budgetItem.focused;
                        }
                        updateRegistration(3, budgetItemVmTitle);


                        if (budgetItemVmTitle != null) {
                            // read budgetItem.focused.get()
                            budgetItemFocusedVmFlagGet = budgetItemVmTitle.get();
                        }
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                        if (budgetItem != null) {
                            // read budgetItem.name
                            budgetItemName = budgetItem.name;
                        }
                        updateRegistration(4, budgetItemName);
                }
                // budgetItem.editable drives hintView's visibility below; a null model or field
                // gives false.
                if ((dirtyFlags & 0xe0L) != 0) {
                        if (budgetItem != null) {
                            // read budgetItem.editable
                            budgetItemEditable = budgetItem.editable;
                        }
                        updateRegistration(5, budgetItemEditable);


                        if (budgetItemEditable != null) {
                            // read budgetItem.editable.get()
                            budgetItemEditableVmFlagGet = budgetItemEditable.get();
                        }
                }
        }
        // Each setter below tests the same mask as the read that produced its value, so a view is
        // touched only when its source may have changed.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.titleEdit.setHint(budgetItemVmTitleGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            WidgetBindingAdapters.bindContent(this.titleEdit, budgetItemAmountText);
        }
        // Listeners are attached only on the invalidate-all pass. They read mBudgetItem when they
        // fire, so they follow later models without being attached again.
        if ((dirtyFlags & 0x80L) != 0) {
            WidgetBindingAdapters.bindContentAttrChanged((android.widget.TextView) this.titleEdit, budgetTextListener);
            WidgetBindingAdapters.bindFocusAttrChanged(this.titleEdit, budgetCheckedListener);
            CustomBindingAdapters.bindVisibleChangeListener(this.hintView, fixedBudgetListener);
            WidgetBindingAdapters.bindContentAttrChanged(this.amountView, remarkListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            WidgetBindingAdapters.bindFocused(this.titleEdit, budgetItemFocusedVmFlagGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            WidgetBindingAdapters.bindIcon(this.iconView, budgetItemIconVmIconId);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintView, budgetItemLastMonthExpenseText);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            ViewBindingAdapters.setVisible(this.hintView, budgetItemEditableVmFlagGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            WidgetBindingAdapters.bindContent(this.amountView, budgetItemName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): budgetItem.totalCashText
        flag 1 (0x2L): budgetItem.amountText
        flag 2 (0x4L): budgetItem.icon
        flag 3 (0x8L): budgetItem.focused
        flag 4 (0x10L): budgetItem.name
        flag 5 (0x20L): budgetItem.editable
        flag 6 (0x40L): budgetItem
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): budgetItem.isCatelog() is false, hint_input_total_budget
        flag 9 (0x200L): budgetItem.isCatelog() is true, hint_input_budget
    flag mapping end*/
}
