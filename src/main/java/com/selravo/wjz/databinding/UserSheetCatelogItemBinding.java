/*
 * Base binding for a catalog item in a sheet. It holds the top image, the item LinearLayout and
 * the name text view that a subclass passes in, plus the bindable VUserSheetCatelog whose name the
 * subclass writes out.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.selravo.wjz.model.view.VUserSheetCatelog;

public abstract class UserSheetCatelogItemBinding extends android.databinding.ViewDataBinding {
  // views
  @NonNull
  public final android.widget.ImageView topImage;
  @NonNull
  public final android.widget.LinearLayout itemLayout;
  @NonNull
  public final android.widget.TextView nameText;
  // variables
  @Bindable
  protected VUserSheetCatelog mItem;

  /**
   * UserSheetCatelogItemBindingImpl passes the root as itemLayout and 0 as localFieldCount.
   */
  protected UserSheetCatelogItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
    , android.widget.ImageView topImage
    , android.widget.LinearLayout itemLayout
    , android.widget.TextView nameText
  ) {
    super(bindingComponent, root, localFieldCount);
    this.topImage = topImage;
    this.itemLayout = itemLayout;
    this.nameText = nameText;
  }
}
