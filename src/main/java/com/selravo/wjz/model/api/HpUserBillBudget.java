/*
 * Holds one budget row; every field is read-only except syncstatus, whose setter lets outside code
 * change the sync state without touching anything else.
 */
package com.selravo.wjz.model.api;

/**
 * A budget of the user (table user_budget); syncstatus 9 marks it synced.
 */
public class HpUserBillBudget {
    private long id;
    private long uid;
    private long user_sheet_id;
    /**
     * Boxed, like type_id, so either may be null, while user_sheet_id always holds a number and
     * reads 0 when absent.
     */
    private Long user_sheet_child_id;
    private int type;
    private Long type_id;
    private String time;
    /**
     * A double, so an amount such as 0.1 is not stored exactly.
     */
    private double budget;
    private int sheet_budget_type;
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

    public Long getUser_sheet_child_id() {
        return user_sheet_child_id;
    }

    public int getType() {
        return type;
    }

    public Long getType_id() {
        return type_id;
    }

    public String getTime() {
        return time;
    }

    public double getBudget() {
        return budget;
    }

    public int getSheet_budget_type() {
        return sheet_budget_type;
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
