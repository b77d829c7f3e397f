// Stand-in for the ChinaPay SDK's ResultInfo (com.chinapay.mobilepayment, not served by any registry).
package com.chinapay.mobilepayment.global;

public class ResultInfo {
    private static String orderInfo;

    private final String respCode;
    private final String respDesc;

    public ResultInfo(String respCode, String respDesc) {
        this.respCode = respCode;
        this.respDesc = respDesc;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    /** The order the last payment was for; null when none went through. */
    public static String getOrderInfo() {
        return orderInfo;
    }
}
