/*
 * Holds the view handles and the bound card for a card layout. A subclass finds the inflated views
 * and passes them into the constructor, which stores each one in a final field. The bound
 * GridOperateCard is kept in cardItem for the subclass's binding logic to read.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.home.card.operate.GridOperateCard;
import com.selravo.wjz.home.widget.OverlayRelativeLayout;

/**
 * Abstract, so an instance exists only through a subclass constructor that supplies every view
 * listed below.
 */
public abstract class AbstractCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivTitleDivider;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final View viewOverflow;
    @NonNull
    public final RelativeLayout lyTitle;
    @NonNull
    public final LinearLayout lyBottom;
    @NonNull
    public final OverlayRelativeLayout overlayLayout;
    @NonNull
    public final RelativeLayout lyContent;
    @NonNull
    public final TextView tvText;

    /**
     * Marked bindable so a change to it can be signalled as a property change; it is null until a
     * subclass assigns it.
     */
    @Bindable
    protected GridOperateCard cardItem;

    protected AbstractCardBinding(
            DataBindingComponent dataBindingComponent, View root, int localFieldCount,
            ImageView ivArrow
            , ImageView ivTitleDivider
            , ImageView ivLogo
            , View viewDivider
            , View viewOverflow
            , RelativeLayout lyTitle
            , LinearLayout lyBottom
            , OverlayRelativeLayout overlayLayout
            , RelativeLayout lyContent
            , TextView tvText
    ) {
        // Java requires this call first, so the view fields are assigned only after the base has
        // taken the root view and the count of observable slots the subclass will watch.
        super(dataBindingComponent, root, localFieldCount);
        this.ivArrow = ivArrow;
        this.ivTitleDivider = ivTitleDivider;
        this.ivLogo = ivLogo;
        this.viewDivider = viewDivider;
        this.viewOverflow = viewOverflow;
        this.lyTitle = lyTitle;
        this.lyBottom = lyBottom;
        this.overlayLayout = overlayLayout;
        this.lyContent = lyContent;
        this.tvText = tvText;
    }
}
