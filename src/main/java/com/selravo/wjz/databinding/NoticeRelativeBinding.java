/*
 * Declares the notice container view and a protected model slot. NoticeMarqueeBinding implements
 * setNoticeVM, storing the model there and scheduling a rebind that drives the container's
 * visibility.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.selravo.wjz.home.vm.NoticeVM;

public abstract class NoticeRelativeBinding extends ViewDataBinding {

  @Bindable
  protected NoticeVM mNoticeVM;
  @NonNull
  public final RelativeLayout relativeContainer;

  protected NoticeRelativeBinding(DataBindingComponent bindingComponent, View root_view,
      int localFieldCount, RelativeLayout relativeContainer) {
    super(bindingComponent, root_view, localFieldCount);
    this.relativeContainer = relativeContainer;
  }

  /**
   * With a null model the implementation passes false to setVisible for the container and ignores
   * close taps.
   */
  public abstract void setNoticeVM(@Nullable NoticeVM noticeVM);
}
