/*
 * Row object for the budget_advice table, read and written by BudgetAdviceDbDao. The DAO maps
 * these fields, in declaration order, to columns 0 to 8 and relies on the full constructor taking
 * them in that same order. Serializable, so a row can be put into an Intent or Bundle as a whole.
 */
package com.selravo.wjz.greendao;

import java.io.Serializable;

/**
 * A budget advice shown for a sheet, table "budget_advice".
 */
public class BudgetAdviceDb implements Serializable {

    /**
     * Primary key; BudgetAdviceDbDao.hasKey treats 0 as no key, and an insert writes the new row
     * id back here.
     */
    private long id;
    private String user_sheet_id;
    /**
     * Boxed so that a NULL column reads back as null; unlike id, it may be absent.
     */
    private Long advice_id;
    private String advice_content;
    private String img_url;
    private String nav_url;
    /**
     * Both times are stored as text in whatever form the setter is given; the DAO does not parse
     * them.
     */
    private String begin_time;
    private String end_time;
    /**
     * Read state stored in a NOT NULL int column; it is 0 after the no-arg constructor.
     */
    private int isread;

    public BudgetAdviceDb() {
    }

    public BudgetAdviceDb(long id, String user_sheet_id, Long advice_id, String advice_content, String img_url, String nav_url, String begin_time, String end_time, int isread) {
        this.id = id;
        this.user_sheet_id = user_sheet_id;
        this.advice_id = advice_id;
        this.advice_content = advice_content;
        this.img_url = img_url;
        this.nav_url = nav_url;
        this.begin_time = begin_time;
        this.end_time = end_time;
        this.isread = isread;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUser_sheet_id() {
        return user_sheet_id;
    }

    public void setUser_sheet_id(String user_sheet_id) {
        this.user_sheet_id = user_sheet_id;
    }

    public Long getAdvice_id() {
        return advice_id;
    }

    public void setAdvice_id(Long advice_id) {
        this.advice_id = advice_id;
    }

    public String getAdvice_content() {
        return advice_content;
    }

    public void setAdvice_content(String advice_content) {
        this.advice_content = advice_content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getNav_url() {
        return nav_url;
    }

    public void setNav_url(String nav_url) {
        this.nav_url = nav_url;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }
}
