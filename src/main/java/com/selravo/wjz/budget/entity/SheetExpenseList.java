/*
 * Holds a sheet's spending picture for a budget period: the total days, the jz_days count, the
 * budget, the cash spent so far and a per-date expense list. getMonthForcastExpense projects the
 * period total from the average spending per day so far.
 */
package com.selravo.wjz.budget.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * home页支出情况
 */
public class SheetExpenseList implements Serializable {

    private int total_days;
    private int jz_days;
    private double sheet_budget;
    private String budget_time;
    private double current_total_cash;

    private List<SheetDateExpense> mDateExpenseList = new ArrayList<>();

    public int getTotal_days() {
        return total_days;
    }

    public void setTotal_days(int total_days) {
        this.total_days = total_days;
    }

    public int getJz_days() {
        return jz_days;
    }

    public void setJz_days(int jz_days) {
        this.jz_days = jz_days;
    }

    public double getSheet_budget() {
        return sheet_budget;
    }

    public void setSheet_budget(double sheet_budget) {
        this.sheet_budget = sheet_budget;
    }

    public String getBudget_time() {
        return budget_time;
    }

    public void setBudget_time(String budget_time) {
        this.budget_time = budget_time;
    }

    public double getCurrent_total_cash() {
        return current_total_cash;
    }

    public void setCurrent_total_cash(double current_total_cash) {
        this.current_total_cash = current_total_cash;
    }

    public List<SheetDateExpense> getDateExpenseList() {
        return mDateExpenseList;
    }

    public void setDateExpenseList(List<SheetDateExpense> dateExpenseList) {
        mDateExpenseList = dateExpenseList;
    }

    /**
     * Scales the cash spent so far by total_days / jz_days, but only when jz_days is above zero
     * and below total_days. Otherwise it returns current_total_cash unchanged. For example, 300
     * spent with jz_days 10 and total_days 30 gives 300 / 10 × 30 = 900, while jz_days 0 gives
     * back 300. The division comes first, so the result is a double quotient and not integer
     * arithmetic.
     */
    public double getMonthForcastExpense() {
        double monthForcastExpense = current_total_cash;
        int totalDays = total_days;
        int jzDays = jz_days;
        if ((totalDays - jzDays) > 0 && jzDays > 0) {
            monthForcastExpense = current_total_cash / jzDays * totalDays;
        }
        return monthForcastExpense;
    }
}
