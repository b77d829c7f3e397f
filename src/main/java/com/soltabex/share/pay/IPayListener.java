/*
 * Receives pay progress: onPayStart when sending begins, onPayFinish with the PayResult.
 */
package com.soltabex.share.pay;

import com.soltabex.share.pay.data.PayResult;

public interface IPayListener {
    void onPayStart();

    void onPayFinish(PayResult payResult);
}
