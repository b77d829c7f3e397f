/*
 * Holds one theme's name, colour and three image strings, with type, sort and status data, as a
 * serializable bean. It is filled by its constructor, its setters or assignment, which copies all
 * ten fields from an HpTheme and returns the same object for chaining.
 */
package com.selravo.wjz.greendao;

import com.selravo.wjz.model.api.HpTheme;

import java.io.Serializable;

/**
 * A theme of the app, table "theme".
 */
public class ThemeDb implements Serializable {

    /**
     * id, type, status and updated are primitives that default to 0. sort_order is a boxed Integer
     * and can be null, as can each of the strings.
     */
    private long id;
    private String name;
    private int type;
    /**
     * The colour and the three image fields are held as plain strings; this class neither parses
     * nor checks them.
     */
    private String theme_color;
    private String theme_img_head;
    private String theme_img_menu;
    private String theme_img_cover;
    private Integer sort_order;
    private int status;
    private long updated;

    public ThemeDb() {
    }

    public ThemeDb(long id, String name, int type, String theme_color, String theme_img_head, String theme_img_menu, String theme_img_cover, Integer sort_order, int status, long updated) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.theme_color = theme_color;
        this.theme_img_head = theme_img_head;
        this.theme_img_menu = theme_img_menu;
        this.theme_img_cover = theme_img_cover;
        this.sort_order = sort_order;
        this.status = status;
        this.updated = updated;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTheme_color() {
        return theme_color;
    }

    public void setTheme_color(String theme_color) {
        this.theme_color = theme_color;
    }

    public String getTheme_img_head() {
        return theme_img_head;
    }

    public void setTheme_img_head(String theme_img_head) {
        this.theme_img_head = theme_img_head;
    }

    public String getTheme_img_menu() {
        return theme_img_menu;
    }

    public void setTheme_img_menu(String theme_img_menu) {
        this.theme_img_menu = theme_img_menu;
    }

    public String getTheme_img_cover() {
        return theme_img_cover;
    }

    public void setTheme_img_cover(String theme_img_cover) {
        this.theme_img_cover = theme_img_cover;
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

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    /**
     * Overwrites all ten fields from t in declaration order and returns this rather than a copy,
     * so new ThemeDb().assignment(t) gives the filled instance. Earlier values are replaced, not
     * merged.
     */
    public ThemeDb assignment(HpTheme t) {
        this.id = t.getId();
        this.name = t.getName();
        this.type = t.getType();
        this.theme_color = t.getTheme_color();
        this.theme_img_head = t.getTheme_img_head();
        this.theme_img_menu = t.getTheme_img_menu();
        this.theme_img_cover = t.getTheme_img_cover();
        this.sort_order = t.getSort_order();
        this.status = t.getStatus();
        this.updated = t.getUpdated();
        return this;
    }
}
