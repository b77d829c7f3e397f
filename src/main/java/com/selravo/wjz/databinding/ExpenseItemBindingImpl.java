/*
 * Binds an ExpenseItemVM to an expense row: category icon, name, remaining and budget texts, and a
 * progress value given to both amountView and the progress bar. Setting the model, or a change in
 * iconRes, title or progress, sets a bit in mDirtyFlags. executeBindings reads only the values
 * whose masks meet the pending bits, re-registers observers on the observable ones, and updates
 * the matching views. Edits to nameView flow back into the model's title through nameListener,
 * attached on the invalidate-all pass.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.binding.WidgetBindingAdapters;
import com.selravo.wjz.budget.vm.ExpenseItemVM;
import com.lanrovan.wjz.databinding.ObservableString;

public class ExpenseItemBindingImpl extends ExpenseItemBinding  {

    /**
     * ly_category_icon and ly_budget are located by id at indexes 6 and 7. Indexes 0 to 5 are
     * found through layout tags, with index 0 as the root layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ly_category_icon, 6);
        sViewsWithIds.put(R.id.ly_budget, 7);
    }

    /**
     * The views without a public field in ExpenseItemBinding are kept here: bindings[0], [3], [4]
     * and [5].
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final com.selravo.wjz.budget.widget.AutoColorTextView amountView;
    @NonNull
    private final android.widget.TextView percentView;
    @NonNull
    private final com.selravo.wjz.budget.widget.CustomHorizontalProgressBar progressBar;

    public ExpenseItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Writes nameView's text content into the model's title field, the object slot 1 watches. The
     * replacement sets no bit, so slot 1 moves to the new object only on a later pass whose bits
     * meet 0x1a. With no model the value is dropped.
     */
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableString callbackArg_0 = WidgetBindingAdapters.getContent(nameView);
            ExpenseItemVM expenseItemVM = mExpenseItemVM;

            if ((expenseItemVM != null)) {
                expenseItemVM.title = callbackArg_0;
            }
        }
    };
    private ExpenseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 observable slots, for iconRes, title and progress. bindings[7] and [6] go to
        // budgetLayout and categoryLayout, which receive no values here.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags used to locate the indexed views; the two views found by id are not
        // touched.
        this.categoryIcon.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.amountView = (com.selravo.wjz.budget.widget.AutoColorTextView) bindings[3];
        this.amountView.setTag(null);
        this.percentView = (android.widget.TextView) bindings[4];
        this.percentView.setTag(null);
        this.progressBar = (com.selravo.wjz.budget.widget.CustomHorizontalProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Only variable id 1 sets the model; other ids return false.
        if (1 == variableId) {
            setExpenseItemVM((ExpenseItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model itself is not observed. Bit 0x8 is in every mask except the listener mask 0x10, so
     * the next pass re-reads all values from the new model.
     */
    public void setExpenseItemVM(@Nullable ExpenseItemVM ExpenseItemVM) {
        this.mExpenseItemVM = ExpenseItemVM;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slots follow the updateRegistration calls: 0 is iconRes, 1 title and 2 progress. When
     * fieldId is 0, each maps to one dirty bit from 0x1 to 0x4.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmColor((ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmName((ObservableString) object, fieldId);
            case 2 :
                return onChangeVmProgress((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmColor(ObservableInt VmColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(ObservableString VmName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmProgress(ObservableInt VmProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking and clearing the bits under the lock lets changes made during the pass set fresh bits
     * for another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String expenseItemVMFormatRemainingText = null;
        android.databinding.ObservableInt expenseItemVMProgress = null;
        int expenseItemVMProgressA = 0;
        android.databinding.ObservableInt expenseItemVMIconRes = null;
        int expenseItemVMIconResA = 0;
        com.lanrovan.wjz.databinding.ObservableString expenseItemVMName = null;
        ExpenseItemVM expenseItemVM = mExpenseItemVM;
        java.lang.String expenseItemVMFormatBudgetText = null;

        if ((dirtyFlags & 0x1fL) != 0) {



                // formatBudgetText and formatRemainingText are plain calls that are not observed.
                // The two texts refresh only when the model is set or everything is invalidated,
                // not when progress changes, since 0x18 lacks 0x4.
                if ((dirtyFlags & 0x18L) != 0) {
                        if (expenseItemVM != null) {
                            // read expenseItemVM.formatBudgetText()
                            expenseItemVMFormatBudgetText = expenseItemVM.formatBudgetText();
                            // read expenseItemVM.formatRemainingText()
                            expenseItemVMFormatRemainingText = expenseItemVM.formatRemainingText();
                        }
                }
                // With a null model or a null iconRes, the icon id stays 0, and that is what
                // bindIcon receives.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (expenseItemVM != null) {
                            // read expenseItemVM.iconRes
                            expenseItemVMIconRes = expenseItemVM.iconRes;
                        }
                        updateRegistration(0, expenseItemVMIconRes);


                        if (expenseItemVMIconRes != null) {
                            // read expenseItemVM.iconRes.get()
                            expenseItemVMIconResA = expenseItemVMIconRes.get();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (expenseItemVM != null) {
                            // read expenseItemVM.title
                            expenseItemVMName = expenseItemVM.title;
                        }
                        updateRegistration(1, expenseItemVMName);
                }
                // Example: progress notifying with fieldId 0 sets 0x4, which meets only 0x1f and
                // 0x1c. Progress is read once, and the same int goes to amountView and
                // progressBar, while the icon, texts and name are left alone.
                if ((dirtyFlags & 0x1cL) != 0) {
                        if (expenseItemVM != null) {
                            // read expenseItemVM.progress
                            expenseItemVMProgress = expenseItemVM.progress;
                        }
                        updateRegistration(2, expenseItemVMProgress);


                        if (expenseItemVMProgress != null) {
                            // read expenseItemVM.progress.get()
                            expenseItemVMProgressA = expenseItemVMProgress.get();
                        }
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            WidgetBindingAdapters.bindIcon(this.categoryIcon, expenseItemVMIconResA);
        }
        // amountView shows the remaining text and percentView the budget text.
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, expenseItemVMFormatRemainingText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.percentView, expenseItemVMFormatBudgetText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            WidgetBindingAdapters.bindTextProgress(this.amountView, expenseItemVMProgressA);
            WidgetBindingAdapters.bindHorizontalProgress(this.progressBar, expenseItemVMProgressA);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            WidgetBindingAdapters.bindContent(this.nameView, expenseItemVMName);
        }
        // nameListener reads mExpenseItemVM when it fires, so attaching it once covers later
        // models.
        if ((dirtyFlags & 0x10L) != 0) {
            WidgetBindingAdapters.bindContentAttrChanged(this.nameView, nameListener);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): expenseItemVM.iconRes
        flag 1 (0x2L): expenseItemVM.title
        flag 2 (0x4L): expenseItemVM.progress
        flag 3 (0x8L): expenseItemVM
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
