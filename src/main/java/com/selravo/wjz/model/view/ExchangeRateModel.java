/*
 * Holds one row of a rate list as a plain bean: a currency code and name, the rate the user may
 * edit, and the rate it started from, kept beside it.
 */
package com.selravo.wjz.model.view;

/**
 * A currency with the rate to the sheet currency (origin: the rate before the user's edit).
 */
public class ExchangeRateModel {
    private String currency;
    private String currency_name;
    /**
     * Boxed, so an unset rate reads null, while the origin rate, a primitive, reads 0 until it is
     * set.
     */
    private Double exchange_rate;
    private double exchange_rate_origin;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public Double getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(Double exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public double getExchange_rate_origin() {
        return exchange_rate_origin;
    }

    public void setExchange_rate_origin(double exchange_rate_origin) {
        this.exchange_rate_origin = exchange_rate_origin;
    }
}
