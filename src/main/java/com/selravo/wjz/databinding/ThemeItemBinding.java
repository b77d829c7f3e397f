/*
 * Base binding for a theme list item. It exposes the selection icon, the right-hand image, the two
 * RelativeLayouts and the name text view that a subclass passes in, and it holds the bindable
 * VThemeItem whose values the subclass writes into them. All view fields are final and are set
 * once, in the constructor.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.selravo.wjz.model.view.VThemeItem;

public abstract class ThemeItemBinding extends android.databinding.ViewDataBinding {
  // views
  @NonNull
  public final android.widget.ImageView selectedIcon;
  @NonNull
  public final android.widget.ImageView rightImage;
  @NonNull
  public final android.widget.RelativeLayout leftLayout;
  @NonNull
  public final android.widget.RelativeLayout rightLayout;
  @NonNull
  public final android.widget.TextView nameText;
  // variables
  @Bindable
  protected VThemeItem mItem;

  /**
   * ThemeItemBindingImpl passes the root view as leftLayout and 2 as localFieldCount.
   */
  protected ThemeItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
    , android.widget.ImageView selectedIcon
    , android.widget.ImageView rightImage
    , android.widget.RelativeLayout leftLayout
    , android.widget.RelativeLayout rightLayout
    , android.widget.TextView nameText
  ) {
    super(bindingComponent, root, localFieldCount);
    this.selectedIcon = selectedIcon;
    this.rightImage = rightImage;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.nameText = nameText;
  }
}
