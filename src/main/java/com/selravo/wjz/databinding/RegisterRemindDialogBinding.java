/*
 * Holds the views of a register-reminder dialog with no data variable: close and reminder images,
 * content and root RelativeLayouts, and the reminder and bind-now texts. The constructor passes
 * the component, root and field count to ViewDataBinding and stores each view.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class RegisterRemindDialogBinding extends ViewDataBinding {

  @NonNull
  public final ImageView closeImage;
  @NonNull
  public final ImageView remindImage;
  @NonNull
  public final RelativeLayout dialogContent;
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final TextView bindImmediateText;
  @NonNull
  public final TextView registerRemindText;

  /**
   * Argument order must match the subclass's casts. There are two views each of ImageView,
   * RelativeLayout and TextView, so a swap compiles without error.
   */
  protected RegisterRemindDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , ImageView closeImage
    , ImageView remindImage
    , RelativeLayout dialogContent
    , RelativeLayout rootLayout
    , TextView bindImmediateText
    , TextView registerRemindText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.remindImage = remindImage;
    this.dialogContent = dialogContent;
    this.rootLayout = rootLayout;
    this.bindImmediateText = bindImmediateText;
    this.registerRemindText = registerRemindText;
  }
}
