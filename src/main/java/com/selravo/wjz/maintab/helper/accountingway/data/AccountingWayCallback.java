/*
 * Carries an accounting way value together with an isFromSync flag, which is the object handed to
 * OnAccountingWayChangedListener.
 */
package com.selravo.wjz.maintab.helper.accountingway.data;

public class AccountingWayCallback {
    private boolean isFromSync;

    private int accountingWay;

    public boolean isFromSync() {
        return isFromSync;
    }

    public void setFromSync(boolean fromSync) {
        isFromSync = fromSync;
    }

    public int getAccountingWay() {
        return accountingWay;
    }

    public void setAccountingWay(int accountingWay) {
        this.accountingWay = accountingWay;
    }
}
