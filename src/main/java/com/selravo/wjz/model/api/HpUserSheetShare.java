/*
 * Holds one share row, read-only except for syncstatus, which alone has a setter.
 */
package com.selravo.wjz.model.api;

/**
 * A user a sheet is shared with (table user_sheet_share).
 */
public class HpUserSheetShare {
    private long id;
    /**
     * uid and own_uid are two separate user ids on the same row; both are primitives and read 0
     * when absent.
     */
    private long uid;
    private long user_sheet_id;
    private long own_uid;
    /**
     * user_nick and user_head are stored as text on this row and may be null.
     */
    private String user_nick;
    private String user_head;
    private int status;
    private int syncstatus;
    private long created;
    private long updated;

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public long getOwn_uid() {
        return own_uid;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public String getUser_head() {
        return user_head;
    }

    public int getStatus() {
        return status;
    }

    public int getSyncstatus() {
        return syncstatus;
    }

    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdated() {
        return updated;
    }
}
