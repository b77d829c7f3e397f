/*
 * Holds one rate row for a currency pair as a serializable bean. ExchangeRateDbDao fills it
 * through the all-arguments constructor when reading a row; other code can use the setters.
 */
package com.selravo.wjz.greendao;

import java.io.Serializable;

/**
 * Exchange rate from one currency to another, table "exchange_rate".
 */
public class ExchangeRateDb implements Serializable {

    /**
     * All numeric fields are primitives, matching the NOT NULL columns of the table; only the two
     * currency strings may be null.
     */
    private long id;
    private String from_currency;
    private String to_currency;
    /**
     * The rate is a double and is stored in a REAL column, so it carries floating-point rounding.
     */
    private double exchange;
    private int status;
    private long updated;

    public ExchangeRateDb() {
    }

    public ExchangeRateDb(long id, String from_currency, String to_currency, double exchange, int status, long updated) {
        this.id = id;
        this.from_currency = from_currency;
        this.to_currency = to_currency;
        this.exchange = exchange;
        this.status = status;
        this.updated = updated;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFrom_currency() {
        return from_currency;
    }

    public void setFrom_currency(String from_currency) {
        this.from_currency = from_currency;
    }

    public String getTo_currency() {
        return to_currency;
    }

    public void setTo_currency(String to_currency) {
        this.to_currency = to_currency;
    }

    public double getExchange() {
        return exchange;
    }

    public void setExchange(double exchange) {
        this.exchange = exchange;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }
}
