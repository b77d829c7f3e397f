package com.selravo.wjz.newbillpage.entity;

/**
 * An amount with the text shown above it (e.g. "预算余额" and the remaining budget).
 */
public class BudgetSetEntity {

    private String showTxt;
    private double budget;

    public String getShowTxt() {
        return showTxt;
    }

    public void setShowTxt(String showTxt) {
        this.showTxt = showTxt;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }
}
