/*
 * Holds one sheet template row read-only; because there are only getters, its fields are filled by
 * reflection. Its text fields are stored raw, and this class neither parses nor checks them.
 */
package com.selravo.wjz.model.api;

/**
 * A sheet template: looks, home layout and the bill fields it shows.
 */
public class HpSheetTemplete {
    private long id;
    private String name;
    private String bg_color;
    private String bg_image;
    private long created;
    private long updated;
    /**
     * sort_order, user_number and theme_id are boxed and may be null; unboxing a null into a
     * primitive throws NullPointerException.
     */
    private Integer sort_order;
    private int status;
    private String home_head;
    private String home_chart;
    private int charts;
    private Long user_number;
    private int home_show;
    private String child_home_head;
    private String child_home_chart;
    private Long theme_id;
    /**
     * query_condition and bill_field are raw strings; any structure inside them is left to the
     * code that reads them.
     */
    private String query_condition;
    /**
     * A short flag, while the similar allow_location_currentcy is an int; both read 0 when absent.
     */
    private short allow_share;
    private String bill_field;
    private int allow_location_currentcy;

    public long getId() {
        return id;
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

    public short getAllow_share() {
        return allow_share;
    }

    public String getBill_field() {
        return bill_field;
    }

    public int getAllow_location_currentcy() {
        return allow_location_currentcy;
    }
}
