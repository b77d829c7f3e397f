/*
 * Holds one expense category of a sheet, with its id, name, icon and summed amount, as a plain
 * bean read and written through its getters and setters.
 */
package com.selravo.wjz.home.entity;

/**
 * One expense category of a sheet with its summed amount.
 */
public class ExpenseCatelogItemEntity {

    /**
     * Identifies the category; name and icon are display values carried alongside it.
     */
    private long catelog_id;
    private String catelog_name;
    private String catelog_icon;
    /**
     * A double, so sums are binary floating point: 0.1 + 0.2 yields 0.30000000000000004, and
     * displayed amounts need rounding.
     */
    private double total_cash;

    public long getCatelog_id() {
        return catelog_id;
    }

    public void setCatelog_id(long catelog_id) {
        this.catelog_id = catelog_id;
    }

    public String getCatelog_name() {
        return catelog_name;
    }

    public void setCatelog_name(String catelog_name) {
        this.catelog_name = catelog_name;
    }

    public String getCatelog_icon() {
        return catelog_icon;
    }

    public void setCatelog_icon(String catelog_icon) {
        this.catelog_icon = catelog_icon;
    }

    public double getTotal_cash() {
        return total_cash;
    }

    public void setTotal_cash(double total_cash) {
        this.total_cash = total_cash;
    }
}
