/*
 * Declares the themed text view and the model slot for a text menu item. MenuItemTextBindingImpl
 * implements setMenuItemVM, which drives the view's click, checked, text and visibility bindings.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selravo.wjz.budget.vm.MenuItemVM;
import com.selravo.wjz.budget.widget.ThemeTextView;

public abstract class MenuItemTextBinding extends ViewDataBinding {

  @Bindable
  protected MenuItemVM mMenuItemVM;
  @NonNull
  public final ThemeTextView themeTextView;

  protected MenuItemTextBinding(DataBindingComponent bindingComponent, View root_view,
      int localFieldCount, ThemeTextView themeTextView) {
    super(bindingComponent, root_view, localFieldCount);
    this.themeTextView = themeTextView;
  }

  /**
   * A null model leaves bound values at false or null and makes clicks do nothing.
   */
  public abstract void setMenuItemVM(@Nullable MenuItemVM menuItemVM);
}
