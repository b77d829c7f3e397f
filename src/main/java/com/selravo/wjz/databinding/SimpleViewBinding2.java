package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SimpleViewBinding2 extends ViewDataBinding {

  protected SimpleViewBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
    super(bindingComponent, root, localFieldCount);
  }
}
