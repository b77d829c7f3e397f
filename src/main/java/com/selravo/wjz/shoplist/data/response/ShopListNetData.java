/*
 * Holds one server page of the wish list, and three assign methods copy from it: ShopHeadData
 * takes the counts and totals, ShopListAdditionalInfo takes the texts and links, and PageData
 * takes lastIndex.
 */
package com.selravo.wjz.shoplist.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the wish list from the server: bought and wanted entries, totals (prices in hundredths) and texts.
 */
public class ShopListNetData implements Serializable {
    /**
     * Kept by PageData as the paging position; WishListRequest counts a lastIndex of 0 or less as
     * the first page.
     */
    private long lastIndex;
    /**
     * Both lists may be null when absent, and the getters return the stored list objects
     * themselves, so changes a caller makes to them show here.
     */
    private List<ShopListItem> alreadyHaveList;
    private List<ShopListItem> wantedList;
    private int mustHaveCount;
    /**
     * The counts are their own fields and need not match the sizes of the lists, which cover one
     * page.
     */
    private int wantBuyCount;
    /**
     * Totals in hundredths, so 5000 stands for 50.00; ShopHeadData.assign copies them unchanged.
     */
    private long totalPrice;
    private long mustHaveTotalPrice;
    private String subTitle;
    private String subTitleUrl;
    /**
     * tips and tipsUrl pair like subTitle and subTitleUrl; neither pair is checked.
     */
    private String tips;
    private String tipsUrl;

    public long getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(long lastIndex) {
        this.lastIndex = lastIndex;
    }

    public List<ShopListItem> getAlreadyHaveList() {
        return alreadyHaveList;
    }

    public void setAlreadyHaveList(List<ShopListItem> alreadyHaveList) {
        this.alreadyHaveList = alreadyHaveList;
    }

    public List<ShopListItem> getWantedList() {
        return wantedList;
    }

    public void setWantedList(List<ShopListItem> wantedList) {
        this.wantedList = wantedList;
    }

    public int getMustHaveCount() {
        return mustHaveCount;
    }

    public void setMustHaveCount(int mustHaveCount) {
        this.mustHaveCount = mustHaveCount;
    }

    public int getWantBuyCount() {
        return wantBuyCount;
    }

    public void setWantBuyCount(int wantBuyCount) {
        this.wantBuyCount = wantBuyCount;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getMustHaveTotalPrice() {
        return mustHaveTotalPrice;
    }

    public void setMustHaveTotalPrice(long mustHaveTotalPrice) {
        this.mustHaveTotalPrice = mustHaveTotalPrice;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitleUrl() {
        return subTitleUrl;
    }

    public void setSubTitleUrl(String subTitleUrl) {
        this.subTitleUrl = subTitleUrl;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTipsUrl() {
        return tipsUrl;
    }

    public void setTipsUrl(String tipsUrl) {
        this.tipsUrl = tipsUrl;
    }
}
