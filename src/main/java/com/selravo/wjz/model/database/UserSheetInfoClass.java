/*
 * Carries one grouped sum; which of catelog1, direction, timeString or uid is filled depends on
 * how the caller grouped the bills.
 */
package com.selravo.wjz.model.database;

/**
 * A sum of bills: count and cash, per category, direction, user or time string.
 */
public class UserSheetInfoClass {
    private int count;
    /**
     * cash is a boxed Double and catelog1 a boxed Long, so both can be null, unlike the primitive
     * count.
     */
    private Double cash;
    private Long catelog1;
    /**
     * direction can be set but not read here.
     */
    private short direction;
    private String timeString;
    private long uid;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Double getCash() {
        return cash;
    }

    public void setCash(Double cash) {
        this.cash = cash;
    }

    public Long getCatelog1() {
        return catelog1;
    }

    public void setCatelog1(Long catelog1) {
        this.catelog1 = catelog1;
    }

    public void setDirection(short direction) {
        this.direction = direction;
    }

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
