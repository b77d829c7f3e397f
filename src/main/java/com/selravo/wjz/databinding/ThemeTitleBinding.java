/*
 * Holds a title TextView and a ThemeTextView together with a bindable ActionPairViewModel field.
 * No setter for the model is declared here, and the constructor only passes the component, root
 * and field count up and stores both views.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.home.vm.ActionPairViewModel;

public abstract class ThemeTitleBinding extends ViewDataBinding {

  @Bindable
  protected ActionPairViewModel viewModel;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ThemeTextView themeText;

  protected ThemeTitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , TextView titleText
    , ThemeTextView themeText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.themeText = themeText;
  }
}
