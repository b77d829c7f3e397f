/*
 * Abstract base for the budget header binding. It holds the bindable view model and the four views
 * a subclass resolves (three text views and one plain View), and forwards the observed-field count
 * to ViewDataBinding.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.shoplist.data.ShopListBudgetHeadVM;

public abstract class ShopListBudgetHeadBaseBinding extends ViewDataBinding {

    @Bindable
    protected ShopListBudgetHeadVM viewModel;

    @NonNull
    public final TextView aimCostView;

    @NonNull
    public final TextView tipsView;

    @NonNull
    public final TextView wantBuyView;

    @NonNull
    public final View lineView;

    protected ShopListBudgetHeadBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView aimCostView, TextView tipsView, TextView wantBuyView,View lineView) {
        super(bindingComponent, root, localFieldCount);
        this.aimCostView = aimCostView;
        this.tipsView = tipsView;
        this.wantBuyView = wantBuyView;
        this.lineView = lineView;
    }

}
