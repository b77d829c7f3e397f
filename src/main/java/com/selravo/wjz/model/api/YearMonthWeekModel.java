/*
 * Describes one selectable time range in a picker and whether it is currently chosen. The class is
 * Serializable, so a range can be passed wherever Java serialization is used.
 */
package com.selravo.wjz.model.api;

import java.io.Serializable;

/**
 * A time range of a date picker: type ("DATE", "WEEK", "MONTH", "YEAR" ...), its label and
 * start/end milliseconds.
 */
public class YearMonthWeekModel implements Serializable {
    private String type;
    private String content;
    /**
     * Nothing here checks that startTime comes before endTime, or that either is set at all; both
     * read 0 until assigned.
     */
    private long startTime;
    private long endTime;
    /**
     * Selection flag for the picker; it stays false until setChoose(true) is called.
     */
    private boolean choose;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
