/*
 * Holds the date icon, more-data layout and title view of an operation list item. It also holds
 * the @Bindable OperationMoreItemVM that OperationMoreItemBinding sets and reads the title from.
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

import com.selravo.buyadvice.data.viewmodel.OperationMoreItemVM;

public abstract class OperationMoreItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView dateIcon;
    @NonNull
    public final RelativeLayout moreDataLayout;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected OperationMoreItemVM viewModel;

    /**
     * Subclasses pass the views in this order; OperationMoreItemBinding passes 1 for
     * localFieldCount, reserving one slot for the title observable.
     */
    protected OperationMoreItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView dateIcon
            , RelativeLayout moreDataLayout
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.dateIcon = dateIcon;
        this.moreDataLayout = moreDataLayout;
        this.titleText = titleText;
    }
}
