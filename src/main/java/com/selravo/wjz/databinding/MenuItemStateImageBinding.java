/*
 * Declares the typed state image view and the model slot for a menu item.
 * MenuItemStateImageBindingImpl implements setMenuItemVM, which is how the model reaches the
 * view's click, enabled and visibility bindings.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selravo.wjz.budget.vm.MenuItemVM;
import com.selravo.wjz.shoplist.widget.StateImageView;

public abstract class MenuItemStateImageBinding extends ViewDataBinding {

  @Bindable
  protected MenuItemVM mMenuItemVM;
  @NonNull
  public final StateImageView stateImageView;

  protected MenuItemStateImageBinding(DataBindingComponent bindingComponent, View root_view,
      int localFieldCount, StateImageView stateImageView) {
    super(bindingComponent, root_view, localFieldCount);
    this.stateImageView = stateImageView;
  }

  /**
   * A null model makes the implementation bind false for enabled and visible and ignore clicks.
   */
  public abstract void setMenuItemVM(@Nullable MenuItemVM menuItemVM);
}
