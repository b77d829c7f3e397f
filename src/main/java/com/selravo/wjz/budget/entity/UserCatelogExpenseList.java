/*
 * Serializable bean for one month of a sheet's budgets. It holds the month, the sheet and child
 * sheet ids, the sheet's total budget and expense, and the UserBudgetBase rows.
 */
package com.selravo.wjz.budget.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A sheet's budgets for one month ("yyyyMM"): total budget, total expense and the budget rows.
 */
public class UserCatelogExpenseList implements Serializable {
    /**
     * The month string is stored as given; nothing here checks the yyyyMM form.
     */
    private String budget_time;
    private long user_sheet_id;
    private long user_sheet_child_id;
    /**
     * The totals are stored fields, not sums of budgetList, so they can disagree with the rows if
     * they are set separately.
     */
    private double sheet_total_budget;
    private double sheet_total_expense;
    /**
     * The list is stored and returned as the same reference, and it is null until set.
     */
    private List<UserBudgetBase> budgetList;

    public String getBudget_time() {
        return budget_time;
    }

    public void setBudget_time(String budget_time) {
        this.budget_time = budget_time;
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

    public double getSheet_total_budget() {
        return sheet_total_budget;
    }

    public void setSheet_total_budget(double sheet_total_budget) {
        this.sheet_total_budget = sheet_total_budget;
    }

    public double getSheet_total_expense() {
        return sheet_total_expense;
    }

    public void setSheet_total_expense(double sheet_total_expense) {
        this.sheet_total_expense = sheet_total_expense;
    }

    public List<UserBudgetBase> getBudgetList() {
        return budgetList;
    }

    public void setBudgetList(List<UserBudgetBase> budgetList) {
        this.budgetList = budgetList;
    }
}
