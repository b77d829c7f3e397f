package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.budget.vm.BudgetItemVM;
import com.selravo.wjz.budget.widget.AutoFocusEditText;
import com.selravo.wjz.budget.widget.CustomBudgetItemLayout;

/**
 * Base for the budget item binding. Subclasses pass in the mapped views, which the final fields
 * then hold for the binding's life. mBudgetItem holds the bound model, and no setter for it is
 * declared here.
 */
public abstract class BudgetItemBinding extends ViewDataBinding {

    @NonNull
    public final AutoFocusEditText titleEdit;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final CustomBudgetItemLayout itemLayout;

    @NonNull
    public final TextView amountView;

    @Bindable
    protected BudgetItemVM mBudgetItem;

    protected BudgetItemBinding(DataBindingComponent bindingComponent,
                                View root_, int localFieldCount, AutoFocusEditText titleEdit, ImageView iconView,
                                RelativeLayout containerLayout, CustomBudgetItemLayout itemLayout, TextView amountView) {
        super(bindingComponent, root_, localFieldCount);
        this.titleEdit = titleEdit;
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.itemLayout = itemLayout;
        this.amountView = amountView;
    }

}
