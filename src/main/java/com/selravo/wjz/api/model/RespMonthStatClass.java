package com.selravo.wjz.api.model;

import java.io.Serializable;

public class RespMonthStatClass implements Serializable {
    /**
     * Boxed Doubles, so any total may be null; the setters let callers fill in one built locally.
     */
    private String month;
    private Double cost;
    private Double income;
    private Double budget;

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
