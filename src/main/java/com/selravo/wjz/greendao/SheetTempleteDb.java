/*
 * Holds one sheet template row as twenty plain fields with getters and setters, in the same order
 * as the sheet_templete columns and as the full constructor that SheetTempleteDbDao calls when
 * reading. The two assignment methods fill an instance from other model objects and return it for
 * chaining. The HpSheetTemplete version copies every field, while the VSheetTemplete version
 * copies only the first eight and leaves the rest as they were. Being Serializable, an instance
 * can be written out with Java serialization.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.HpSheetTemplete;
import com.selravo.wjz.model.view.VSheetTemplete;

import java.io.Serializable;

public class SheetTempleteDb  implements Serializable{

    /**
     * id
     */
    private long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 背景色
     */
    private String bg_color;

    /**
     * 背景图
     */
    private String bg_image;

    /**
     * Stored in the NOT NULL CREATED column as a long; the DAO writes whatever is here, including
     * 0.
     */
    private long created;

    private long updated;

    /**
     * Boxed so that the nullable SORT_ORDER column can round-trip as null.
     */
    private Integer sort_order;

    /**
     * Starts at 1 for instances made by the no-argument constructor; the full constructor and both
     * assignment methods overwrite it.
     */
    private int status = 1;

    /**
     * 首页头部
     */
    private String home_head;

    /**
     * 首页图表
     */
    private String home_chart;

    /**
     * Primitive, so it maps to the NOT NULL CHARTS column and is written as 0 when never set.
     */
    private int charts;

    /**
     * 用户数
     */
    private Long user_number;

    /**
     * 是否显示首页
     */
    private int home_show;

    /**
     * 子流水首页头部
     */
    private String child_home_head;

    /**
     * 子流水首页图表
     */
    private String child_home_chart;

    /**
     * theme_id
     */
    private Long theme_id;

    /**
     * Nullable text; the DAO skips binding it when null, leaving QUERY_CONDITION NULL.
     */
    private String query_condition;
    /**
     * 是否允许分享
     */
    private short allow_share;
    /**
     * Nullable like query_condition; written to BILL_FIELD only when non-null.
     */
    private String bill_field;
    /**
     * 是否显示定位币种
     */
    private int allow_location_currentcy;

    /**
     * Leaves every field at its Java default except status, which starts at 1.
     */
    public SheetTempleteDb() {
    }

    /**
     * Parameter order matches the column order, which is how SheetTempleteDbDao.readEntity passes
     * cursor values position by position; swapping two parameters of the same type would still
     * compile but put data in the wrong fields.
     */
    public SheetTempleteDb(long id, String name, String bg_color, String bg_image, long created, long updated, Integer sort_order, int status, String home_head, String home_chart, int charts, Long user_number, int home_show, String child_home_head, String child_home_chart, Long theme_id, String query_condition, short allow_share, String bill_field, int allow_location_currentcy) {
        this.id = id;
        this.name = name;
        this.bg_color = bg_color;
        this.bg_image = bg_image;
        this.created = created;
        this.updated = updated;
        this.sort_order = sort_order;
        this.status = status;
        this.home_head = home_head;
        this.home_chart = home_chart;
        this.charts = charts;
        this.user_number = user_number;
        this.home_show = home_show;
        this.child_home_head = child_home_head;
        this.child_home_chart = child_home_chart;
        this.theme_id = theme_id;
        this.query_condition = query_condition;
        this.allow_share = allow_share;
        this.bill_field = bill_field;
        this.allow_location_currentcy = allow_location_currentcy;
    }

    /**
     * Returns the primitive key; SheetTempleteDbDao treats 0 as no key, so a real id has to be set
     * before insert.
     */
    public long getId() {
        return id;
    }

    /**
     * Called by the DAO when refreshing from a cursor; changing it changes which row an update
     * targets, since the DAO uses the id as the key.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public long getCreated() {
        return created;
    }

    public long getUpdated() {
        return updated;
    }

    /**
     * Can return null, which the DAO stores as NULL in SORT_ORDER.
     */
    public Integer getSort_order() {
        return sort_order;
    }

    public int getStatus() {
        return status;
    }

    public String getHome_head() {
        return home_head;
    }

    public String getHome_chart() {
        return home_chart;
    }

    public int getCharts() {
        return charts;
    }

    public Long getUser_number() {
        return user_number;
    }

    public int getHome_show() {
        return home_show;
    }

    public String getChild_home_head() {
        return child_home_head;
    }

    public String getChild_home_chart() {
        return child_home_chart;
    }

    public Long getTheme_id() {
        return theme_id;
    }

    public String getQuery_condition() {
        return query_condition;
    }

    /**
     * Returns a short, which the DAO binds as a long and reads back with getShort.
     */
    public short getAllow_share() {
        return allow_share;
    }

    public String getBill_field() {
        return bill_field;
    }

    public int getAllow_location_currentcy() {
        return allow_location_currentcy;
    }

    /**
     * Overwrites all twenty fields from the given object, id included, and returns this so the
     * call can be chained.
     */
    public SheetTempleteDb assignment(HpSheetTemplete hpSheetTemplete) {

        id = hpSheetTemplete.getId();
        name = hpSheetTemplete.getName();
        bg_color = hpSheetTemplete.getBg_color();
        bg_image = hpSheetTemplete.getBg_image();
        created = hpSheetTemplete.getCreated();
        updated = hpSheetTemplete.getUpdated();
        sort_order = hpSheetTemplete.getSort_order();
        status = hpSheetTemplete.getStatus();
        charts = hpSheetTemplete.getCharts();
        home_show = hpSheetTemplete.getHome_show();
        home_head = hpSheetTemplete.getHome_head();
        home_chart = hpSheetTemplete.getHome_chart();
        child_home_head = hpSheetTemplete.getChild_home_head();
        child_home_chart = hpSheetTemplete.getChild_home_chart();
        query_condition = hpSheetTemplete.getQuery_condition();
        allow_share = hpSheetTemplete.getAllow_share();
        user_number = hpSheetTemplete.getUser_number();
        theme_id = hpSheetTemplete.getTheme_id();
        bill_field = hpSheetTemplete.getBill_field();
        allow_location_currentcy = hpSheetTemplete.getAllow_location_currentcy();
        return this;
    }

    /**
     * Copies only the eight fields from id through status; the other twelve keep their current
     * values, so on a fresh instance they stay at defaults and on a reused one they keep earlier
     * data.
     */
    public SheetTempleteDb assignment(VSheetTemplete vSheetTemplete) {
        id = vSheetTemplete.getId();
        name = vSheetTemplete.getName();
        bg_color = vSheetTemplete.getBg_color();
        bg_image = vSheetTemplete.getBg_image();
        created = vSheetTemplete.getCreated();
        updated = vSheetTemplete.getUpdated();
        sort_order = vSheetTemplete.getSort_order();
        status = vSheetTemplete.getStatus();
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setSort_order(Integer sort_order) {
        this.sort_order = sort_order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHome_head(String home_head) {
        this.home_head = home_head;
    }

    public void setHome_chart(String home_chart) {
        this.home_chart = home_chart;
    }

    public void setCharts(int charts) {
        this.charts = charts;
    }

    public void setUser_number(Long user_number) {
        this.user_number = user_number;
    }

    public void setHome_show(int home_show) {
        this.home_show = home_show;
    }

    public void setChild_home_head(String child_home_head) {
        this.child_home_head = child_home_head;
    }

    public void setChild_home_chart(String child_home_chart) {
        this.child_home_chart = child_home_chart;
    }

    public void setTheme_id(Long theme_id) {
        this.theme_id = theme_id;
    }

    public void setQuery_condition(String query_condition) {
        this.query_condition = query_condition;
    }

    public void setAllow_share(short allow_share) {
        this.allow_share = allow_share;
    }

    public void setBill_field(String bill_field) {
        this.bill_field = bill_field;
    }

    /**
     * Last setter in column order; the DAO's in-place readEntity ends by calling it.
     */
    public void setAllow_location_currentcy(int allow_location_currentcy) {
        this.allow_location_currentcy = allow_location_currentcy;
    }
}
