/*
 * Declares a binding with no view fields and no variables, passing construction arguments straight
 * to ViewDataBinding.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ViewRvItemCardBudgetBinding extends ViewDataBinding {

  protected ViewRvItemCardBudgetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
    super(bindingComponent, root, localFieldCount);
  }
}
