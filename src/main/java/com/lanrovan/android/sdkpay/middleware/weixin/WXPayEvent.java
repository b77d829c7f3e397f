package com.lanrovan.android.sdkpay.middleware.weixin;

/**
 * The outcome of a WeChat payment, posted on EventBus by the WeChat pay callback screen: the
 * errCode of the pay response (0 paid, -1 failed, -2 cancelled).
 */
public class WXPayEvent {
    public int result;

    public WXPayEvent(int result) {
        this.result = result;
    }
}
