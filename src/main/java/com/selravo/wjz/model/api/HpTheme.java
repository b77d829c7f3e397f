/*
 * Holds one colour theme row read-only, filled by reflection because only getters exist;
 * theme_color and the three image fields are kept as raw strings.
 */
package com.selravo.wjz.model.api;

/**
 * A colour theme (table theme).
 */
public class HpTheme {
    private long id;
    private String name;
    /**
     * A primitive int, so a missing value reads 0.
     */
    private int type;
    private String theme_color;
    private String theme_img_head;
    private String theme_img_menu;
    private String theme_img_cover;
    /**
     * Boxed and may be null, unlike status and updated, which read 0 when absent.
     */
    private Integer sort_order;
    private int status;
    private long updated;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getTheme_color() {
        return theme_color;
    }

    public String getTheme_img_head() {
        return theme_img_head;
    }

    public String getTheme_img_menu() {
        return theme_img_menu;
    }

    public String getTheme_img_cover() {
        return theme_img_cover;
    }

    public Integer getSort_order() {
        return sort_order;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdated() {
        return updated;
    }
}
