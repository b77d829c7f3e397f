/*
 * Holds final references to the child views of a bill row layout plus one nullable BillItemVM
 * variable, and leaves how that variable reaches the views to a concrete subclass through the
 * abstract setter.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selravo.wjz.budget.vm.BillItemVM;
import com.selravo.wjz.budget.widget.BaoxiaoTextView;

/**
 * Binding of a bill row: title, subtitle, label, hint, amount, note, status and the expandable detail list.
 */
public abstract class BillItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView amountText;

    @NonNull
    public final BaoxiaoTextView baoxiaoText;

    @NonNull
    public final RecyclerView detailList;

    @NonNull
    public final ImageView expandIcon;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView labelText;

    /**
     * lineBottom, lineTop and viewBottomIdMark are typed only as View, so only View methods such
     * as setVisibility are available on them without a cast.
     */
    @NonNull
    public final View lineBottom;

    @NonNull
    public final View lineTop;

    @NonNull
    public final RelativeLayout lyBillContent;

    @NonNull
    public final LinearLayout lyCash;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View viewBottomIdMark;

    /**
     * Starts null; since it is protected and setBillItem has no body here, only a subclass assigns
     * it.
     */
    @Nullable
    protected BillItemVM billItem;

    /**
     * Fields are filled in this parameter order, not declaration order. Six TextView parameters
     * sit side by side from titleText to hintText, so swapping two of them still compiles and
     * shows text in the wrong view.
     */
    protected BillItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView statusImage, ImageView expandIcon, View lineBottom, View lineTop, RelativeLayout lyBillContent, LinearLayout lyCash, RecyclerView detailList, BaoxiaoTextView baoxiaoText, TextView titleText, TextView amountText, TextView subtitleText, TextView noteText, TextView labelText, TextView hintText, View viewBottomIdMark) {
        // localFieldCount tells ViewDataBinding how many observable values this binding will watch
        // for changes.
        super(bindingComponent, root, localFieldCount);
        this.statusImage = statusImage;
        this.expandIcon = expandIcon;
        this.lineBottom = lineBottom;
        this.lineTop = lineTop;
        this.lyBillContent = lyBillContent;
        this.lyCash = lyCash;
        this.detailList = detailList;
        this.baoxiaoText = baoxiaoText;
        this.titleText = titleText;
        this.amountText = amountText;
        this.subtitleText = subtitleText;
        this.noteText = noteText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.viewBottomIdMark = viewBottomIdMark;
    }

    /**
     * Subclasses implement this; null is an allowed argument.
     */
    public abstract void setBillItem(@Nullable BillItemVM billItem);

    @Nullable
    public BillItemVM getBillItem() {
        return billItem;
    }
}
