/*
 * Exposes the child views of a budget bill row as final fields and keeps one nullable BillItemVM
 * variable named vm, which a concrete subclass applies to the views through setVm.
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
import android.widget.TextView;
import com.selravo.wjz.budget.vm.BillItemVM;
import com.selravo.wjz.budget.widget.BaoxiaoTextView;

/**
 * Binding of a bill row in the budget screens.
 */
public abstract class BudgetBillItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView amountText;

    @NonNull
    public final BaoxiaoTextView baoxiaoText;

    @NonNull
    public final TextView catelogText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View lineBottom;

    @NonNull
    public final View lineTop;

    @NonNull
    public final LinearLayout lyCash;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final RecyclerView photoList;

    @NonNull
    public final TextView remarkText;

    @NonNull
    public final TextView secondaryAmountText;

    @NonNull
    public final TextView userNameText;

    @NonNull
    public final View viewBottomIdMark;

    /**
     * Protected and initially null; setVm is abstract, so only a subclass assigns it.
     */
    @Nullable
    protected BillItemVM vm;

    /**
     * Two ImageViews open the list and six TextView parameters run from amountText to remarkText,
     * so the caller must pass views in exactly this order; a swap among same-typed arguments still
     * compiles.
     */
    protected BudgetBillItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView icon, ImageView photoImage, View lineBottom, View lineTop, LinearLayout lyCash, RecyclerView photoList, BaoxiaoTextView baoxiaoText, TextView amountText, TextView secondaryAmountText, TextView catelogText, TextView userNameText, TextView contentText, TextView remarkText, View viewBottomIdMark) {
        // The count passed up tells ViewDataBinding how many observable values this layout's
        // binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.photoImage = photoImage;
        this.lineBottom = lineBottom;
        this.lineTop = lineTop;
        this.lyCash = lyCash;
        this.photoList = photoList;
        this.baoxiaoText = baoxiaoText;
        this.amountText = amountText;
        this.secondaryAmountText = secondaryAmountText;
        this.catelogText = catelogText;
        this.userNameText = userNameText;
        this.contentText = contentText;
        this.remarkText = remarkText;
        this.viewBottomIdMark = viewBottomIdMark;
    }

    public abstract void setVm(@Nullable BillItemVM vm);

    /**
     * Returns the stored reference directly, without triggering any binding.
     */
    @Nullable
    public BillItemVM getVm() {
        return vm;
    }
}
