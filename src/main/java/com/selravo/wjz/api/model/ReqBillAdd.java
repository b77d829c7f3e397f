/*
 * Request body for adding a bill, filled only through setters. There are no getters, so nothing in
 * this class reads the fields back.
 */
package com.selravo.wjz.api.model;

public class ReqBillAdd {
    Integer baoxiao_allow;
    Double cash;
    String cash_time;
    Long catelog1;
    Long catelog2;
    /**
     * client is preset to "android" and has no setter, so every instance carries that value.
     */
    String client = "android";
    String content;
    /**
     * id is a primitive long, unlike the boxed fields around it, so an id that is never set is 0
     * rather than null.
     */
    private long id;
    String keywords;
    Integer picdel;
    String remark;
    Integer way;

    public void setBaoxiao_allow(Integer baoxiao_allow) {
        this.baoxiao_allow = baoxiao_allow;
    }

    public void setCash(Double cash) {
        this.cash = cash;
    }

    public void setCash_time(String cash_time) {
        this.cash_time = cash_time;
    }

    public void setCatelog1(Long catelog1) {
        this.catelog1 = catelog1;
    }

    public void setCatelog2(Long catelog2) {
        this.catelog2 = catelog2;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPicdel(Integer picdel) {
        this.picdel = picdel;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWay(Integer way) {
        this.way = way;
    }
}
