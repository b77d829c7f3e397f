/*
 * Holds one country and currency row read-only, filled by reflection because there are no setters.
 */
package com.selravo.wjz.model.api;

/**
 * A country and its currency (table country_exchange).
 */
public class HpCountryExchange {
    private long id;
    private String name;
    private String name_en;
    private String country_code;
    private String currency;
    private String currency_name;
    private int status;
    /**
     * Boxed, unlike the long updated of the other table rows here, so a row may carry no update
     * time and getUpdated can return null.
     */
    private Long updated;
    private String currency_symbol;
    /**
     * currency_offen and sort_order are boxed too; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer currency_offen;
    private Integer sort_order;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public int getStatus() {
        return status;
    }

    public Long getUpdated() {
        return updated;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public Integer getCurrency_offen() {
        return currency_offen;
    }

    public Integer getSort_order() {
        return sort_order;
    }
}
