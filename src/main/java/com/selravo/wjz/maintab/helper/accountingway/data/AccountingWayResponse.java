/*
 * Holds voice billing threshold settings plus a default accounting way that starts at 2 until it
 * is set. Only the default has a setter.
 */
package com.selravo.wjz.maintab.helper.accountingway.data;

public class AccountingWayResponse {

    private int voiceBillingThresholdLimit;
    /**
     * 最低阈值的比例
     */
    private Double voiceBillingThresholdRatio;
    /**
     * 默认的记账方式
     */
    private int defaultAccountingWay = 2;

    public int getVoiceBillingThresholdLimit() {
        return voiceBillingThresholdLimit;
    }

    //需要乘以100
    public int getVoiceBillingThresholdRatio() {
        // The cast truncates after scaling, so a stored ratio of 0.355 yields 35.
        return (int) (voiceBillingThresholdRatio * 100.0);
    }

    public int getDefaultAccountingWay() {
        return defaultAccountingWay;
    }

    public void setDefaultAccountingWay(int defaultAccountingWay) {
        this.defaultAccountingWay = defaultAccountingWay;
    }
}
