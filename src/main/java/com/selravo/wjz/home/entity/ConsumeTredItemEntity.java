package com.selravo.wjz.home.entity;

/**
 * The summed amount of one day (date as yyyyMMdd).
 */
public class ConsumeTredItemEntity {

    private String date;
    private double date_cash;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getDate_cash() {
        return date_cash;
    }

    public void setDate_cash(double date_cash) {
        this.date_cash = date_cash;
    }
}
