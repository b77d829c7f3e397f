/*
 * Holds a China Pay result code and result text, which PayThirdPayJSHandler receives through
 * EventBus.
 */
package com.lanrovan.android.sdkpay.middleware.chinapay;

public class ChinaPayEvent {

    public String resultCode;

    public String result;

    public ChinaPayEvent(String resultCode, String result) {
        this.resultCode = resultCode;
        this.result = result;
    }
}
