/*
 * Base binding for a single ad image: it holds the ImageView passed in by a subclass and the
 * bindable view model the subclass reads to load that image.
 */
package com.selravo.usercenter.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.selravo.usercenter.data.viewmodel.MineHorizontalAdVM;

public abstract class AbstractMineHorizontalAdBinding extends ViewDataBinding {

    @NonNull
    public final ImageView adImage;

    @Bindable
    protected MineHorizontalAdVM viewModel;

    protected AbstractMineHorizontalAdBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView adImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.adImage = adImage;
    }
}
