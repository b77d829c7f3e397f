/*
 * Exposes four views of an expense item row as public fields and holds the ExpenseItemVM that the
 * concrete binding sets and observes.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.budget.vm.ExpenseItemVM;

public abstract class ExpenseItemBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final ImageView categoryIcon;
    @NonNull
    public final RelativeLayout budgetLayout;
    @NonNull
    public final RelativeLayout categoryLayout;
    @NonNull
    public final TextView nameView;

    @Bindable
    protected ExpenseItemVM mExpenseItemVM;

    protected ExpenseItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView categoryIcon, RelativeLayout budgetLayout, RelativeLayout categoryLayout, TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.categoryIcon = categoryIcon;
        this.budgetLayout = budgetLayout;
        this.categoryLayout = categoryLayout;
        this.nameView = nameView;
    }
}
