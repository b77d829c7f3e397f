/*
 * Callback interface that receives an AccountingWayCallback when the accounting way changes.
 */
package com.selravo.wjz.maintab.helper.accountingway.iface;

import com.selravo.wjz.maintab.helper.accountingway.data.AccountingWayCallback;

public interface OnAccountingWayChangedListener {
    void onAccountingWayChanged(AccountingWayCallback response);
}
