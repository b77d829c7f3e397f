/*
 * Carries the expense-category card's values as fields with getters and setters and no logic;
 * user_sheet_id and month tell which sheet and month the amounts belong to.
 */
package com.selravo.wjz.home.entity.data;

import com.selravo.wjz.home.entity.ExpenseCatelogItemEntity;

import java.util.List;

/**
 * Expense-category card data: the categories with their amounts, the total and the number of
 * categories the sheet has.
 */
public class ExpenseCatelogDATA implements CardDATA {

    private long user_sheet_id;
    private String month;
    /**
     * Stored as given, not summed from expense_catelog_list, so it matches the items' amounts only
     * if the filler keeps them in step.
     */
    private double total_cash;
    /**
     * Kept apart from the list's size; the code never compares the two, so the list may show fewer
     * entries than this count.
     */
    private int total_expense_catelogs_num;
    /**
     * Null until the setter runs.
     */
    private List<ExpenseCatelogItemEntity> expense_catelog_list;

    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public double getTotal_cash() {
        return total_cash;
    }

    public void setTotal_cash(double total_cash) {
        this.total_cash = total_cash;
    }

    public int getTotal_expense_catelogs_num() {
        return total_expense_catelogs_num;
    }

    public void setTotal_expense_catelogs_num(int total_expense_catelogs_num) {
        this.total_expense_catelogs_num = total_expense_catelogs_num;
    }

    public List<ExpenseCatelogItemEntity> getExpense_catelog_list() {
        return expense_catelog_list;
    }

    public void setExpense_catelog_list(List<ExpenseCatelogItemEntity> expense_catelog_list) {
        this.expense_catelog_list = expense_catelog_list;
    }
}
