/*
 * Holds one bill read from text: amount, cash_time, two catalog ids, baoxiao_allow, keyword,
 * remark, content, picfile, soundPath, tips, position and way. Setters let the caller adjust the
 * values after parsing.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

public class RespText2BillData implements Serializable {
    private long id;
    private String soundPath;
    private String content;
    long catelog1;
    long catelog2;
    /**
     * baoxiao_allow is a primitive int, so it is 0 when absent, and getBaoxiao_allow boxes it into
     * an Integer that is never null.
     */
    int baoxiao_allow;
    /**
     * cash is a primitive double, so a missing amount reads 0.0 and cannot be told apart from a
     * real zero.
     */
    double cash;
    /**
     * cash_time stays a String here, while UserBill in this package keeps it as a Long, so moving
     * a value between them needs a conversion.
     */
    String cash_time;
    /**
     * keyword is singular here, while ReqBillAdd and UserBill use keywords.
     */
    String keyword;
    private String remark;

    private String picfile;

    /**
     * tips has a getter but no setter, so only the incoming data fills it.
     */
    private String tips;
    /**
     * lat and lng are primitives, so a position that is never set reads 0.0, 0.0.
     */
    private double lat;
    private double lng;
    /** How the bill was recorded (voice, keyboard ...). */
    private int way;

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }


    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getBaoxiao_allow() {
        return baoxiao_allow;
    }

    public double getCash() {
        return cash;
    }

    public String getCash_time() {
        return cash_time;
    }

    public long getCatelog1() {
        return catelog1;
    }

    public long getCatelog2() {
        return catelog2;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getPicfile() {
        return picfile;
    }

    public String getRemark() {
        return remark;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public String getTips() {
        return tips;
    }

    public void setBaoxiao_allow(int baoxiao_allow) {
        this.baoxiao_allow = baoxiao_allow;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public void setCash_time(String cash_time) {
        this.cash_time = cash_time;
    }

    public void setCatelog1(long catelog1) {
        this.catelog1 = catelog1;
    }

    public void setCatelog2(long catelog2) {
        this.catelog2 = catelog2;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPicfile(String picfile) {
        this.picfile = picfile;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }
}
