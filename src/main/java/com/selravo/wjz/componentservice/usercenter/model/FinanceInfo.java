package com.selravo.wjz.componentservice.usercenter.model;

/**
 * Monthly average expense (total) and income (balance); enabled once a month has enough bills.
 */
public class FinanceInfo {
    private boolean enabled;
    private double total;
    private double balance;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
