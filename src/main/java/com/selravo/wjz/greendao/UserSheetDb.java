/*
 * Represents one user sheet as a serializable object with fourteen fields, starting from status 1,
 * begin_of_month 1 and currency "CNY". Three assignment overloads overwrite fields in place and
 * return this. The view and API overloads copy all fourteen fields, key included. The template
 * overload starts a new sheet with a fresh id, the current user's uid and the template's id in
 * sheet_templete_id. clone builds a separate copy field by field.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.HpUserSheet;
import com.selravo.wjz.model.view.VUserSheet;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.io.Serializable;

/**
 * All fields are primitives, boxed numbers or Strings, so default Java serialization covers the
 * whole object.
 */
public class UserSheetDb implements Serializable {

    /**
     * Key assigned by the app, not drawn from SQLite.
     */
    private long id;
    /**
     * 名称
     */
    private String name;
    /**
     * Owner's user id, taken from UserInfoUtil when the sheet is built from a template.
     */
    private long uid;
    /**
     * 模板id
     */
    private Long sheet_templete_id;
    /**
     * 背景颜色
     */
    private String bg_color;
    /**
     * 背景图
     */
    private String bg_image;
    /**
     * 创建时间戳
     */
    private long created;
    /**
     * 修改时间戳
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
     * 每月开始日
     */
    private int begin_of_month = 1;
    /**
     * 帐本默认货币
     */
    private String currency = "CNY";
    /**
     * 主题id
     */
    private Long theme_id;
    /**
     * 同步状态
     */
    private int syncstatus;

    /**
     * Leaves the field initialisers in force: status 1, begin_of_month 1, currency "CNY", and 0 or
     * null elsewhere.
     */
    public UserSheetDb() {

    }

    /**
     * Values passed here replace the field defaults, so a null currency argument stores null
     * rather than "CNY".
     */
    public UserSheetDb(long id, String name, long uid, Long sheet_templete_id, String bg_color, String bg_image, long created, long updated, Integer sort_order, int status,int begin_of_month,String currency, Long theme_id, int syncstatus) {
        this.id = id;
        this.name = name;
        this.uid = uid;
        this.sheet_templete_id = sheet_templete_id;
        this.bg_color = bg_color;
        this.bg_image = bg_image;
        this.created = created;
        this.updated = updated;
        this.sort_order = sort_order;
        this.status = status;
        this.begin_of_month = begin_of_month;
        this.currency = currency;
        this.theme_id = theme_id;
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

    public Long getSheet_templete_id() {
        return sheet_templete_id;
    }

    public void setSheet_templete_id(Long sheet_templete_id) {
        this.sheet_templete_id = sheet_templete_id;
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


    public int getBegin_of_month() {
        return begin_of_month;
    }

    public void setBegin_of_month(int begin_of_month) {
        this.begin_of_month = begin_of_month;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(Long theme_id) {
        this.theme_id = theme_id;
    }

    public int getSyncstatus() {
        return syncstatus;
    }

    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }

    /**
     * Copies all fourteen fields from the view object, id and syncstatus included, so the result
     * refers to the same sheet key as the view.
     */
    public UserSheetDb assignment(VUserSheet userSheet) {
        this.id = userSheet.getId();
        this.name = userSheet.getName();
        this.uid = userSheet.getUid();
        this.sheet_templete_id = userSheet.getSheet_templete_id();
        this.bg_color = userSheet.getBg_color();
        this.bg_image = userSheet.getBg_image();
        this.created = userSheet.getCreated();
        this.theme_id = userSheet.getTheme_id();
        this.updated = userSheet.getUpdated();
        this.sort_order = userSheet.getSort_order();
        this.begin_of_month = userSheet.getBegin_of_month();
        this.status = userSheet.getStatus();
        this.syncstatus = userSheet.getSyncstatus();
        this.currency = userSheet.getCurrency();
        return this;
    }

    /**
     * Same full copy from the API object; a null currency in the source replaces the "CNY"
     * default.
     */
    public UserSheetDb assignment(HpUserSheet hpUserSheet) {
        this.id = hpUserSheet.getId();
        this.name = hpUserSheet.getName();
        this.uid = hpUserSheet.getUid();
        this.sheet_templete_id = hpUserSheet.getSheet_templete_id();
        this.bg_color = hpUserSheet.getBg_color();
        this.bg_image = hpUserSheet.getBg_image();
        this.created = hpUserSheet.getCreated();
        this.updated = hpUserSheet.getUpdated();
        this.sort_order = hpUserSheet.getSort_order();
        this.status = hpUserSheet.getStatus();
        this.syncstatus = hpUserSheet.getSyncstatus();
        this.begin_of_month=hpUserSheet.getBegin_of_month();
        this.theme_id=hpUserSheet.getTheme_id();
        this.currency = hpUserSheet.getCurrency();
        return this;
    }

    /**
     * Sets eleven fields and leaves begin_of_month, currency and syncstatus alone, so on a new
     * instance they keep 1, "CNY" and 0.
     */
    public UserSheetDb assignment(SheetTempleteDb sheetTempleteDb) {
        // Each call draws a new id, so two sheets made from the same template get distinct keys.
        this.id = AppUtil.generateUniqueId();
        this.name = sheetTempleteDb.getName();
        this.uid = UserInfoUtil.getInstance().getUid();
        this.sheet_templete_id = sheetTempleteDb.getId();
        this.bg_color = sheetTempleteDb.getBg_color();
        this.bg_image = sheetTempleteDb.getBg_image();
        this.theme_id = sheetTempleteDb.getTheme_id();
        this.created = sheetTempleteDb.getCreated();
        this.updated = sheetTempleteDb.getUpdated();
        this.sort_order = sheetTempleteDb.getSort_order();
        this.status = sheetTempleteDb.getStatus();
        return this;
    }

    /**
     * Builds the copy through the no-arg constructor and setters rather than super.clone, so the
     * class does not need Cloneable; every field is primitive or an immutable String or boxed
     * number, so the copy shares nothing that can change under it.
     */
    @Override
    public UserSheetDb clone() {
        // One setter follows for each of the fourteen fields; a field not copied here would come
        // back with its constructor default in every clone.
        UserSheetDb clone=new UserSheetDb();
        clone.setId(id);
        clone.setName(name);
        clone.setUid(uid);
        clone.setSheet_templete_id(sheet_templete_id);
        clone.setBg_color(bg_color);
        clone.setBg_image(bg_image);
        clone.setCreated(created);
        clone.setUpdated(updated);
        clone.setSort_order(sort_order);
        clone.setStatus(status);
        clone.setTheme_id(theme_id);
        clone.setCurrency(currency);
        clone.setBegin_of_month(begin_of_month);
        clone.setSyncstatus(syncstatus);
        return clone;
    }
}
