/*
 * Holds the promotion ImageView and the root RelativeLayout of one inflated layout, passed once to
 * the constructor, and a bindable PromotionBannerVM slot for subclasses. Both view fields are
 * final, so these references never change after construction.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selravo.buyadvice.data.viewmodel.PromotionBannerVM;

public abstract class PromotionBannerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPromotion;
    @NonNull
    public final RelativeLayout layoutRoot;
    @Bindable
    protected PromotionBannerVM promotionBanner;

    protected PromotionBannerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivPromotion
        , RelativeLayout layoutRoot
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivPromotion = ivPromotion;
        this.layoutRoot = layoutRoot;
    }
}
