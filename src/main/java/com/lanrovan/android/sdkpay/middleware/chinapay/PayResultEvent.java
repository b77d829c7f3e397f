package com.lanrovan.android.sdkpay.middleware.chinapay;

/**
 * The outcome of a ChinaPay payment: the response description and code.
 */
public class PayResultEvent {
    public final String desc;
    public final String code;

    public PayResultEvent(String desc, String code) {
        this.desc = desc;
        this.code = code;
    }
}
