/*
 * Keeps final references to a card layout's views, among them a HorizontalScrollView, a
 * ViewFlipper and a custom overlay layout, and one nullable FlowOperateCard variable that a
 * subclass applies through setCardItem.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.selravo.wjz.home.card.operate.FlowOperateCard;
import com.selravo.wjz.home.widget.OverlayRelativeLayout;

/**
 * Binding of the flow operation card: title row, flow cards and the article flipper.
 */
public abstract class CardFlipBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final ViewFlipper articleFlipper;

    @NonNull
    public final View bottomDivider;

    /**
     * Typed as LinearLayout, not ViewFlipper, so flipper methods such as showNext are not
     * available from this reference.
     */
    @NonNull
    public final LinearLayout flowFlipper;

    @NonNull
    public final HorizontalScrollView hscrollContent;

    @NonNull
    public final ImageView ivTitleDivider;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final OverlayRelativeLayout lyBottom;

    /**
     * Typed as TextView, unlike lyBottom and lyTitle, which are layouts.
     */
    @NonNull
    public final TextView lyContent;

    @NonNull
    public final RelativeLayout lyTitle;

    /**
     * Here the bound variable is a card object, not a view model; it starts null.
     */
    @Nullable
    protected FlowOperateCard cardItem;

    /**
     * Three ImageView parameters follow hscrollContent in the order arrowImage, logoImage,
     * ivTitleDivider. Swapping any two still compiles, so the caller must keep this order.
     */
    protected CardFlipBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, HorizontalScrollView hscrollContent, ImageView arrowImage, ImageView logoImage, ImageView ivTitleDivider, LinearLayout flowFlipper, View bottomDivider, OverlayRelativeLayout lyBottom, RelativeLayout lyTitle, TextView lyContent, ViewFlipper articleFlipper) {
        super(bindingComponent, root, localFieldCount);
        this.hscrollContent = hscrollContent;
        this.arrowImage = arrowImage;
        this.logoImage = logoImage;
        this.ivTitleDivider = ivTitleDivider;
        this.flowFlipper = flowFlipper;
        this.bottomDivider = bottomDivider;
        this.lyBottom = lyBottom;
        this.lyTitle = lyTitle;
        this.lyContent = lyContent;
        this.articleFlipper = articleFlipper;
    }

    public abstract void setCardItem(@Nullable FlowOperateCard cardItem);

    @Nullable
    public FlowOperateCard getCardItem() {
        return cardItem;
    }
}
