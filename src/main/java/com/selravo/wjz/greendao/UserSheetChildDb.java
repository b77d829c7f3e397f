/*
 * Holds one row of the user_sheet_child table: a child sheet with a nullable parent sheet id,
 * display colour and image, order, status, a finished flag and sync state. Data reaches it three
 * ways: the full constructor and the setters, assignment from the server model, and assignment
 * from a UserBillDb. The last builds a new record from a bill by looking up the bill's member
 * through UserMemberService and its category through BillHelper.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.api.HpUserSheetChild;
import com.selravo.wjz.utils.AppUtil;

import java.io.Serializable;

/**
 * Child sheet (trip, investment ...) of a user sheet, table "user_sheet_child".
 */
public class UserSheetChildDb implements Serializable {

    private long id;
    private String name;
    private long uid;
    /**
     * Boxed Long, so a child can be stored without a parent sheet id.
     */
    private Long user_sheet_id;
    private String bg_color;
    private String bg_image;
    private long created;
    private long updated;
    private Integer sort_order;
    /**
     * Starts at 1 for the no-argument constructor, the same value assignment(UserBillDb) sets.
     */
    private int status = 1;
    /**
     * A plain int flag; assignment(UserBillDb) never sets it, so it stays 0 on a new instance.
     */
    private int finished;
    private int syncstatus;

    public UserSheetChildDb() {
    }

    /**
     * Arguments follow the field declarations here, with created and updated ahead of sort_order
     * and status, not the order used in UserMemberDb.
     */
    public UserSheetChildDb(long id, String name, long uid, Long user_sheet_id, String bg_color, String bg_image, long created, long updated, Integer sort_order, int status, int finished, int syncstatus) {
        this.id = id;
        this.name = name;
        this.uid = uid;
        this.user_sheet_id = user_sheet_id;
        this.bg_color = bg_color;
        this.bg_image = bg_image;
        this.created = created;
        this.updated = updated;
        this.sort_order = sort_order;
        this.status = status;
        this.finished = finished;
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

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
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

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getSyncstatus() {
        return syncstatus;
    }

    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }

    /**
     * Copies all twelve fields, id included, from the server model and returns this, so the call
     * can be chained after new.
     */
    public UserSheetChildDb assignment(HpUserSheetChild c) {
        this.id = c.getId();
        this.name = c.getName();
        this.uid = c.getUid();
        this.user_sheet_id = c.getUser_sheet_id();
        this.bg_color = c.getBg_color();
        this.bg_image = c.getBg_image();
        this.created = c.getCreated();
        this.updated = c.getUpdated();
        this.sort_order = c.getSort_order();
        this.status = c.getStatus();
        this.finished = c.getFinished();
        this.syncstatus = c.getSyncstatus();
        return this;
    }

    /**
     * A new borrowing record for a borrow or lend bill: named after the bill's member, with the icon of the bill's
     * category (which tells borrowing from lending).
     */
    public UserSheetChildDb assignment(UserBillDb bill) {
        // A newly generated id, so each call gives a separate record instead of reusing the bill's
        // id.
        this.id = AppUtil.generateUniqueId();
        Long memberId = bill.getUser_member_id();
        // A null member id and a null result from findById both lead to a null name.
        UserMemberDb member = memberId == null ? null : UserMemberService.getInstance().findById(memberId);
        this.name = member == null ? null : member.getName();
        // The icon code of the catalog matched from the bill's sheet and catelog1 becomes
        // bg_image; when no catalog comes back, bg_image is null.
        UserSheetCatalogDb catalog = BillHelper.getCatalogById(bill.getUser_sheet_id(), bill.getCatelog1());
        this.bg_image = catalog == null ? null : catalog.getIcon_code();
        this.uid = bill.getUid();
        this.user_sheet_id = bill.getUser_sheet_id();
        // Timestamps come from the bill, not from the clock, so the record dates match the bill.
        this.created = bill.getCreated();
        this.updated = bill.getUpdated();
        // bg_color, sort_order and finished are not set in this method, so they keep what this
        // object already held: null, null and 0 on a new instance.
        this.status = 1;
        this.syncstatus = 0;
        return this;
    }
}
