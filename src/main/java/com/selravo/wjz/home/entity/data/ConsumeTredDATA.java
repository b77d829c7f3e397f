/*
 * Holds the consume-trend card's values as plain fields behind getters and setters, with no logic
 * of its own, so whoever fills it keeps the flags, month and list consistent.
 */
package com.selravo.wjz.home.entity.data;

import com.selravo.wjz.home.entity.ConsumeTredItemEntity;

import java.util.List;

/**
 * Consume-trend card data: one amount per day of a month, for expense or income.
 */
public class ConsumeTredDATA implements CardDATA {

    private boolean is_expense;
    /**
     * Set apart from the list: nothing here checks that is_empty matches an empty or null
     * consume_record_list.
     */
    private boolean is_empty;
    private String month;
    /**
     * Null until the setter runs; TrendChartViewModel checks for null before copying it.
     */
    private List<ConsumeTredItemEntity> consume_record_list;

    public boolean isExpense() {
        return is_expense;
    }

    public void setIs_expense(boolean is_expense) {
        this.is_expense = is_expense;
    }

    public boolean isEmpty() {
        return is_empty;
    }

    public void setIs_empty(boolean is_empty) {
        this.is_empty = is_empty;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<ConsumeTredItemEntity> getConsume_record_list() {
        return consume_record_list;
    }

    public void setConsume_record_list(List<ConsumeTredItemEntity> consume_record_list) {
        this.consume_record_list = consume_record_list;
    }
}
