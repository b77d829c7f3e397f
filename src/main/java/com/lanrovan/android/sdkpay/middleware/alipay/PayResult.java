/*
 * Wraps the map returned by an Alipay payment call. The resultStatus, result and memo entries are
 * copied into fields; other keys are ignored, and a null map leaves every field null. Callers set
 * type and extraInfo separately, and toString shows type but not extraInfo.
 */
package com.lanrovan.android.sdkpay.middleware.alipay;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String extraInfo;
    private String type;


    public PayResult(Map<String, String> rawResult) {

        if (rawResult == null) {
            return;
        }

        // Keys must match exactly, and any key that is missing leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }


    public String getResult() {
        return result;
    }

    /**
     * The pay channel the result came from, e.g. "1" for Alipay.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "};type={" + type + "}";
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

}
