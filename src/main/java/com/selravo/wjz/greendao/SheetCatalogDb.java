/*
 * Links a catalog to a sheet template, with sort and status data, as a serializable bean. It is
 * filled by its constructor, its setters or assignment, which copies all seven fields from an
 * HpSheetCatelog and returns the same object.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.HpSheetCatelog;

import java.io.Serializable;

/**
 * Category of a sheet template, table "sheet_catalog".
 */
public class SheetCatalogDb implements Serializable {

    private long id;
    private long catalog_id;
    /**
     * The template id and the sort order are boxed and may be null; the other numeric fields are
     * primitives that default to 0.
     */
    private Long sheet_templete_id;
    private long created;
    private long updated;
    private Integer sort_order;
    private int status;

    public SheetCatalogDb() {
    }

    public SheetCatalogDb(long id, long catalog_id, Long sheet_templete_id, long created, long updated, Integer sort_order, int status) {
        this.id = id;
        this.catalog_id = catalog_id;
        this.sheet_templete_id = sheet_templete_id;
        this.created = created;
        this.updated = updated;
        this.sort_order = sort_order;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(long catalog_id) {
        this.catalog_id = catalog_id;
    }

    public Long getSheet_templete_id() {
        return sheet_templete_id;
    }

    public void setSheet_templete_id(Long sheet_templete_id) {
        this.sheet_templete_id = sheet_templete_id;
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

    /**
     * Replaces every field with c's value and returns this, so new SheetCatalogDb().assignment(c)
     * yields a filled instance and nothing from the earlier state survives.
     */
    public SheetCatalogDb assignment(HpSheetCatelog c) {
        this.id = c.getId();
        this.catalog_id = c.getCatalog_id();
        this.sheet_templete_id = c.getSheet_templete_id();
        this.created = c.getCreated();
        this.updated = c.getUpdated();
        this.sort_order = c.getSort_order();
        this.status = c.getStatus();
        return this;
    }
}
