/*
 * Keeps the wish list head figures, the must-have and wanted counts and their two price totals,
 * filled from one server page by assign.
 */
package com.selravo.wjz.shoplist.data;

import com.selravo.wjz.shoplist.data.response.ShopListNetData;
import java.io.Serializable;

/**
 * Counts and price totals (in hundredths) of the wanted entries.
 */
public class ShopHeadData implements Serializable {
    /**
     * Counts and totals start at 0 until they are set or assigned.
     */
    private int mustHaveCount;
    private int wantBuyCount;
    /**
     * In hundredths: a value of 12345 stands for 123.45.
     */
    private long totalPrice;
    private long mustHaveTotalPrice;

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

    /**
     * Copies the four figures as the server sent them, summing nothing, into a new object on each
     * call; a null netData throws NullPointerException.
     */
    public static ShopHeadData assign(ShopListNetData netData) {
        ShopHeadData headData = new ShopHeadData();
        headData.mustHaveCount = netData.getMustHaveCount();
        headData.wantBuyCount = netData.getWantBuyCount();
        headData.totalPrice = netData.getTotalPrice();
        headData.mustHaveTotalPrice = netData.getMustHaveTotalPrice();
        return headData;
    }
}
