/*
 * Holds one member row, read-only except for syncstatus, its single setter.
 */
package com.selravo.wjz.model.api;

/**
 * A member of a sheet (table user_member).
 */
public class HpUserSheetMember {
    private long id;
    private long uid;
    private long user_sheet_id;
    /**
     * Free text; nothing here limits its length or checks for duplicates within a sheet.
     */
    private String name;
    /**
     * Boxed and may be null; the other numeric fields are primitives and read 0 when absent.
     */
    private Integer sort_order;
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

    public String getName() {
        return name;
    }

    public Integer getSort_order() {
        return sort_order;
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
