/*
 * One category's name, icon and spending; it is the element type of TravelSheetChildModel.lists.
 */
package com.selravo.wjz.model.database;

import java.io.Serializable;

/**
 * Spending of one category.
 */
public class UserSheetCatelogNameIconCostClass implements Serializable {
    private String catelog_name;
    private String catelog_icon;
    /**
     * A boxed Double, so a category with no cost stays null; unboxing it into a double would
     * throw.
     */
    private Double catelog_cost;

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

    public Double getCatelog_cost() {
        return catelog_cost;
    }

    public void setCatelog_cost(Double catelog_cost) {
        this.catelog_cost = catelog_cost;
    }
}
