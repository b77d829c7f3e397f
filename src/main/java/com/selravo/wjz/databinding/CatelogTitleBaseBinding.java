/*
 * Holds the views of a header with two title TextViews, two plain side Views and a LinearLayout,
 * and binds a BillDetailsBasePresenter rather than a view model through the abstract setPresenter.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.selravo.wjz.mvp.presenter.BillDetailsBasePresenter;

/**
 * Binding of the two category titles above the category pager.
 */
public abstract class CatelogTitleBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstTitleText;

    @NonNull
    public final LinearLayout rlCatelogTitle;

    @NonNull
    public final TextView secondTitleText;

    @NonNull
    public final View vScrollLeft;

    @NonNull
    public final View vScrollRight;

    /**
     * Named mPresenter while its accessors are setPresenter and getPresenter; starts null.
     */
    @Nullable
    protected BillDetailsBasePresenter mPresenter;

    /**
     * firstTitleText and secondTitleText share a type, as do vScrollLeft and vScrollRight, so a
     * swapped pair compiles; pass each pair in this order.
     */
    protected CatelogTitleBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout rlCatelogTitle, TextView firstTitleText, TextView secondTitleText, View vScrollLeft, View vScrollRight) {
        super(bindingComponent, root, localFieldCount);
        this.rlCatelogTitle = rlCatelogTitle;
        this.firstTitleText = firstTitleText;
        this.secondTitleText = secondTitleText;
        this.vScrollLeft = vScrollLeft;
        this.vScrollRight = vScrollRight;
    }

    public abstract void setPresenter(@Nullable BillDetailsBasePresenter mPresenter);

    @Nullable
    public BillDetailsBasePresenter getPresenter() {
        return mPresenter;
    }
}
