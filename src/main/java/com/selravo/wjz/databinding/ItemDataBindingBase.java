/*
 * Holds final references to a bill item layout's two images, a BaoxiaoTextView and five TextViews,
 * and one nullable BillItemVM named item, which a subclass applies through setItem.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.selravo.wjz.budget.vm.BillItemVM;
import com.selravo.wjz.budget.widget.BaoxiaoTextView;

/**
 * Binding of a bill item with category icon and name.
 */
public abstract class ItemDataBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView amountText;

    /**
     * arrowView is an ImageView, not a plain View.
     */
    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final BaoxiaoTextView baoxiaoText;

    @NonNull
    public final ImageView catelogIconImage;

    @NonNull
    public final TextView catelogNameText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView remarkText;

    @NonNull
    public final TextView userNameText;

    /**
     * Holds the same BillItemVM type that BillItemBinding and BudgetBillItemBaseBinding bind, but
     * here under the name item.
     */
    @Nullable
    protected BillItemVM item;

    /**
     * Two ImageViews lead the list and five TextViews follow baoxiaoText, from catelogNameText to
     * remarkText. The caller's argument order alone decides which view each field refers to.
     */
    protected ItemDataBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView catelogIconImage, ImageView arrowView, BaoxiaoTextView baoxiaoText, TextView catelogNameText, TextView contentText, TextView amountText, TextView userNameText, TextView remarkText) {
        super(bindingComponent, root, localFieldCount);
        this.catelogIconImage = catelogIconImage;
        this.arrowView = arrowView;
        this.baoxiaoText = baoxiaoText;
        this.catelogNameText = catelogNameText;
        this.contentText = contentText;
        this.amountText = amountText;
        this.userNameText = userNameText;
        this.remarkText = remarkText;
    }

    public abstract void setItem(@Nullable BillItemVM item);

    @Nullable
    public BillItemVM getItem() {
        return item;
    }
}
