/*
 * Base binding for a layout of six ad images inside a linear container. The constructor passes the
 * root and the observed-field count to ViewDataBinding, then stores the views a subclass found in
 * the layout. The bindable viewModel holds the data those views are bound from.
 */
package com.selravo.usercenter.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selravo.usercenter.data.viewmodel.MineHorizontalAdsVM;

public abstract class AbstractMineHorizontalAdsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final ImageView imageFour;
    @NonNull
    public final ImageView imageFive;
    @NonNull
    public final ImageView imageSix;
    @NonNull
    public final LinearLayout adContainer;

    @Bindable
    protected MineHorizontalAdsVM viewModel;

    protected AbstractMineHorizontalAdsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imageOne
        , ImageView imageTwo
        , ImageView imageThree
        , ImageView imageFour
        , ImageView imageFive
        , ImageView imageSix
        , LinearLayout adContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.adContainer = adContainer;
    }
}
