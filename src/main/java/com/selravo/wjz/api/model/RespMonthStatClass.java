/*
 * Holds one month's statistics: the month label, cost, income, budget, count, and the start and
 * end times of its range. It also holds client-side state in the form of budget flags, the current
 * year screen and a list of years. Besides plain accessors, it builds a BudgetQueryParams from its
 * own range and month, taking the sheet id from PresenterController and the uid from UserInfoUtil,
 * so both singletons must be ready before that call.
 */
package com.selravo.wjz.api.model;

import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.UserInfoUtil;

import java.io.Serializable;
import java.util.List;

public class RespMonthStatClass implements Serializable {
    /**
     * A total not filled in counts as 0 (callers sum and show them as numbers); the budget stays
     * null until one is set.
     */
    private String month;
    private Double cost = 0d;
    private Double income = 0d;
    private Double budget;
    /**
     * count is a boxed Long with no default, so it stays null until setCount runs, unlike cost and
     * income.
     */
    private Long count;
    /**
     * start_time and end_time are primitives, so an unset range is 0 to 0, and
     * createBudgetMonthParams passes that on unchanged.
     */
    private long start_time;
    private long end_time;
    /**
     * budgetSet and budgetCheck start false and change only through their setters.
     */
    private boolean budgetSet;
    private boolean budgetCheck;
    private int currentYearScreen;
    private List<Integer> listYearScreenTime;

    /** Budget query for this month's range of the given child sheet in the current sheet and user. */
    public BudgetQueryParams createBudgetMonthParams(long userSheetChildId) {
        BudgetQueryParams params = new BudgetQueryParams();
        params.start_time = start_time;
        params.end_time = end_time;
        // budget_time takes the month string as it is, so a null month gives params with a null
        // budget_time.
        params.budget_time = month;
        // The sheet is read from the PresenterController singleton at call time, not from this
        // object, so the params follow whichever sheet is current when the method runs.
        params.user_sheet_id = PresenterController.getInstance().getSheetId();
        params.user_sheet_child_id = userSheetChildId;
        // The uid is likewise read from UserInfoUtil at call time.
        params.uid = UserInfoUtil.getInstance().getUid();
        return params;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public boolean isBudgetSet() {
        return budgetSet;
    }

    public void setBudgetSet(boolean budgetSet) {
        this.budgetSet = budgetSet;
    }

    public boolean isBudgetCheck() {
        return budgetCheck;
    }

    public void setBudgetCheck(boolean budgetCheck) {
        this.budgetCheck = budgetCheck;
    }

    public int getCurrentYearScreen() {
        return currentYearScreen;
    }

    public void setCurrentYearScreen(int currentYearScreen) {
        this.currentYearScreen = currentYearScreen;
    }

    public List<Integer> getListYearScreenTime() {
        return listYearScreenTime;
    }

    public void setListYearScreenTime(List<Integer> listYearScreenTime) {
        this.listYearScreenTime = listYearScreenTime;
    }

    public Double getBudget() {
        return budget;
    }

    public Double getCost() {
        return cost;
    }

    public Double getIncome() {
        return income;
    }

    public String getMonth() {
        return month;
    }

    /**
     * Passing null returns the budget to its unset state.
     */
    public void setBudget(Double budget) {
        this.budget = budget;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setIncome(Double income) {
        this.income = income;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
