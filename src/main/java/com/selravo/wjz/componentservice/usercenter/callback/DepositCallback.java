/*
 * Callback that receives a deposit amount as a boxed Double.
 */
package com.selravo.wjz.componentservice.usercenter.callback;

public interface DepositCallback {
    void onGetDeposit(Double amount);
}
