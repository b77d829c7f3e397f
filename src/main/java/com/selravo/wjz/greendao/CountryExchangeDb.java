/*
 * Carries one country's record together with its currency code, name and symbol as a serializable
 * bean. A record is filled in one of three ways: by the all-arguments constructor, by the
 * individual setters, or by assignment. assignment copies every field from an HpCountryExchange
 * and returns the same object, so a fresh instance can be built and filled in one expression.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.HpCountryExchange;

import java.io.Serializable;

/**
 * Country and its currency, table "country_exchange".
 */
public class CountryExchangeDb implements Serializable {

    /**
     * The primary key is a primitive long, so a record whose id was never set carries 0 here
     * rather than null.
     */
    private long id;
    private String name;
    private String name_en;
    private String country_code;
    private String currency;
    private String currency_name;
    /**
     * Status is a primitive int and defaults to 0. updated, currency_offen and sort_order below
     * are boxed and may hold null.
     */
    private int status;
    private Long updated;
    private String currency_symbol;
    private Integer currency_offen;
    private Integer sort_order;

    /**
     * The empty constructor lets code create an instance first and fill it through the setters
     * afterwards.
     */
    public CountryExchangeDb() {
    }

    public CountryExchangeDb(long id, String name, String name_en, String country_code, String currency, String currency_name, int status, Long updated, String currency_symbol, Integer currency_offen, Integer sort_order) {
        this.id = id;
        this.name = name;
        this.name_en = name_en;
        this.country_code = country_code;
        this.currency = currency;
        this.currency_name = currency_name;
        this.status = status;
        this.updated = updated;
        this.currency_symbol = currency_symbol;
        this.currency_offen = currency_offen;
        this.sort_order = sort_order;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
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

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public Integer getCurrency_offen() {
        return currency_offen;
    }

    public void setCurrency_offen(Integer currency_offen) {
        this.currency_offen = currency_offen;
    }

    public Integer getSort_order() {
        return sort_order;
    }

    public void setSort_order(Integer sort_order) {
        this.sort_order = sort_order;
    }

    /**
     * Overwrites all eleven fields from c in declaration order and returns this rather than a
     * copy, so new CountryExchangeDb().assignment(c) gives back the filled instance. Any earlier
     * values on this object are replaced, not merged.
     */
    public CountryExchangeDb assignment(HpCountryExchange c) {
        this.id = c.getId();
        this.name = c.getName();
        this.name_en = c.getName_en();
        this.country_code = c.getCountry_code();
        this.currency = c.getCurrency();
        this.currency_name = c.getCurrency_name();
        this.status = c.getStatus();
        this.updated = c.getUpdated();
        this.currency_symbol = c.getCurrency_symbol();
        this.currency_offen = c.getCurrency_offen();
        this.sort_order = c.getSort_order();
        return this;
    }
}
