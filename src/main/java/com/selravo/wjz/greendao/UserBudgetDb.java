/*
 * Holds one row of the wjz_user_budget table as a serializable bean with a getter and setter for
 * each column. UserBudgetDbDao.readEntity builds objects through the full constructor. assignment
 * overwrites every field from an HpUserBillBudget API object so that data can be stored through
 * the same DAO.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.HpUserBillBudget;

import java.io.Serializable;

/**
 * A budget row, table "wjz_user_budget": type 0 for the sheet, other types for a category (type_id) in a month (time).
 */
public class UserBudgetDb implements Serializable {

    /**
     * Primary key, stored in the ID column; UserBudgetDbDao.updateKeyAfterInsert writes the
     * inserted row id back into this field.
     */
    private long id;
    private long uid;
    private long user_sheet_id;
    /**
     * Boxed so it can be null: the DAO leaves a null unbound and the column holds NULL, unlike the
     * primitive user_sheet_id, whose column is NOT NULL.
     */
    private Long user_sheet_child_id;
    private int type;
    private Long type_id;
    /**
     * May be null; maps to the nullable TEXT column TIME.
     */
    private String time;
    private double budget;
    private int sheet_budget_type;
    /**
     * Starts at 1 only for objects built with the no-arg constructor; the full constructor and
     * assignment both overwrite it.
     */
    private int status = 1;
    private int syncstatus;
    private long created;
    private long updated;

    public UserBudgetDb() {
    }

    /**
     * Argument order follows the column order 0 to 12 that UserBudgetDbDao.readEntity reads, so
     * adding a field means changing both.
     */
    public UserBudgetDb(long id, long uid, long user_sheet_id, Long user_sheet_child_id, int type, Long type_id, String time, double budget, int sheet_budget_type, int status, int syncstatus, long created, long updated) {
        this.id = id;
        this.uid = uid;
        this.user_sheet_id = user_sheet_id;
        this.user_sheet_child_id = user_sheet_child_id;
        this.type = type;
        this.type_id = type_id;
        this.time = time;
        this.budget = budget;
        this.sheet_budget_type = sheet_budget_type;
        this.status = status;
        this.syncstatus = syncstatus;
        this.created = created;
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

    public Long getUser_sheet_child_id() {
        return user_sheet_child_id;
    }

    public void setUser_sheet_child_id(Long user_sheet_child_id) {
        this.user_sheet_child_id = user_sheet_child_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getType_id() {
        return type_id;
    }

    public void setType_id(Long type_id) {
        this.type_id = type_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public int getSheet_budget_type() {
        return sheet_budget_type;
    }

    public void setSheet_budget_type(int sheet_budget_type) {
        this.sheet_budget_type = sheet_budget_type;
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

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    /**
     * Copies all thirteen fields from the API object, including id, created and updated, so the
     * stored row keeps the API's key and timestamps. It returns this, so a call like new
     * UserBudgetDb().assignment(b) can be passed straight to a DAO method.
     */
    public UserBudgetDb assignment(HpUserBillBudget b) {
        this.id = b.getId();
        this.uid = b.getUid();
        this.user_sheet_id = b.getUser_sheet_id();
        this.user_sheet_child_id = b.getUser_sheet_child_id();
        this.type = b.getType();
        this.type_id = b.getType_id();
        this.time = b.getTime();
        this.budget = b.getBudget();
        this.sheet_budget_type = b.getSheet_budget_type();
        this.status = b.getStatus();
        this.syncstatus = b.getSyncstatus();
        this.created = b.getCreated();
        this.updated = b.getUpdated();
        return this;
    }
}
