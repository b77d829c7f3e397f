/*
 * Holds one bill as boxed fields: amount, times, catalog ids with their names and codes,
 * baoxiao_allow and baoxiao_had, way, position, direction, status and text. Two client fields,
 * clientSelfUserType and clientSelfUserDate, are set only through the two constructors. Both
 * constructors fill just those client fields and cash, so every other field stays null until a
 * setter assigns it.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

public class UserBill implements Serializable {

    /**
     * clientSelfUserType has no setter and is set only by the three-argument constructor; under
     * the two-argument one it stays 0.
     */
    private String clientSelfUserDate;
    private int clientSelfUserType;
    /**
     * client has a setter here, while ReqBillAdd fixes it at "android".
     */
    private String client;
    /**
     * id has no setter in this class, so neither constructor nor any method here gives it a value.
     * It stays null unless the object is filled from outside.
     */
    private Long id;
    private Long uid;
    private String catelog1_name;
    private String catelog1_code;
    private Long catelog2;
    private String catelog2_name;
    private String catelog2_code;
    private Long baoxiao_allow;
    private Long baoxiao_had;
    private Long way;
    private String uuid;
    private Double lng;
    private Double lat;
    /**
     * direction is an Integer, unlike the Long used by most other numeric fields.
     */
    private Integer direction;
    private String remark;
    private Long created;
    private Long updated;
    /**
     * cash_time is a Long here, while ReqBillAdd and RespText2BillData carry it as a String.
     */
    private Long cash_time;
    private String content;
    private String keywords;
    private Long catelog1;
    private String pic;
    private Long status;
    /**
     * cash has no default and takes whatever a constructor passes, including null. A caller
     * unboxing getCash() into a double must check for null first.
     */
    private Double cash;


    /**
     * Sets only the two client fields and cash. For example, new UserBill(1, d, 12.5) leaves id,
     * uid and every other field null.
     */
    public UserBill(int clientSelfUserType, String clientSelfUserDate, Double cash) {
        this.clientSelfUserType = clientSelfUserType;
        this.clientSelfUserDate = clientSelfUserDate;
        this.cash = cash;
    }

    /**
     * Same as the three-argument constructor, except clientSelfUserType keeps its default of 0.
     */
    public UserBill(String clientSelfUserDate, Double cash) {
        this.clientSelfUserDate = clientSelfUserDate;
        this.cash = cash;
    }

    /**
     * The boxed getters below return null for any field that was never set, so callers that unbox
     * them need a null check.
     */
    public Long getBaoxiao_allow() {
        return baoxiao_allow;
    }

    public Long getBaoxiao_had() {
        return baoxiao_had;
    }

    public Double getCash() {
        return cash;
    }

    public Long getCash_time() {
        return cash_time;
    }

    public Long getCatelog1() {
        return catelog1;
    }

    public String getCatelog1_code() {
        return catelog1_code;
    }

    public String getCatelog1_name() {
        return catelog1_name;
    }

    public Long getCatelog2() {
        return catelog2;
    }

    public String getCatelog2_code() {
        return catelog2_code;
    }

    public String getCatelog2_name() {
        return catelog2_name;
    }

    public String getClient() {
        return client;
    }

    public String getClientSelfUserDate() {
        return clientSelfUserDate;
    }

    public int getClientSelfUserType() {
        return clientSelfUserType;
    }

    public String getContent() {
        return content;
    }

    public Long getCreated() {
        return created;
    }

    public Integer getDirection() {
        return direction;
    }

    public Long getId() {
        return id;
    }

    public String getKeywords() {
        return keywords;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getPic() {
        return pic;
    }

    public String getRemark() {
        return remark;
    }

    public Long getStatus() {
        return status;
    }

    public Long getUid() {
        return uid;
    }

    public Long getUpdated() {
        return updated;
    }

    public String getUuid() {
        return uuid;
    }

    public Long getWay() {
        return way;
    }

    public void setBaoxiao_allow(Long baoxiao_allow) {
        this.baoxiao_allow = baoxiao_allow;
    }

    public void setBaoxiao_had(Long baoxiao_had) {
        this.baoxiao_had = baoxiao_had;
    }

    public void setCash(Double cash) {
        this.cash = cash;
    }

    public void setCash_time(Long cash_time) {
        this.cash_time = cash_time;
    }

    public void setCatelog1(Long catelog1) {
        this.catelog1 = catelog1;
    }

    public void setCatelog1_code(String catelog1_code) {
        this.catelog1_code = catelog1_code;
    }

    public void setCatelog1_name(String catelog1_name) {
        this.catelog1_name = catelog1_name;
    }

    public void setCatelog2(Long catelog2) {
        this.catelog2 = catelog2;
    }

    public void setCatelog2_code(String catelog2_code) {
        this.catelog2_code = catelog2_code;
    }

    public void setCatelog2_name(String catelog2_name) {
        this.catelog2_name = catelog2_name;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setClientSelfUserDate(String clientSelfUserDate) {
        this.clientSelfUserDate = clientSelfUserDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWay(Long way) {
        this.way = way;
    }
}
