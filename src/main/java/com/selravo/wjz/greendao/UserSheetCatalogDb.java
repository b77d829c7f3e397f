/*
 * Holds one user-sheet catalog row as a serializable object whose twelve fields match, in order,
 * the columns UserSheetCatalogDbDao binds and reads. It is filled either by the DAO through the
 * full constructor or by one of two assignment overloads, which overwrite fields in place and
 * return this for chaining. The API-object overload copies every field, key included. The template
 * overload mints a new key and owner, so its result is a separate row.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.HpUserSheetCatelog;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.io.Serializable;

/**
 * Every field is a primitive, a boxed number or a String, so default Java serialization covers the
 * whole object.
 */
public class UserSheetCatalogDb implements Serializable {
    /**
     * Primary key, set by the app rather than by SQLite; the DAO's hasKey treats 0 as no key yet,
     * so a new row needs a non-zero id before it is saved.
     */
    private long id;
    /**
     * 本地名称
     */
    private String name;
    /**
     * Owner's user id, stored in a NOT NULL, indexed column.
     */
    private long uid;
    /**
     * 账本id
     */
    private Long user_sheet_id;
    /**
     * 分类id
     */
    private long catalog_id;
    /**
     * 是否收入
     */
    private Short isincome;
    /**
     * 图标
     */
    private String icon_code;
    /**
     * 创建时间
     */
    private long created;
    /**
     * 修改时间
     */
    private long updated;
    /**
     * 排序
     */
    private Integer sort_order;
    /**
     * 是否有效
     */
    private int status = 1;
    /**
     * 同步状态
     */
    private int syncstatus;

    /**
     * The no-arg form leaves status at its field default of 1, syncstatus and the other primitives
     * at 0, and the reference fields null; name must still be set before the DAO can bind it.
     */
    public UserSheetCatalogDb() {

    }

    /**
     * Argument order matches the cursor offsets 0 to 11 used by the DAO's readEntity, so adding or
     * moving a column means changing both together.
     */
    public UserSheetCatalogDb(long id, String name, long uid, Long user_sheet_id, long catalog_id, Short isincome, String icon_code, long created, long updated, Integer sort_order, int status, int syncstatus) {
        this.id = id;
        this.name = name;
        this.uid = uid;
        this.user_sheet_id = user_sheet_id;
        this.catalog_id = catalog_id;
        this.isincome = isincome;
        this.icon_code = icon_code;
        this.created = created;
        this.updated = updated;
        this.sort_order = sort_order;
        this.status = status;
        this.syncstatus = syncstatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Long getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(Long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public long getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(long catalog_id) {
        this.catalog_id = catalog_id;
    }

    public Short getIsincome() {
        return isincome;
    }

    public void setIsincome(Short isincome) {
        this.isincome = isincome;
    }

    public String getIcon_code() {
        return icon_code;
    }

    public void setIcon_code(String icon_code) {
        this.icon_code = icon_code;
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

    /**
     * Copies all twelve fields from the API object, including id and syncstatus, so the local
     * object addresses the same row key as the source.
     */
    public UserSheetCatalogDb assignment(HpUserSheetCatelog source) {
        this.id = source.getId();
        this.catalog_id = source.getCatalog_id();
        this.created = source.getCreated();
        this.icon_code = source.getIcon_code();
        this.isincome = source.getIsincome();
        this.name = source.getName();
        this.sort_order = source.getSort_order();
        this.status = source.getStatus();
        this.syncstatus = source.getSyncstatus();
        this.uid = source.getUid();
        this.updated = source.getUpdated();
        this.user_sheet_id = source.getUser_sheet_id();
        return this;
    }

    /**
     * Each call draws a fresh id from AppUtil.generateUniqueId(), so two calls on the same source
     * give two distinct rows. Icon, income flag and name come from the template catalog. Uid is
     * whatever UserInfoUtil currently reports. user_sheet_id takes the source's sheet_templete_id.
     */
    public UserSheetCatalogDb assignment(SheetCatalogDb source, CatalogDb sheetTemplete) {
        this.id = AppUtil.generateUniqueId();
        this.catalog_id = source.getCatalog_id();
        this.created = source.getCreated();
        this.icon_code = sheetTemplete.getCode();
        this.isincome = sheetTemplete.getIsincome();
        this.name = sheetTemplete.getName();
        this.sort_order = source.getSort_order();
        this.status = source.getStatus();
        this.uid = UserInfoUtil.getInstance().getUid();
        this.user_sheet_id = source.getSheet_templete_id();
        // updated and syncstatus are not written here, so on a fresh instance they stay 0 and the
        // NOT NULL UPDATED column is stored as 0.
        return this;
    }
}
