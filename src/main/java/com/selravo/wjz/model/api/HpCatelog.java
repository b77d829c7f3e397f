/*
 * Holds one category row read-only: fields are private with getters only, so they are filled by
 * reflection. sort_order is a boxed Integer and may be null, so callers must check it before
 * unboxing; the primitive fields read 0 when absent.
 */
package com.selravo.wjz.model.api;

/**
 * A bill category of the common catalog (table catelog).
 */
public class HpCatelog {
    private long id;
    private String code;
    private long pid;
    private String name;
    private Integer sort_order;
    private long created;
    private long updated;
    private int status;
    private short isincome;

    public long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public long getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public Integer getSort_order() {
        return sort_order;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdated() {
        return updated;
    }

    public int getStatus() {
        return status;
    }

    public short getIsincome() {
        return isincome;
    }
}
