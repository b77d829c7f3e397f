/*
 * Holds one currency rate row as read-only data: every field is private with only a getter, so its
 * values can be filled only by reflection, such as a JSON mapper.
 */
package com.selravo.wjz.model;

/**
 * An exchange rate from_currency -> to_currency (table exchange_rate).
 */
public class HpExchangeRate {
    private long id;
    private String from_currency;
    private String to_currency;
    /**
     * Stored as a double, so a rate such as 0.1 is not held exactly.
     */
    private double exchange;
    private int status;
    private long updated;

    public long getId() {
        return id;
    }

    public String getFrom_currency() {
        return from_currency;
    }

    public String getTo_currency() {
        return to_currency;
    }

    public double getExchange() {
        return exchange;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdated() {
        return updated;
    }
}
