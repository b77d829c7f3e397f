/*
 * Base type for a country-exchange row binding. It holds the two text views taken from the layout
 * and the bound VCountryExchange. Change tracking and view updates are left to its subclass.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.model.view.VCountryExchange;

public abstract class CountryExchangeBinding extends ViewDataBinding {

    @NonNull
    public final TextView selectedLabel;
    @NonNull
    public final TextView currencyText;
    /**
     * Written by the subclass's setViewModel and read at the start of each binding pass.
     */
    @Bindable
    protected VCountryExchange viewModel;

    protected CountryExchangeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView selectedLabel
            , TextView currencyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectedLabel = selectedLabel;
        this.currencyText = currencyText;
    }
}
