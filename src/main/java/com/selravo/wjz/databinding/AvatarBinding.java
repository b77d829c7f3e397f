/*
 * Declares the base for an avatar layout binding. It holds an image view, a ShapedImageView for
 * the avatar and the root RelativeLayout, plus a bindable OpResourceBinding view model. The
 * constructor passes the binding component, root and observed-field count to ViewDataBinding and
 * stores the three views.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.selravo.wjz.op.binding.OpResourceBinding;

public abstract class AvatarBinding extends ViewDataBinding {

  @Bindable
  protected OpResourceBinding viewModel;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final ShapedImageView avatarView;
  @NonNull
  public final RelativeLayout rootLayout;

  protected AvatarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , ImageView imageView
    , ShapedImageView avatarView
    , RelativeLayout rootLayout
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
  }
  /**
   * The implementation shown registers the model for change observation, marks it dirty and
   * schedules a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable OpResourceBinding viewModel);
}
