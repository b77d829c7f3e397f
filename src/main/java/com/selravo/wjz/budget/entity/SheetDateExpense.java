package com.selravo.wjz.budget.entity;

import java.io.Serializable;

/**
 * Sheet expense summed from the month start to the end of day {@code index} ("yyyyMMdd" in date_desc).
 */
public class SheetDateExpense implements Serializable {
    private int index;
    private double cash;
    private String date_desc;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public String getDate_desc() {
        return date_desc;
    }

    public void setDate_desc(String date_desc) {
        this.date_desc = date_desc;
    }
}
