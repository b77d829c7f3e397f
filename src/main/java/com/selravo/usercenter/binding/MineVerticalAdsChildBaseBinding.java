/*
 * Abstract binding base for a row with three ImageViews and two TextViews, typed to
 * MineVerticalAdsChildVM. The constructor stores the views it receives as final public fields. The
 * subclass chooses which inflated view fills each field and keeps the view model in viewModel.
 */
package com.selravo.usercenter.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.usercenter.data.viewmodel.MineVerticalAdsChildVM;

public abstract class MineVerticalAdsChildBaseBinding extends ViewDataBinding {


    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final ImageView bubbleImage;
    @NonNull
    public final ImageView roundImage;
    @NonNull
    public final TextView tipsText;
    @NonNull
    public final TextView clientNameText;
    @Bindable
    protected MineVerticalAdsChildVM viewModel;

    /**
     * Parameter order does not follow the subclass's bindings array. For instance, arrowImage is
     * passed from index 5 and clientNameText from index 2.
     */
    protected MineVerticalAdsChildBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView arrowImage, ImageView bubbleImage, ImageView roundImage, TextView tipsText, TextView clientNameText) {
        super(bindingComponent, root, localFieldCount);
        this.arrowImage = arrowImage;
        this.bubbleImage = bubbleImage;
        this.roundImage = roundImage;
        this.tipsText = tipsText;
        this.clientNameText = clientNameText;
    }


}
