/*
 * Holds one category row of the catelog table: id, code, pid, name, sort order, created and
 * updated values, status and isincome. assignment fills an existing object from an HpCatelog, so
 * that data can become a row before it is stored.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.HpCatelog;

import java.io.Serializable;

/**
 * Category row of table "catelog" (system categories).
 */
public class CatalogDb implements Serializable {

    private long id;
    private String code;
    private long pid;
    private String name;
    /**
     * The only boxed field, so sort_order can be null; the other fields are primitives and default
     * to 0.
     */
    private Integer sort_order;
    private long created;
    private long updated;
    private int status;
    /**
     * Kept as a short and copied as is from HpCatelog by assignment.
     */
    private short isincome;

    public CatalogDb() {
    }

    public CatalogDb(long id, String code, long pid, String name, Integer sort_order, long created, long updated, int status, short isincome) {
        this.id = id;
        this.code = code;
        this.pid = pid;
        this.name = name;
        this.sort_order = sort_order;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.isincome = isincome;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public short getIsincome() {
        return isincome;
    }

    public void setIsincome(short isincome) {
        this.isincome = isincome;
    }

    /**
     * Overwrites all nine fields, id included, with the values of c and returns this, so new
     * CatalogDb().assignment(c) yields a filled row in one expression; the values are not checked,
     * and a null c throws a NullPointerException at the first getter.
     */
    public CatalogDb assignment(HpCatelog c) {
        this.id = c.getId();
        this.code = c.getCode();
        this.pid = c.getPid();
        this.name = c.getName();
        this.sort_order = c.getSort_order();
        this.created = c.getCreated();
        this.updated = c.getUpdated();
        this.status = c.getStatus();
        this.isincome = c.getIsincome();
        return this;
    }
}
