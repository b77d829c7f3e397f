/*
 * Holds typed references to a layout's icon, container, title text, themed text and an included
 * app-bar binding, together with a BudgetSetVM. A concrete subclass supplies the views and does
 * the binding.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.budget.vm.BudgetSetVM;
import com.selravo.wjz.budget.widget.ThemeTextView;

public abstract class BudgetSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ShopListAppBarBinding includedLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ThemeTextView themeText;

  @Bindable
  protected BudgetSetVM mBudgetSetVM;

  protected BudgetSetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView icon, RelativeLayout container, ShopListAppBarBinding includedLayout,
      TextView titleText, ThemeTextView themeText) {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.container = container;
    this.includedLayout = includedLayout;
    // Registers the included app-bar binding as contained in this one; it reads the field, so it
    // has to follow the assignment above.
    setContainedBinding(this.includedLayout);
    this.titleText = titleText;
    this.themeText = themeText;
  }
}
