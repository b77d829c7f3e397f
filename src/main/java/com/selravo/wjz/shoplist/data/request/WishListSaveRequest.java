/*
 * Carries every field of one entry to ShopListModel.saveShopList. mustHave and alertTime are boxed
 * and so may be left null, while the other numbers start at 0.
 */
package com.selravo.wjz.shoplist.data.request;

import java.io.Serializable;

/**
 * Adds (id 0) or updates a wish list entry; price in hundredths.
 */
public class WishListSaveRequest implements Serializable {
    private long id;
    /**
     * uid and userSheetId are held apart from the entry id, and nothing here checks them against
     * it.
     */
    private long uid;
    private long userSheetId;
    private String name;
    /**
     * Whole hundredths: 19.90 is sent as 1990.
     */
    private long price;
    /**
     * Null when unset; getMustHave hands back the Integer, so unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer mustHave;
    /**
     * Also nullable, unlike ShopListItem.alertTime, which is a primitive long.
     */
    private Long alertTime;
    /**
     * These int flags and boughtTime start at 0 when a caller does not set them.
     */
    private int alreadyHave;
    private int alreadyRecorded;
    private long boughtTime;
    private int deleted;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUserSheetId() {
        return userSheetId;
    }

    public void setUserSheetId(long userSheetId) {
        this.userSheetId = userSheetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public Integer getMustHave() {
        return mustHave;
    }

    public void setMustHave(Integer mustHave) {
        this.mustHave = mustHave;
    }

    public Long getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(Long alertTime) {
        this.alertTime = alertTime;
    }

    public int getAlreadyHave() {
        return alreadyHave;
    }

    public void setAlreadyHave(int alreadyHave) {
        this.alreadyHave = alreadyHave;
    }

    public int getAlreadyRecorded() {
        return alreadyRecorded;
    }

    public void setAlreadyRecorded(int alreadyRecorded) {
        this.alreadyRecorded = alreadyRecorded;
    }

    public long getBoughtTime() {
        return boughtTime;
    }

    public void setBoughtTime(long boughtTime) {
        this.boughtTime = boughtTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
