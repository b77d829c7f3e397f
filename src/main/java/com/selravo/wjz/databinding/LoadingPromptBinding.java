/*
 * Exposes the two views of a loading prompt, a MetaballView and a prompt TextView, with no bound
 * data. The constructor passes the binding component, root and field count up and stores both
 * views.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.ui.view.MetaballView;

public abstract class LoadingPromptBinding extends ViewDataBinding {
  @NonNull
  public final MetaballView metaballView;
  @NonNull
  public final TextView promptView;

  protected LoadingPromptBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , MetaballView metaballView
    , TextView promptView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.metaballView = metaballView;
    this.promptView = promptView;
  }
}
