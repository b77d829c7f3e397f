/*
 * Holds the root layout and the left and right ThemeTextView buttons of a budget detail list
 * layout. It also holds the @Bindable BudgetDetailListVM that BudgetDetailListBinding stores in
 * setViewModel and reads when a button is clicked.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.selravo.wjz.budget.vm.BudgetDetailListVM;
import com.selravo.wjz.budget.widget.ThemeTextView;

public abstract class BudgetDetailListBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ThemeTextView rightButton;
    @NonNull
    public final ThemeTextView leftButton;
    /**
     * Protected and non-final so the subclass can replace it; it stays null until setViewModel is
     * called.
     */
    @Bindable
    protected BudgetDetailListVM viewModel;

    protected BudgetDetailListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
            , ThemeTextView rightButton
            , ThemeTextView leftButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.rightButton = rightButton;
        this.leftButton = leftButton;
    }
}
