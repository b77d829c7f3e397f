/*
 * Holds one sub-book row and can be filled from a UserSheetChildDb through the inherited
 * assignment, which copies each same-named field that is not static or final and skips nulls and
 * type mismatches. Besides the getters, only syncstatus and bg_imagefile can be set.
 */
package com.selravo.wjz.model.api;

import com.selravo.wjz.greendao.UserSheetChildDb;

import java.io.File;

/**
 * A sub-book (trip, loan, investment) of a sheet (table user_sheet_child).
 */
public class HpUserSheetChild extends HpBaseModel<HpUserSheetChild, UserSheetChildDb> {
    private long id;
    private String name;
    private long uid;
    /**
     * Boxed, so it is null when absent, unlike the primitive uid.
     */
    private Long user_sheet_id;
    private String bg_color;
    private String bg_image;
    private long created;
    private long updated;
    private Integer sort_order;
    private int status;
    private int finished;
    private int syncstatus;
    /** The local background picture, uploaded with the sync. */
    private File bg_imagefile;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

    public Long getUser_sheet_id() {
        return user_sheet_id;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdated() {
        return updated;
    }

    public Integer getSort_order() {
        return sort_order;
    }

    public int getStatus() {
        return status;
    }

    public int getFinished() {
        return finished;
    }

    public int getSyncstatus() {
        return syncstatus;
    }

    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }

    public void setbg_imagefile(File bg_imagefile) {
        this.bg_imagefile = bg_imagefile;
    }
}
