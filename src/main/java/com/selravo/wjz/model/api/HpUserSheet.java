/*
 * Holds one account book row, read-only except for syncstatus, which has the one setter.
 */
package com.selravo.wjz.model.api;

/**
 * An account book of the user (table user_sheet); syncstatus 9 marks it synced.
 */
public class HpUserSheet {
    private long id;
    private String name;
    private long uid;
    /**
     * Boxed, as is theme_id, so either may be null; unboxing a null into a long throws
     * NullPointerException.
     */
    private Long sheet_templete_id;
    private String bg_color;
    private String bg_image;
    private long created;
    private long updated;
    private Integer sort_order;
    private int status;
    /**
     * A primitive int, so a row without it reads 0; this class does not check its range.
     */
    private int begin_of_month;
    /**
     * Kept as a raw string; this class does not check it against any list of currencies.
     */
    private String currency;
    private Long theme_id;
    private int syncstatus;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

    public Long getSheet_templete_id() {
        return sheet_templete_id;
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

    public int getBegin_of_month() {
        return begin_of_month;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getTheme_id() {
        return theme_id;
    }

    public int getSyncstatus() {
        return syncstatus;
    }

    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }
}
