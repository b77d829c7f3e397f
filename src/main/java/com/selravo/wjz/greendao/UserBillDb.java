/*
 * Holds one bill as 38 fields that mirror the columns of UserBillDbDao, and converts bills from
 * other models into that form. Columns that are NOT NULL use primitive fields and nullable columns
 * use wrapper types. The 38-argument constructor takes values in column order for the DAO's
 * readEntity. The three assignment overloads overwrite every field of this object and return it
 * for chaining: two copy directly from HpUserBill or UserBill, replacing some nulls with 0, and
 * the VUserBill overload first builds an HpUserBill and then sends it through the HpUserBill
 * overload.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.HpUserBill;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.view.VUserBill;

import java.io.Serializable;

/**
 * A bill row, table "user_bill". syncstatus: 0 new, 1 changed, 9 synced, -1 deleted.
 */
public class UserBillDb implements Serializable {

    /**
     * Primary key, stored in the ID column, which is also the SQLite rowid; UserBillDbDao treats 0
     * as having no key.
     */
    private long id;
    private long uid;
    private long user_sheet_id;
    private long user_sheet_child_id;
    private long cid;
    private long created;
    private long updated;
    /**
     * Primitive because CASH is NOT NULL; both direct assignment overloads map a null source cash
     * to 0.0 before it reaches this field.
     */
    private double cash;
    private long cash_time;
    private int baoxiao_allow;
    /**
     * Boxed Short because BAOXIAO_HAD is nullable; null here is stored as NULL, not 0.
     */
    private Short baoxiao_had;
    private String pic;
    /**
     * Primitive short backed by an INTEGER NOT NULL column; assignment(UserBill) puts 0 here when
     * the source direction is null.
     */
    private short direction;
    private String content;
    private long catelog1;
    private String client;
    private int way;
    /**
     * Coordinates are boxed, so a bill without a location keeps them null rather than 0.0, which
     * would be a real position.
     */
    private Double lng;
    private Double lat;
    private String keywords;
    private String remark;
    private String sound;
    private int status;
    private String poi;
    private String keywords_label;
    private String address;
    private String multi_id;
    /**
     * Boxed, so an unset mode stays null through the DAO and is not confused with mode 0.
     */
    private Integer bill_mode;
    private String currency;
    private Double exchange;
    private Double ammount;
    private Double cash_ammount;
    private String jz_currency;
    private String city;
    /**
     * Filled from the source models' getMember_id and getPay_channel_id, whose names lack the
     * user_ prefix.
     */
    private Long user_member_id;
    private Long user_pay_channel_id;
    private String user_pay_channel_name;
    /**
     * Primitive, so a newly built object reads 0 until it is set.
     */
    private int syncstatus;

    /**
     * Leaves primitives at 0 and wrappers null; callers then fill the object with setters or one
     * of the assignment overloads.
     */
    public UserBillDb() {
    }

    /**
     * Parameters follow column ordinals 0 to 37 of UserBillDbDao exactly, because its readEntity
     * passes cursor values by position; a new field must be inserted at the same place in both.
     */
    public UserBillDb(long id, long uid, long user_sheet_id, long user_sheet_child_id, long cid, long created, long updated, double cash, long cash_time, int baoxiao_allow, Short baoxiao_had, String pic, short direction, String content, long catelog1, String client, int way, Double lng, Double lat, String keywords, String remark, String sound, int status, String poi, String keywords_label, String address, String multi_id, Integer bill_mode, String currency, Double exchange, Double ammount, Double cash_ammount, String jz_currency, String city, Long user_member_id, Long user_pay_channel_id, String user_pay_channel_name, int syncstatus) {
        this.id = id;
        this.uid = uid;
        this.user_sheet_id = user_sheet_id;
        this.user_sheet_child_id = user_sheet_child_id;
        this.cid = cid;
        this.created = created;
        this.updated = updated;
        this.cash = cash;
        this.cash_time = cash_time;
        this.baoxiao_allow = baoxiao_allow;
        this.baoxiao_had = baoxiao_had;
        this.pic = pic;
        this.direction = direction;
        this.content = content;
        this.catelog1 = catelog1;
        this.client = client;
        this.way = way;
        this.lng = lng;
        this.lat = lat;
        this.keywords = keywords;
        this.remark = remark;
        this.sound = sound;
        this.status = status;
        this.poi = poi;
        this.keywords_label = keywords_label;
        this.address = address;
        this.multi_id = multi_id;
        this.bill_mode = bill_mode;
        this.currency = currency;
        this.exchange = exchange;
        this.ammount = ammount;
        this.cash_ammount = cash_ammount;
        this.jz_currency = jz_currency;
        this.city = city;
        this.user_member_id = user_member_id;
        this.user_pay_channel_id = user_pay_channel_id;
        this.user_pay_channel_name = user_pay_channel_name;
        this.syncstatus = syncstatus;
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

    public long getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(long user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public long getUser_sheet_child_id() {
        return user_sheet_child_id;
    }

    public void setUser_sheet_child_id(long user_sheet_child_id) {
        this.user_sheet_child_id = user_sheet_child_id;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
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

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public long getCash_time() {
        return cash_time;
    }

    public void setCash_time(long cash_time) {
        this.cash_time = cash_time;
    }

    public int getBaoxiao_allow() {
        return baoxiao_allow;
    }

    public void setBaoxiao_allow(int baoxiao_allow) {
        this.baoxiao_allow = baoxiao_allow;
    }

    public Short getBaoxiao_had() {
        return baoxiao_had;
    }

    public void setBaoxiao_had(Short baoxiao_had) {
        this.baoxiao_had = baoxiao_had;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public short getDirection() {
        return direction;
    }

    public void setDirection(short direction) {
        this.direction = direction;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCatelog1() {
        return catelog1;
    }

    public void setCatelog1(long catelog1) {
        this.catelog1 = catelog1;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getKeywords_label() {
        return keywords_label;
    }

    public void setKeywords_label(String keywords_label) {
        this.keywords_label = keywords_label;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMulti_id() {
        return multi_id;
    }

    public void setMulti_id(String multi_id) {
        this.multi_id = multi_id;
    }

    public Integer getBill_mode() {
        return bill_mode;
    }

    public void setBill_mode(Integer bill_mode) {
        this.bill_mode = bill_mode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Double getExchange() {
        return exchange;
    }

    public void setExchange(Double exchange) {
        this.exchange = exchange;
    }

    public Double getAmmount() {
        return ammount;
    }

    public void setAmmount(Double ammount) {
        this.ammount = ammount;
    }

    public Double getCash_ammount() {
        return cash_ammount;
    }

    public void setCash_ammount(Double cash_ammount) {
        this.cash_ammount = cash_ammount;
    }

    public String getJz_currency() {
        return jz_currency;
    }

    public void setJz_currency(String jz_currency) {
        this.jz_currency = jz_currency;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Long getUser_member_id() {
        return user_member_id;
    }

    public void setUser_member_id(Long user_member_id) {
        this.user_member_id = user_member_id;
    }

    public Long getUser_pay_channel_id() {
        return user_pay_channel_id;
    }

    public void setUser_pay_channel_id(Long user_pay_channel_id) {
        this.user_pay_channel_id = user_pay_channel_id;
    }

    public String getUser_pay_channel_name() {
        return user_pay_channel_name;
    }

    public void setUser_pay_channel_name(String user_pay_channel_name) {
        this.user_pay_channel_name = user_pay_channel_name;
    }

    public int getSyncstatus() {
        return syncstatus;
    }

    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }

    /**
     * Overwrites all 38 fields from an HpUserBill. num and the cash check turn a null Long or
     * Double into 0, so a null getCreated() gives created = 0 and a null getCash() gives cash =
     * 0.0. The nullable wrapper fields take the source value as it is, null included. Returns this
     * for chaining.
     */
    public UserBillDb assignment(HpUserBill b) {
        this.id = num(b.getId());
        this.uid = num(b.getUid());
        this.user_sheet_id = num(b.getUser_sheet_id());
        this.user_sheet_child_id = num(b.getUser_sheet_child_id());
        this.cid = num(b.getCid());
        this.created = num(b.getCreated());
        this.updated = num(b.getUpdated());
        // Checked explicitly because cash is a primitive double, and unboxing a null Double would
        // throw a NullPointerException.
        this.cash = b.getCash() == null ? 0 : b.getCash();
        this.cash_time = num(b.getCash_time());
        this.baoxiao_allow = b.getBaoxiao_allow();
        this.baoxiao_had = b.getBaoxiao_had();
        this.pic = b.getPic();
        this.direction = b.getDirection();
        this.content = b.getContent();
        this.catelog1 = num(b.getCatelog1());
        this.client = b.getClient();
        this.way = b.getWay();
        this.lng = b.getLng();
        this.lat = b.getLat();
        this.keywords = b.getKeywords();
        this.remark = b.getRemark();
        this.sound = b.getSound();
        this.status = b.getStatus();
        this.poi = b.getPoi();
        this.keywords_label = b.getKeywords_label();
        this.address = b.getAddress();
        this.multi_id = b.getMulti_id();
        this.bill_mode = b.getBill_mode();
        this.currency = b.getCurrency();
        this.exchange = b.getExchange();
        this.ammount = b.getAmmount();
        this.cash_ammount = b.getCash_ammount();
        this.jz_currency = b.getJz_currency();
        this.city = b.getCity();
        // The source getter names differ from the field names here: member_id and pay_channel_id
        // go into the user_-prefixed fields.
        this.user_member_id = b.getMember_id();
        this.user_pay_channel_id = b.getPay_channel_id();
        this.user_pay_channel_name = b.getUser_pay_channel_name();
        this.syncstatus = b.getSyncstatus();
        return this;
    }

    /**
     * Uses the same field mapping as the HpUserBill overload, with different null handling:
     * user_sheet_id, user_sheet_child_id and cid are taken without num, while a null direction or
     * way becomes 0 here. Example: a UserBill with getWay() null and getDirection() 1 yields way =
     * 0 and direction = 1.
     */
    public UserBillDb assignment(UserBill b) {
        this.id = num(b.getId());
        this.uid = num(b.getUid());
        this.user_sheet_id = b.getUser_sheet_id();
        this.user_sheet_child_id = b.getUser_sheet_child_id();
        this.cid = b.getCid();
        this.created = num(b.getCreated());
        this.updated = num(b.getUpdated());
        this.cash = b.getCash() == null ? 0 : b.getCash();
        this.cash_time = num(b.getCash_time());
        this.baoxiao_allow = b.getBaoxiao_allow();
        this.baoxiao_had = b.getBaoxiao_had();
        this.pic = b.getPic();
        // Comparing against null shows the getter returns a wrapper; the ternary avoids the
        // NullPointerException that unboxing null into the short field would throw.
        this.direction = b.getDirection() == null ? 0 : b.getDirection();
        this.content = b.getContent();
        this.catelog1 = num(b.getCatelog1());
        this.client = b.getClient();
        this.way = b.getWay() == null ? 0 : b.getWay();
        this.lng = b.getLng();
        this.lat = b.getLat();
        this.keywords = b.getKeywords();
        this.remark = b.getRemark();
        this.sound = b.getSound();
        this.status = b.getStatus();
        this.poi = b.getPoi();
        this.keywords_label = b.getKeywords_label();
        this.address = b.getAddress();
        this.multi_id = b.getMulti_id();
        this.bill_mode = b.getBill_mode();
        this.currency = b.getCurrency();
        this.exchange = b.getExchange();
        this.ammount = b.getAmmount();
        this.cash_ammount = b.getCash_ammount();
        this.jz_currency = b.getJz_currency();
        this.city = b.getCity();
        this.user_member_id = b.getMember_id();
        this.user_pay_channel_id = b.getPay_channel_id();
        this.user_pay_channel_name = b.getUser_pay_channel_name();
        this.syncstatus = b.getSyncstatus();
        return this;
    }

    /** Takes every stored field from the bill being edited. */
    public UserBillDb assignment(VUserBill vm) {
        HpUserBill b = new HpUserBill();
        // Each value is read with get(), so the copy reflects what the observables hold at the
        // moment of the call.
        b.setId(vm.id.get());
        b.setUid(vm.uid.get());
        b.setUser_sheet_id(vm.user_sheet_id.get());
        b.setUser_sheet_child_id(vm.user_sheet_child_id.get());
        b.setCid(vm.cid.get());
        b.setCreated(vm.created.get());
        b.setUpdated(vm.updated.get());
        b.setWay(vm.way.get());
        b.setCity(vm.city.get());
        b.setMember_id(vm.user_member_id.get());
        b.setPay_channel_id(vm.user_pay_channel_id.get());
        b.setUser_pay_channel_name(vm.user_pay_channel_name.get());
        b.setSyncstatus(vm.syncstatus.get());
        // Runs after the explicit setters, so any field it also writes ends up with its value
        // rather than the value set above.
        b.assignment(vm);
        // Copies b into this object and overwrites all 38 fields, status included.
        assignment(b);
        // Set after assignment(b) so that status comes directly from vm and replaces whatever b
        // carried, since none of the setters above copies vm.status.
        this.status = vm.status.get();
        return this;
    }

    /**
     * Unboxes with 0 for null: num(null) is 0 and num(42L) is 42. Used where a nullable source
     * Long feeds a primitive long field.
     */
    private static long num(Long v) {
        return v == null ? 0 : v;
    }
}
