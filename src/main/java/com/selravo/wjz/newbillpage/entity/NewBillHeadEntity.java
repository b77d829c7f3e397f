package com.selravo.wjz.newbillpage.entity;

/**
 * Head of the bill flow page for one month: the month label and the formatted income, expense
 * and balance.
 */
public class NewBillHeadEntity {

    private String month;
    private String income;
    private String cost;
    private String balance;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
