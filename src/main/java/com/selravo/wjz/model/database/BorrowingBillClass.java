/*
 * Holds one loan sub-book's figures for display, and isJieru works out which way the money went by
 * looking up the category whose icon code equals bg_image in the current sheet. The class is
 * Serializable, so a loan can be passed wherever Java serialization is used.
 */
package com.selravo.wjz.model.database;

import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.mvp.PresenterController;

import java.io.Serializable;

/**
 * A loan sub-book: who, when, principal (benjin), paid back (amount), interest (lixi). bg_image is
 * the icon code of its category; an income category means money borrowed in (jieru).
 */
public class BorrowingBillClass implements Serializable {
    private long id;
    private String memberName;
    private String bg_image;
    private long created;
    /**
     * finished is an int flag; this class puts no range on it.
     */
    private int finished;
    /**
     * benjin, amount and lixi are doubles, so sums built from them carry binary rounding, for
     * example 0.1 + 0.2 does not equal 0.3 exactly.
     */
    private double benjin;
    private double amount;
    private double lixi;
    private boolean example;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public double getBenjin() {
        return benjin;
    }

    public void setBenjin(double benjin) {
        this.benjin = benjin;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getLixi() {
        return lixi;
    }

    public void setLixi(double lixi) {
        this.lixi = lixi;
    }

    public boolean isExample() {
        return example;
    }

    public void setExample(boolean example) {
        this.example = example;
    }

    /**
     * Takes the sheet id from PresenterController each time it is called, so the same object can
     * give a different answer after the current sheet changes.
     */
    public boolean isJieru() {
        UserSheetCatalogDb catalog = BillHelper.findCatalogByIconCode(PresenterController.getInstance().getSheetId(), bg_image);
        // Returns false when no category matches or its isincome is null; only isincome == 1
        // counts as money borrowed in. The null check comes first because getIsincome returns a
        // boxed value, and comparing a null one with 1 would throw.
        return catalog != null && catalog.getIsincome() != null && catalog.getIsincome() == 1;
    }
}
