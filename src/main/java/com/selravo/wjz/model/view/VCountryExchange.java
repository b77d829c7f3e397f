/*
 * Fills itself from a CountryExchangeDb row via assignment and exposes the currency code, name and
 * symbol through getters. An observable isSelected flag starts false for the list to bind to.
 */
package com.selravo.wjz.model.view;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.selravo.wjz.greendao.CountryExchangeDb;

/**
 * 国家货币适配器显示模型
 */
public class VCountryExchange extends BaseViewModel<VCountryExchange,CountryExchangeDb> {

    public final ObservableField<String> currency_content = new ObservableField<>();

    private long id;

    private String name;

    private String currency;

    private String currency_name;

    private String currency_symbol;

    public final ObservableBoolean isSelected = new ObservableBoolean();

    public VCountryExchange(){
        isSelected.set(false);
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    /**
     * Copies five columns from the row and returns this, so it can be chained right after
     * construction. isSelected and currency_content are left as they were. item must be non-null.
     */
    @Override
    public VCountryExchange assignment(CountryExchangeDb item) {
        id = item.getId();
        name = item.getName();
        currency = item.getCurrency();
        currency_name = item.getCurrency_name();
        currency_symbol = item.getCurrency_symbol();
        return this;
    }
}
