/*
 * Holds one payment account row and can be filled from a UserPayChannelDb through the inherited
 * assignment, which gives each field here the value of the source field with the same name. A null
 * source value or a type mismatch leaves the field unchanged. Only syncstatus has a setter.
 */
package com.selravo.wjz.model.api;

import com.selravo.wjz.greendao.UserPayChannelDb;

/**
 * A payment account of the user (table user_pay_channel); syncstatus 9 marks it synced.
 */
public class HpUserPayChannel extends HpBaseModel<HpUserPayChannel, UserPayChannelDb> {
    private long id;
    private long uid;
    private String name;
    private Integer sort_order;
    private int status;
    private int syncstatus;
    private long created;
    private long updated;

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public Integer getSort_order() {
        return sort_order;
    }

    public int getStatus() {
        return status;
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

    public long getUpdated() {
        return updated;
    }
}
