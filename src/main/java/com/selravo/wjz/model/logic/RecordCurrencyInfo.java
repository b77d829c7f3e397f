/*
 * Collects a sheet's recording-currency settings and exchange rates. Every field has a setter
 * except exchangeMap, which starts out empty and is filled through the map its getter returns.
 */
package com.selravo.wjz.model.logic;

import java.util.HashMap;

/**
 * Currency a sheet records in: the sheet currency, the location currency if allowed, the rate
 * and the rates of other currencies.
 */
public class RecordCurrencyInfo {
    private long sheetId;
    private String sheet_currency;
    /**
     * allow_loc_currency is an int flag that reads 0 until set.
     */
    private int allow_loc_currency;
    private String country_code;
    private String currency;
    /**
     * exchange reads 0.0 until set, so multiplying an amount by it before then gives 0.
     */
    private double exchange;
    /**
     * Never null: it is created here and never replaced, so callers add rates to the returned map
     * directly; a plain HashMap is not synchronized.
     */
    private HashMap<String, Double> exchangeMap = new HashMap<>();

    public long getSheetId() {
        return sheetId;
    }

    public void setSheetId(long sheetId) {
        this.sheetId = sheetId;
    }

    public String getSheet_currency() {
        return sheet_currency;
    }

    public void setSheet_currency(String sheet_currency) {
        this.sheet_currency = sheet_currency;
    }

    public int getAllow_loc_currency() {
        return allow_loc_currency;
    }

    public void setAllow_loc_currency(int allow_loc_currency) {
        this.allow_loc_currency = allow_loc_currency;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getExchange() {
        return exchange;
    }

    public void setExchange(double exchange) {
        this.exchange = exchange;
    }

    public HashMap<String, Double> getExchangeMap() {
        return exchangeMap;
    }
}
