/*
 * Exposes a server-setting screen with no bound data. It holds two RadioGroups, each with one
 * RadioButton and an EditText, named for an interface URL and an image URL, plus a confirm button
 * and two text views named for the current values. The constructor passes the component, root and
 * field count to ViewDataBinding and stores each view.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public abstract class ServerSettingBinding extends ViewDataBinding {

  @NonNull
  public final Button confirmButton;
  @NonNull
  public final EditText interfaceUrlEdit;
  @NonNull
  public final EditText imageUrlEdit;
  @NonNull
  public final RadioButton interfaceOneRadio;
  @NonNull
  public final RadioButton imageOneRadio;
  @NonNull
  public final RadioGroup interfaceGroup;
  @NonNull
  public final RadioGroup imageGroup;
  @NonNull
  public final TextView currentInterfaceText;
  @NonNull
  public final TextView currentImageText;

  /**
   * Pairs of same-typed views (EditText, RadioButton, RadioGroup and TextView) mean a swapped
   * argument still compiles, so the order must match the subclass's casts.
   */
  protected ServerSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , Button confirmButton
    , EditText interfaceUrlEdit
    , EditText imageUrlEdit
    , RadioButton interfaceOneRadio
    , RadioButton imageOneRadio
    , RadioGroup interfaceGroup
    , RadioGroup imageGroup
    , TextView currentInterfaceText
    , TextView currentImageText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.interfaceUrlEdit = interfaceUrlEdit;
    this.imageUrlEdit = imageUrlEdit;
    this.interfaceOneRadio = interfaceOneRadio;
    this.imageOneRadio = imageOneRadio;
    this.interfaceGroup = interfaceGroup;
    this.imageGroup = imageGroup;
    this.currentInterfaceText = currentInterfaceText;
    this.currentImageText = currentImageText;
  }
}
