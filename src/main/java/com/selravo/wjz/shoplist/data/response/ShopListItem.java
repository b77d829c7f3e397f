/*
 * Holds one wish-list entry as received, with plain getters and setters. alreadyHave() turns the
 * int flag into a boolean, and the sample flag is transient, so Java serialization leaves it out.
 */
package com.selravo.wjz.shoplist.data.response;

import java.io.Serializable;

/**
 * One wish-list entry as the server sends it; price is in hundredths, alreadyHave 1 = bought.
 */
public class ShopListItem implements Serializable {
    private long id;
    private String name;
    private long price;
    /**
     * Kept as an int; only the value 1 reads as bought, so 0, 2 or -1 all give false from
     * alreadyHave().
     */
    private int alreadyHave;
    /**
     * Primitive here, so an entry without a value reads 0, while WishListSaveRequest keeps
     * mustHave as a nullable Integer.
     */
    private int mustHave;
    private int alreadyRecorded;
    /**
     * Primitive as well; a missing time reads 0 rather than null.
     */
    private long alertTime;
    /**
     * deleted is an int flag with no boolean helper, unlike alreadyHave.
     */
    private int deleted;
    private long userSheetId;
    private String tips;
    /**
     * Stored beside tips as a bare int; nothing here checks or converts it.
     */
    private int tipsColor;
    /**
     * boughtTime, createTime and updateTime are bare longs; nothing here sets or orders them.
     */
    private long boughtTime;
    private long createTime;
    private long updateTime;
    /** Local example entry shown to a user with an empty list; never sent to the server. */
    private transient boolean sample;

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

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public boolean alreadyHave() {
        return alreadyHave == 1;
    }

    public int getAlreadyHave() {
        return alreadyHave;
    }

    public void setAlreadyHave(int alreadyHave) {
        this.alreadyHave = alreadyHave;
    }

    public int getMustHave() {
        return mustHave;
    }

    public void setMustHave(int mustHave) {
        this.mustHave = mustHave;
    }

    public int getAlreadyRecorded() {
        return alreadyRecorded;
    }

    public void setAlreadyRecorded(int alreadyRecorded) {
        this.alreadyRecorded = alreadyRecorded;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public long getUserSheetId() {
        return userSheetId;
    }

    public void setUserSheetId(long userSheetId) {
        this.userSheetId = userSheetId;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getTipsColor() {
        return tipsColor;
    }

    public void setTipsColor(int tipsColor) {
        this.tipsColor = tipsColor;
    }

    public long getBoughtTime() {
        return boughtTime;
    }

    public void setBoughtTime(long boughtTime) {
        this.boughtTime = boughtTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Because the field is transient, an entry that passes through Java serialization comes back
     * with sample false.
     */
    public boolean isSample() {
        return sample;
    }

    public void setSample(boolean sample) {
        this.sample = sample;
    }
}
