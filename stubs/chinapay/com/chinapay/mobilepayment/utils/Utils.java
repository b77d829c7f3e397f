// Stand-in for the ChinaPay SDK's Utils (com.chinapay.mobilepayment, not served by any registry).
package com.chinapay.mobilepayment.utils;

import android.content.Context;

import com.chinapay.mobilepayment.global.ResultInfo;
import com.unionpay.UPQuerySEPayInfoCallback;

public class Utils {
    public static final String ERROR_NOT_SUPPORTED = "01";

    private static ResultInfo resultInfo;
    private static String packageName;

    public static ResultInfo getResultInfo() {
        return resultInfo;
    }

    public static void setResultInfo(ResultInfo info) {
        resultInfo = info;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    /** Asks the phone's secure element pay service (Samsung/Huawei Pay ...); there is none here. */
    public static void getSEPayinfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError(null, null, ERROR_NOT_SUPPORTED, "no SE pay service");
        }
    }
}
