/*
 * Callback that receives a FinanceInfo result.
 */
package com.selravo.wjz.componentservice.usercenter.callback;

import com.selravo.wjz.componentservice.usercenter.model.FinanceInfo;

public interface FinanceCallback {
    void onGetFinance(FinanceInfo financeInfo);
}
