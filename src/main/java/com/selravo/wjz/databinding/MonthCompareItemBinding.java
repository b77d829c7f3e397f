/*
 * Declares the month comparison row's binding surface: references to its income, surplus, cash and
 * month text views and a bindable item slot. A concrete subclass fills the texts from that item.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.model.view.VMonthCompareItem;

public abstract class MonthCompareItemBinding extends ViewDataBinding {
    @NonNull           public final TextView incomeText;
    @NonNull           public final TextView surplusText;
    @NonNull           public final TextView cashText;
    @NonNull           public final TextView monthText;

    @Bindable
    protected VMonthCompareItem item;

    protected MonthCompareItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView
            incomeText, TextView surplusText, TextView cashText, TextView monthText) {
        // MonthCompareItemViewBinding passes 5 here: one slot for the item and one for each of its
        // four text fields.
        super(bindingComponent, root, localFieldCount);
        this.incomeText = incomeText;
        this.surplusText = surplusText;
        this.cashText = cashText;
        this.monthText = monthText;
    }

   }
