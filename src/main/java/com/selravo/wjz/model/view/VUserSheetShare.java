/*
 * Holds one member of a shared sheet, copied from a UserSheetShareDb row by assignment and then
 * read through getters only. own_uid stays a boxed Long, so a row without it keeps null here,
 * while id and uid are held as primitives.
 */
package com.selravo.wjz.model.view;

import com.selravo.wjz.greendao.UserSheetShareDb;

/**
 * A member of a shared sheet.
 */
public class VUserSheetShare {
    private long id;
    private long uid;
    private Long own_uid;
    private String user_nick;
    private String user_head;

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public Long getOwn_uid() {
        return own_uid;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public String getUser_head() {
        return user_head;
    }

    public VUserSheetShare assignment(UserSheetShareDb db) {
        id = db.getId();
        uid = db.getUid();
        own_uid = db.getOwn_uid();
        user_nick = db.getUser_nick();
        user_head = db.getUser_head();
        return this;
    }
}
