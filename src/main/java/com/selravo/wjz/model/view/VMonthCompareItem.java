/*
 * Display model for one row of a monthly comparison. Each setter stores a number and at once
 * pushes its formatted text into the matching observable field for data binding. The surplus is
 * computed from income and cash already set, so setIncome and setCash must run before setSurplus.
 */
package com.selravo.wjz.model.view;

import android.databinding.ObservableField;

import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.NumberUtils;

/**
 * <p>月份交易对比类型
 * </p>
 */
public class VMonthCompareItem extends BaseViewModel{

    public final ObservableField<String> txt_month = new ObservableField<>();
    public final ObservableField<String> txt_income = new ObservableField<>();
    public final ObservableField<String> txt_cash = new ObservableField<>();;
    public final ObservableField<String> txt_surplus = new ObservableField<>();;

    private long timeStemp;//时间戳


    /**
     * Also updates txt_month with the time formatted as "yyyy年MM月", so the stored long and the
     * shown text stay in step.
     */
    public void setTimeStemp(long timeStemp) {
        this.timeStemp = timeStemp;
        txt_month.set(DateHelper.formatTime(timeStemp,"yyyy年MM月"));
    }

    private double income;//进

    /**
     * txt_income uses formatCurrency with trailing zeros trimmed; the surplus is not recomputed
     * here.
     */
    public void setIncome(double income) {
        this.income = income;
        txt_income.set(NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(income)));
    }
    public double getIncome() {
        return income;
    }

    private double cash;//出

    public void setCash(double cash) {
        this.cash = cash;
        txt_cash.set(NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(cash)));
    }
    public double getCash() {
        return cash;
    }

    private double surplus;//结余

    /**
     * Takes the income and cash values at call time: income 500 and cash 320 give 180. Calling it
     * before those setters, or not again after changing them, leaves a stale surplus and
     * txt_surplus.
     */
    public void setSurplus() {
        this.surplus = income-cash;
        txt_surplus.set(NumberUtils.trimTrailingZeros(NumberUtils.formatCurrency(surplus)));
    }

    public double getSurplus() {
        return surplus;
    }

}
