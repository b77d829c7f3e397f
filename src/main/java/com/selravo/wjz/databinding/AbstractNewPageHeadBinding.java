/*
 * Base binding for a page header layout. It keeps final references to four views of the inflated
 * layout and a bindable headVM slot that a subclass fills and reads when it rebinds. The subclass
 * picks the four views from its bindings array and hands them in through the constructor.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selravo.wjz.newbillpage.vm.NewPageHeadVM;

public abstract class AbstractNewPageHeadBinding extends ViewDataBinding {
  @NonNull
  public final View topView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @Bindable
  protected NewPageHeadVM headVM;

  /**
   * localFieldCount goes to ViewDataBinding and sizes its table of observed fields.
   * NewPageHeadBinding passes 3, one for each ObservableField it watches.
   */
  protected AbstractNewPageHeadBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, View topView, FrameLayout contentFrame, ImageView addImage,
      LinearLayout bottomLayout) {
    super(bindingComponent, root, localFieldCount);
    this.topView = topView;
    this.contentFrame = contentFrame;
    this.addImage = addImage;
    this.bottomLayout = bottomLayout;
  }
}
