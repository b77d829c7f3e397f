/*
 * Holds one ledger category entry and fills it in place from either the greendao
 * UserSheetCatalogDb row or the VUserSheetCatelog view model. The two populated assignment
 * overloads copy the same twelve fields one for one and return this for chaining, so both sources
 * map identically. Apart from syncstatus, the fields have only getters and change only through
 * assignment.
 */
package com.selravo.wjz.model.api;

import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.model.view.VUserSheetCatelog;

/**
 * 记账项目表
 */
public class HpUserSheetCatelog extends HpBaseModel<HpUserSheetCatelog,UserSheetCatalogDb> {

    private long id; //主键
    private long uid; //用户id
    private long user_sheet_id; //账本id
    private long catalog_id; //指向自定义记账类目的id
    private long created; //创建时间
    private long updated; //更新时间
    private String icon_code; //图标代码
    private short isincome; //收入，支出中的一种
    private String name; //名称
    private int sort_order; //排序
    private int status; //状态

    /**
     * Local sync state, copied from either source; setSyncstatus is the only way to change a
     * single field after a fill.
     */
    private int syncstatus;





    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public long getId() {
        return id;
    }

    public long getCatalog_id() {
        return catalog_id;
    }

    public long getCreated() {
        return created;
    }

    public String getIcon_code() {
        return icon_code;
    }

    public short getIsincome() {
        return isincome;
    }

    public String getName() {
        return name;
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

    public long getUid() {
        return uid;
    }

    public long getUpdated() {
        return updated;
    }

    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }

    @Override
    public HpUserSheetCatelog assignment(UserSheetCatalogDb db) {
        this.id=db.getId() ;
        this.catalog_id=db.getCatalog_id() ;
        this.created=db.getCreated() ;
        this.icon_code=db.getIcon_code() ;
        this.isincome=db.getIsincome() ;
        this.name=db.getName() ;
        this.sort_order=db.getSort_order() ;
        this.status=db.getStatus() ;
        this.syncstatus=db.getSyncstatus() ;
        this.uid=db.getUid() ;
        this.updated=db.getUpdated() ;
        this.user_sheet_id=db.getUser_sheet_id() ;
        return this;
    }

    /**
     * Uses the same field-by-field mapping as the row overload, which keeps the two conversions
     * interchangeable.
     */
    public HpUserSheetCatelog assignment(VUserSheetCatelog db) {
        this.id=db.getId() ;
        this.catalog_id=db.getCatalog_id() ;
        this.created=db.getCreated() ;
        this.icon_code=db.getIcon_code() ;
        this.isincome=db.getIsincome() ;
        this.name=db.getName() ;
        this.sort_order=db.getSort_order() ;
        this.status=db.getStatus() ;
        this.syncstatus=db.getSyncstatus() ;
        this.uid=db.getUid() ;
        this.updated=db.getUpdated() ;
        this.user_sheet_id=db.getUser_sheet_id();
        return this;
    }

    public HpUserSheetCatelog assignment(Catalog catalog) {
        return this;
    }
}
