/*
 * Exposes the views of a photo preview dialog with no bound data: a divider, a cancel text, a save
 * text and a share title text. The constructor forwards the binding component, root and field
 * count to ViewDataBinding and stores each view as given.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class DialogPhotoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View divider;
  @NonNull
  public final android.widget.TextView cancelText;
  @NonNull
  public final android.widget.TextView saveText;
  @NonNull
  public final android.widget.TextView shareTitleText;

  protected DialogPhotoPreviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , View divider
    , TextView cancelText
    , TextView saveText
    , TextView shareTitleText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.cancelText = cancelText;
    this.saveText = saveText;
    this.shareTitleText = shareTitleText;
  }
}
