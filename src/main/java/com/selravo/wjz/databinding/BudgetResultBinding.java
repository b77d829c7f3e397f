/*
 * Base for the budget result binding: it holds the bound BooleanStateVM, and subclasses implement
 * setBudgetResult to store the model and schedule a rebind.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.selravo.wjz.budget.vm.BooleanStateVM;

public abstract class BudgetResultBinding extends ViewDataBinding {

    @Bindable
    protected BooleanStateVM budgetResult;

    protected BudgetResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setBudgetResult(@Nullable BooleanStateVM budgetResult);

}
