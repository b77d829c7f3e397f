/*
 * Holds one row of the user_pay_channel table, a named pay channel owned by uid, as a serializable
 * object. UserPayChannelDbDao builds it from cursor rows with the full constructor or the setters,
 * and reads the getters when writing rows. An instance is filled either from the server model by
 * assignment or by createPayChannel when a channel is added on the device.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.HpUserPayChannel;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.io.Serializable;

/**
 * A pay channel of the user, table "user_pay_channel". status 0 is a channel in use, -1 deleted.
 */
public class UserPayChannelDb implements Serializable {

    private long id;
    private long uid;
    private String name;
    /**
     * Boxed, so a channel without an order is stored as SQL NULL rather than 0.
     */
    private Integer sort_order;
    /**
     * Has no initializer, so the no-argument constructor leaves it at 0, unlike UserMemberDb,
     * where it starts at 1.
     */
    private int status;
    private int syncstatus;
    private long created;
    private long updated;

    public UserPayChannelDb() {
    }

    /**
     * Parameter order is the column order that UserPayChannelDbDao.readEntity passes in.
     */
    public UserPayChannelDb(long id, long uid, String name, Integer sort_order, int status, int syncstatus, long created, long updated) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.sort_order = sort_order;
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
     * Copies every field, id included, from the server model and returns this, so the call can
     * follow new directly.
     */
    public UserPayChannelDb assignment(HpUserPayChannel c) {
        this.id = c.getId();
        this.uid = c.getUid();
        this.name = c.getName();
        this.sort_order = c.getSort_order();
        this.status = c.getStatus();
        this.syncstatus = c.getSyncstatus();
        this.created = c.getCreated();
        this.updated = c.getUpdated();
        return this;
    }

    /** A new, not yet synced pay channel of the current user. */
    public static UserPayChannelDb createPayChannel(String name) {
        // created and updated share one clock reading. The channel starts with status 0, no
        // sort_order and syncstatus 0.
        long now = System.currentTimeMillis();
        return new UserPayChannelDb(AppUtil.generateUniqueId(), UserInfoUtil.getInstance().getUid(), name, null,
                0, 0, now, now);
    }
}
