/*
 * Base binding for a catalog-manager row. It keeps the two image views and the name text view that
 * a subclass passes in, and it holds the bindable manager object whose values the subclass writes
 * into those views. The view fields are final and are assigned once, in the constructor.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.selravo.wjz.model.view.VUserCatelogManager;

public abstract class CatelogManagerBinding extends android.databinding.ViewDataBinding {
  // views
  @NonNull
  public final android.widget.ImageView catelogImage;
  @NonNull
  public final android.widget.ImageView sortImage;
  @NonNull
  public final android.widget.TextView nameText;
  // variables
  @Bindable
  protected VUserCatelogManager mManager;

  /**
   * localFieldCount tells ViewDataBinding how many observed-object slots to keep.
   * CatelogManagerBindingImpl passes 3.
   */
  protected CatelogManagerBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
    , android.widget.ImageView catelogImage
    , android.widget.ImageView sortImage
    , android.widget.TextView nameText
  ) {
    super(bindingComponent, root, localFieldCount);
    this.catelogImage = catelogImage;
    this.sortImage = sortImage;
    this.nameText = nameText;
  }
}
