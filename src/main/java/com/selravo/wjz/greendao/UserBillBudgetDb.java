/*
 * Holds one row as six plain fields with getters and setters and no other logic;
 * UserBillBudgetDbDao fills it through the six-argument constructor or the setters when reading a
 * row, and reads it back through the getters when binding one.
 */
package com.selravo.wjz.greendao;

import java.io.Serializable;

/**
 * Row of the old budget table "user_bill_budget", which schema version 4 drops.
 */
public class UserBillBudgetDb implements Serializable {

    /**
     * Primary key; UserBillBudgetDbDao treats 0 as having no key yet.
     */
    private long id;
    private long uid;
    private long user_sheet_id;
    private int status;
    private int syncstatus;
    private long updated;

    public UserBillBudgetDb() {
    }

    /**
     * Parameters come in the column order 0 to 5 of UserBillBudgetDbDao, which its readEntity
     * relies on when it passes cursor values by position.
     */
    public UserBillBudgetDb(long id, long uid, long user_sheet_id, int status, int syncstatus, long updated) {
        this.id = id;
        this.uid = uid;
        this.user_sheet_id = user_sheet_id;
        this.status = status;
        this.syncstatus = syncstatus;
        this.updated = updated;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSyncstatus() {
        return syncstatus;
    }

    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }
}
