/*
 * Holds one row of the user_sheet_share table as a plain bean. UserSheetShareDbDao turns it into
 * statement bindings and builds it back from cursors. assignment fills it from the API object
 * HpUserSheetShare, getter by getter. The ten-argument constructor takes the fields in column
 * order, which the DAO's readEntity relies on.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.HpUserSheetShare;

import java.io.Serializable;

/**
 * A user sharing a sheet (family account), table "user_sheet_share"; own_uid is the sheet owner.
 */
public class UserSheetShareDb implements Serializable {

    /**
     * Primary key. The DAO treats 0 as "no key yet" in hasKey, and after an insert
     * updateKeyAfterInsert writes the SQLite row id back here.
     */
    private long id;
    private long uid;
    private long user_sheet_id;
    private long own_uid;
    /**
     * user_nick and user_head are the only fields that may be null; the DAO leaves their columns
     * NULL instead of binding them.
     */
    private String user_nick;
    private String user_head;
    /**
     * The default 1 applies only to the no-argument constructor; the full constructor and
     * assignment overwrite it with whatever they are given.
     */
    private int status = 1;
    private int syncstatus;
    private long created;
    private long updated;

    public UserSheetShareDb() {
    }

    /**
     * The argument order matches column ordinals 0 to 9 in UserSheetShareDbDao.Properties, so
     * readEntity can pass cursor columns positionally.
     */
    public UserSheetShareDb(long id, long uid, long user_sheet_id, long own_uid, String user_nick, String user_head, int status, int syncstatus, long created, long updated) {
        this.id = id;
        this.uid = uid;
        this.user_sheet_id = user_sheet_id;
        this.own_uid = own_uid;
        this.user_nick = user_nick;
        this.user_head = user_head;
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

    public long getOwn_uid() {
        return own_uid;
    }

    public void setOwn_uid(long own_uid) {
        this.own_uid = own_uid;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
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
     * Copies every field from the API object, including id, over the current values and returns
     * this, so new UserSheetShareDb().assignment(s) gives a ready entity in one expression; a null
     * s throws NullPointerException at the first getter.
     */
    public UserSheetShareDb assignment(HpUserSheetShare s) {
        this.id = s.getId();
        this.uid = s.getUid();
        this.user_sheet_id = s.getUser_sheet_id();
        this.own_uid = s.getOwn_uid();
        this.user_nick = s.getUser_nick();
        this.user_head = s.getUser_head();
        this.status = s.getStatus();
        this.syncstatus = s.getSyncstatus();
        this.created = s.getCreated();
        this.updated = s.getUpdated();
        return this;
    }
}
