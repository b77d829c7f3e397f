/*
 * All ten fields are Strings with setters only, so each amount, id, rate and time is kept in
 * whatever text form the caller gives it, and a field never set stays null. Nothing here reads or
 * compares the values; that happens outside this class.
 */
package com.selravo.wjz.mvp.model;

/**
 * 账单详情打开时各可改字段的快照（字符串形式），保存时与当前值比较，只提交改动的字段；
 * 字段名即提交的参数名
 */
public class BillDetailActivityCopyModel {
    private String ammount;
    private String baoxiao_allow;
    private String currency;
    private String cash;
    /**
     * The bill time is kept as one value, not split into day and time-of-day parts.
     */
    private String cash_timestamp;
    private String catelog1;
    private String direction;
    /**
     * The rate is held as text like the others; no parsing or rounding happens here.
     */
    private String exchange;
    private String user_member_id;
    private String user_pay_channel_id;

    public void setAmmount(String ammount) {
        this.ammount = ammount;
    }

    public void setBaoxiao_allow(String baoxiao_allow) {
        this.baoxiao_allow = baoxiao_allow;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCash_timestamp(String cash_timestamp) {
        this.cash_timestamp = cash_timestamp;
    }

    public void setCatelog1(String catelog1) {
        this.catelog1 = catelog1;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setUser_member_id(String user_member_id) {
        this.user_member_id = user_member_id;
    }

    public void setUser_pay_channel_id(String user_pay_channel_id) {
        this.user_pay_channel_id = user_pay_channel_id;
    }
}
