/*
 * Holds one user's bill totals and time span; FuseUserSheetInfo.assignment copies them into a
 * merge row.
 */
package com.selravo.wjz.model.database;

/**
 * Bills of one user in a sheet: count, time span and number of sheets.
 */
public class MergeSheetInfo {
    /**
     * uid is a boxed Long, so it can be null, while the primitive counts read 0.
     */
    private Long uid;
    private long billCount;
    /**
     * sheetCount has a getter, but FuseUserSheetInfo.assignment copies only billCount, startTime
     * and endTime.
     */
    private long sheetCount;
    private long startTime;
    private long endTime;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public long getBillCount() {
        return billCount;
    }

    public void setBillCount(long billCount) {
        this.billCount = billCount;
    }

    public long getSheetCount() {
        return sheetCount;
    }

    public void setSheetCount(long sheetCount) {
        this.sheetCount = sheetCount;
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
}
