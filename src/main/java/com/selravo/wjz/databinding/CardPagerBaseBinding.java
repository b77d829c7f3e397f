/*
 * Declares the view references and the bindable pager card model used by the card pager layout
 * binding. A concrete subclass maps the inflated layout's views and hands them to the constructor,
 * then reads pageViewModel on each binding pass.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.home.card.operate.PagerOperateCard;
import com.selravo.wjz.home.widget.OverlayRelativeLayout;
import com.selravo.wjz.ui.view.AutoCirclePageIndicator;
import com.selravo.wjz.ui.view.AutoViewPager;

public abstract class CardPagerBaseBinding extends ViewDataBinding {
    /**
     * The subclass reads this model on every binding pass. It may be null, in which case the
     * subclass passes false and null values to its adapters.
     */
    @Bindable
    protected PagerOperateCard pageViewModel;
    @NonNull
    public final AutoCirclePageIndicator pageIndicator;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final ImageView dividerImage;
    @NonNull
    public final View dividerView;
    @NonNull
    public final OverlayRelativeLayout titleLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final AutoViewPager viewPager;

    /**
     * localFieldCount is the number of observable slots the subclass registers through
     * updateRegistration; the card pager binding uses four. Each view is stored once here, and the
     * final fields keep that reference for the life of the binding.
     */
    protected CardPagerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AutoCirclePageIndicator pageIndicator
        , ImageView arrowImage
        , ImageView dividerImage
        , View dividerView
        , OverlayRelativeLayout titleLayout
        , RelativeLayout bottomLayout
        , TextView valueText
        , AutoViewPager viewPager
        ) {
        super(bindingComponent, root, localFieldCount);
        this.pageIndicator = pageIndicator;
        this.arrowImage = arrowImage;
        this.dividerImage = dividerImage;
        this.dividerView = dividerView;
        this.titleLayout = titleLayout;
        this.bottomLayout = bottomLayout;
        this.valueText = valueText;
        this.viewPager = viewPager;
    }

}
