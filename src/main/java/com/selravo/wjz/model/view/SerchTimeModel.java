/*
 * Bean for one time-range option with a start and end time, a label to show and a choose flag,
 * each behind plain accessors. The order of starttime and endtime, and their unit, are left to the
 * callers that set them.
 */
package com.selravo.wjz.model.view;

public class SerchTimeModel {
    private long starttime;
    private long endtime;
    private String showName;
    private boolean choose;

    public long getStarttime() {
        return starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }
}
