/*
 * Serializable bean for the finance overview card: flags for showing and editing, a subtitle, an
 * ad text and link, income and deposit amounts, the deposit text, the deposit's last change time
 * and a config id. Each field has a plain getter and setter that store the value unchanged, with
 * no check for null, sign or range.
 */
package com.selravo.usercenter.data.entity;

import java.io.Serializable;

/**
 * Finance overview card of the mine page; money in cents.
 */
public class MineFinancialOverviewEntity implements Serializable {
    /**
     * Both boolean flags start false on a new instance until their setters run.
     */
    private boolean visible;
    private String subTitle;
    private String adPositionText;
    private String adPositionLink;
    private boolean editable;
    /**
     * The amounts are long, so values past the int limit of 2147483647 still fit; a negative value
     * is stored as given.
     */
    private long income;
    private long deposit;
    private String depositText;
    /**
     * Kept as a bare long; this class applies no unit or time zone to it.
     */
    private long depositLastChangeTime;
    private int configId;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getAdPositionText() {
        return adPositionText;
    }

    public void setAdPositionText(String adPositionText) {
        this.adPositionText = adPositionText;
    }

    public String getAdPositionLink() {
        return adPositionLink;
    }

    public void setAdPositionLink(String adPositionLink) {
        this.adPositionLink = adPositionLink;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public long getIncome() {
        return income;
    }

    public void setIncome(long income) {
        this.income = income;
    }

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public String getDepositText() {
        return depositText;
    }

    public void setDepositText(String depositText) {
        this.depositText = depositText;
    }

    public long getDepositLastChangeTime() {
        return depositLastChangeTime;
    }

    public void setDepositLastChangeTime(long depositLastChangeTime) {
        this.depositLastChangeTime = depositLastChangeTime;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }
}
