/*
 * Totals spending, income and bill count for a period. The no-argument constructor leaves all
 * three at zero, which suits an empty range.
 */
package com.selravo.wjz.model.database;

/**
 * Spending and income of a range.
 */
public class Finance {
    private double expenditure;
    private double income;
    private int billCount;

    public Finance() {
    }

    /**
     * Sets all three values at once; nothing checks their signs or that the count agrees with the
     * sums.
     */
    public Finance(double expenditure, double income, int billCount) {
        this.expenditure = expenditure;
        this.income = income;
        this.billCount = billCount;
    }

    public double getExpenditure() {
        return expenditure;
    }

    public void setExpenditure(double expenditure) {
        this.expenditure = expenditure;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public int getBillCount() {
        return billCount;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }
}
