/*
 * Holds one row of the user_member table as a serializable object: a member linked to a sheet
 * through user_sheet_id and to an owner through uid. UserMemberDbDao builds it with the full
 * constructor or the setters when reading rows, and reads the getters when it binds inserts and
 * updates. An instance comes either from the server model, copied in by assignment, or from
 * createMember when a member is added on the device.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.HpUserSheetMember;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.io.Serializable;

/**
 * A member of a sheet, table "user_member".
 */
public class UserMemberDb implements Serializable {

    /**
     * Primary key, set before the row is written; the DAO's hasKey treats 0 as no key.
     */
    private long id;
    private long uid;
    private long user_sheet_id;
    private String name;
    /**
     * Boxed so that a missing order stays null and is stored as SQL NULL rather than 0;
     * createMember leaves it null.
     */
    private Integer sort_order;
    /**
     * Starts at 1 only for the no-argument constructor; the full constructor and assignment
     * overwrite it.
     */
    private int status = 1;
    private int syncstatus;
    private long created;
    private long updated;

    public UserMemberDb() {
    }

    /**
     * Argument order is the column order that UserMemberDbDao.readEntity passes in, so a new field
     * has to be added to both in the same place.
     */
    public UserMemberDb(long id, long uid, long user_sheet_id, String name, Integer sort_order, int status, int syncstatus, long created, long updated) {
        this.id = id;
        this.uid = uid;
        this.user_sheet_id = user_sheet_id;
        this.name = name;
        this.sort_order = sort_order;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSort_order() {
        return sort_order;
    }

    public void setSort_order(Integer sort_order) {
        this.sort_order = sort_order;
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
     * Overwrites every field, id included, with the server model's values and returns this, so a
     * new instance can be filled and saved in one expression.
     */
    public UserMemberDb assignment(HpUserSheetMember m) {
        this.id = m.getId();
        this.uid = m.getUid();
        this.user_sheet_id = m.getUser_sheet_id();
        this.name = m.getName();
        this.sort_order = m.getSort_order();
        this.status = m.getStatus();
        this.syncstatus = m.getSyncstatus();
        this.created = m.getCreated();
        this.updated = m.getUpdated();
        return this;
    }

    /** A new, not yet synced member of the sheet, owned by the current user. */
    public static UserMemberDb createMember(String name, long sheetId) {
        // A single clock reading feeds both created and updated, so a new member starts with the
        // two equal.
        long now = System.currentTimeMillis();
        return new UserMemberDb(AppUtil.generateUniqueId(), UserInfoUtil.getInstance().getUid(), sheetId, name,
                null, 1, 0, now, now);
    }
}
