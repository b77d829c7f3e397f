/*
 * Copies one category row into plain fields for the category grid and keeps the row object itself
 * as dataSource, so callers can reach the original row through getDataSource. The nullable columns
 * user_sheet_id, isincome and sort_order become 0 when absent. Only icon_code, isincome and name
 * have setters, so those are the values that can change after assignment; the rest stay as read.
 */
package com.selravo.wjz.model.view;

import com.selravo.wjz.greendao.UserSheetCatalogDb;

/**
 * A category of the current sheet as the category grid shows it; dataSource is the row it came
 * from (null for the grid's own items such as "设置").
 */
public class VUserSheetCatelog extends BaseViewModel<VUserSheetCatelog, UserSheetCatalogDb> {
    private long id;
    private long uid;
    private long user_sheet_id;
    private long catalog_id;
    private long created;
    private long updated;
    private String icon_code;
    private short isincome;
    private String name;
    private int sort_order;
    private int status;
    private int syncstatus;
    private UserSheetCatalogDb dataSource;

    @Override
    public VUserSheetCatelog assignment(UserSheetCatalogDb db) {
        // The reference passed in is stored, not a copy, so changes made to it through
        // getDataSource show in the row; the setters here change only this wrapper's fields.
        dataSource = db;
        id = db.getId();
        uid = db.getUid();
        user_sheet_id = db.getUser_sheet_id() == null ? 0 : db.getUser_sheet_id();
        catalog_id = db.getCatalog_id();
        created = db.getCreated();
        updated = db.getUpdated();
        icon_code = db.getIcon_code();
        // A missing isincome becomes 0, which getIsincome cannot tell apart from a stored 0.
        isincome = db.getIsincome() == null ? 0 : db.getIsincome();
        name = db.getName();
        sort_order = db.getSort_order() == null ? 0 : db.getSort_order();
        status = db.getStatus();
        syncstatus = db.getSyncstatus();
        return this;
    }

    public UserSheetCatalogDb getDataSource() {
        return dataSource;
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public long getCatalog_id() {
        return catalog_id;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdated() {
        return updated;
    }

    public String getIcon_code() {
        return icon_code;
    }

    public void setIcon_code(String icon_code) {
        this.icon_code = icon_code;
    }

    public short getIsincome() {
        return isincome;
    }

    public void setIsincome(short isincome) {
        this.isincome = isincome;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort_order() {
        return sort_order;
    }

    public int getStatus() {
        return status;
    }

    public int getSyncstatus() {
        return syncstatus;
    }
}
