/*
 * Holds one category node whose child_catelog_list nests further Catalog nodes, so a full walk
 * needs recursion; a null or empty child list ends a branch.
 */
package com.selravo.wjz.model.api;

import java.util.List;

/**
 * A bill category with its sub-categories.
 */
public class Catalog {
    private long id;
    private String name;
    private List<Catalog> child_catelog_list;
    private boolean isCliendSelfUserChecked;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Catalog> getChild_catelog_list() {
        return child_catelog_list;
    }

    public void setIsCliendSelfUserChecked(boolean isCliendSelfUserChecked) {
        this.isCliendSelfUserChecked = isCliendSelfUserChecked;
    }
}
