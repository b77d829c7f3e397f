/*
 * Base binding that holds a bindable FamilyAccountModel and a FamilyAccountPresenter behind
 * abstract setters that a subclass implements. It declares no view fields, so only the root view
 * is reachable through it.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.support.annotation.Nullable;

import com.selravo.wjz.mvp.model.FamilyAccountModel;
import com.selravo.wjz.mvp.presenter.FamilyAccountPresenter;

public abstract class FamilyAccountBinding extends android.databinding.ViewDataBinding {
  // variables
  @Bindable
  protected FamilyAccountModel mModel;
  @Bindable
  protected FamilyAccountPresenter mPresenter;

  protected FamilyAccountBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
  ) {
    super(bindingComponent, root, localFieldCount);
  }
  public abstract void setModel(@Nullable FamilyAccountModel Model);
  public abstract void setPresenter(@Nullable FamilyAccountPresenter Presenter);
}
