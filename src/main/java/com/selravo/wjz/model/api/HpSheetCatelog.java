/*
 * Holds one row that pairs a catalog_id with a sheet template, read-only with getters only.
 */
package com.selravo.wjz.model.api;

/**
 * A category of a sheet template (table sheet_catalog).
 */
public class HpSheetCatelog {
    private long id;
    private long catalog_id;
    /**
     * Boxed while catalog_id is primitive, so this id can be null, whereas catalog_id reads 0 when
     * absent.
     */
    private Long sheet_templete_id;
    private long created;
    private long updated;
    private Integer sort_order;
    private int status;

    public long getId() {
        return id;
    }

    public long getCatalog_id() {
        return catalog_id;
    }

    public Long getSheet_templete_id() {
        return sheet_templete_id;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdated() {
        return updated;
    }

    public Integer getSort_order() {
        return sort_order;
    }

    public int getStatus() {
        return status;
    }
}
