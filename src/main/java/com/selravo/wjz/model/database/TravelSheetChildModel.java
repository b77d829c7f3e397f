/*
 * Holds one trip sub-book's summary and its breakdown by category. The class and its list element
 * type are both Serializable, so the whole object serializes as long as the list passed to
 * setLists is itself serializable.
 */
package com.selravo.wjz.model.database;

import java.io.Serializable;
import java.util.List;

/**
 * A trip sub-book with its time span, total and spending per category.
 */
public class TravelSheetChildModel implements Serializable {
    private long sheet_child_id;
    private long uid;
    private String name;
    private String pic;
    private long startTime;
    private long endTime;
    /**
     * costAll is set by the caller and is not recomputed from lists, so the two can disagree if
     * only one of them is updated.
     */
    private double costAll;
    /**
     * finished can be set but has no getter here.
     */
    private int finished;
    private boolean example;
    /**
     * count is set apart from lists, so it equals the list size only if the caller makes it so.
     */
    private long count;
    /**
     * Stays null until setLists is called; callers must check before iterating.
     */
    private List<UserSheetCatelogNameIconCostClass> lists;

    public long getSheet_child_id() {
        return sheet_child_id;
    }

    public void setSheet_child_id(long sheet_child_id) {
        this.sheet_child_id = sheet_child_id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getCostAll() {
        return costAll;
    }

    public void setCostAll(double costAll) {
        this.costAll = costAll;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public boolean isExample() {
        return example;
    }

    public void setExample(boolean example) {
        this.example = example;
    }

    public List<UserSheetCatelogNameIconCostClass> getLists() {
        return lists;
    }

    public void setLists(List<UserSheetCatelogNameIconCostClass> lists) {
        this.lists = lists;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
