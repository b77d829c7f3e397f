/*
 * Holds the typed view references and the bindable view-model slot for the financial overview
 * layout. A concrete subclass finds the views in the inflated layout and passes them to the
 * constructor. The constructor hands the root and the observed-field count to ViewDataBinding,
 * then stores the views. The subclass's setter writes viewModel, and executeBindings reads it.
 */
package com.selravo.usercenter.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.usercenter.data.viewmodel.MineFinancialOverViewVM;
import com.selravo.wjz.basicres.view.textview.AutofitTextView;

public abstract class AbstractMineFinancialOverViewBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout depositLayout;
    @NonNull
    public final AutofitTextView costNumText;
    @NonNull
    public final AutofitTextView incomeNumText;
    @NonNull
    public final AutofitTextView depositNumText;

    @NonNull
    public final TextView titleText;
    @Bindable
    protected MineFinancialOverViewVM viewModel;

    protected AbstractMineFinancialOverViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout depositLayout
        , AutofitTextView costNumText
        , AutofitTextView incomeNumText
        , AutofitTextView depositNumText
        , TextView titleText
    ) {
        // localFieldCount tells the base class how many observable fields the subclass will
        // register, with local ids counted from zero.
        super(bindingComponent, root, localFieldCount);
        this.depositLayout = depositLayout;
        this.costNumText = costNumText;
        this.incomeNumText = incomeNumText;
        this.depositNumText = depositNumText;
        this.titleText = titleText;
    }
}
