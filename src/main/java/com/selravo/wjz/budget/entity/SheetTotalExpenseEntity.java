/*
 * Serializable bean holding a sheet's budget amount and its total expense for a time, keyed by
 * user, sheet and child sheet. Each field is read and written only through its plain getter and
 * setter.
 */
package com.selravo.wjz.budget.entity;

import java.io.Serializable;

/**
 * Sheet budget (amount) and the expense of its month (total_cash).
 */
public class SheetTotalExpenseEntity implements Serializable {
    /**
     * time is stored as given; this class never parses or checks it.
     */
    private String time;
    /**
     * amount and total_cash are plain doubles, so any rounding of money values is left to callers.
     */
    private double amount;
    private long uid;
    private double total_cash;
    private long user_sheet_id;
    private long user_sheet_child_id;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public double getTotal_cash() {
        return total_cash;
    }

    public void setTotal_cash(double total_cash) {
        this.total_cash = total_cash;
    }

    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public long getUser_sheet_child_id() {
        return user_sheet_child_id;
    }

    public void setUser_sheet_child_id(long user_sheet_child_id) {
        this.user_sheet_child_id = user_sheet_child_id;
    }
}
