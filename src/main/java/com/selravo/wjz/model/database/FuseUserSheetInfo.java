/*
 * Builds a merge-candidate row in two steps: one assignment overload copies the sheet record and
 * its share count, and the other adds the bill count and time span. Both return this, so the two
 * calls can be chained; the selected flag is changed on its own through its setter.
 */
package com.selravo.wjz.model.database;

import com.selravo.wjz.greendao.UserSheetDb;

/**
 * A sheet offered for merging, with its bills' span and count.
 */
public class FuseUserSheetInfo {
    private long sheetId;
    private long uid;
    private String sheetName;
    private String color;
    private String cover;
    /**
     * Creation time, copied from UserSheetDb.getCreated.
     */
    private long create;
    private long sheetShareCount;
    private long billCount;
    private long startTime;
    private long endTime;
    private boolean selected;

    public long getSheetId() {
        return sheetId;
    }

    public long getUid() {
        return uid;
    }

    public String getSheetName() {
        return sheetName;
    }

    public String getColor() {
        return color;
    }

    public String getCover() {
        return cover;
    }

    public long getCreate() {
        return create;
    }

    public long getSheetShareCount() {
        return sheetShareCount;
    }

    public long getBillCount() {
        return billCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Copies id, owner, name, colour and cover from the database row and stores shareCount; it
     * leaves the bill fields untouched.
     */
    public FuseUserSheetInfo assignment(UserSheetDb db, long shareCount) {
        sheetId = db.getId();
        uid = db.getUid();
        sheetName = db.getName();
        color = db.getBg_color();
        cover = db.getBg_image();
        create = db.getCreated();
        sheetShareCount = shareCount;
        return this;
    }

    public FuseUserSheetInfo assignment(MergeSheetInfo info) {
        // A null info leaves billCount, startTime and endTime as they were, which is 0 for a new
        // object.
        if (info != null) {
            billCount = info.getBillCount();
            startTime = info.getStartTime();
            endTime = info.getEndTime();
        }
        return this;
    }
}
