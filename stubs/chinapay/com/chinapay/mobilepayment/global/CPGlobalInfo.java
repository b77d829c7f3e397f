// Stand-in for the ChinaPay SDK's CPGlobalInfo (com.chinapay.mobilepayment, not served by any registry).
package com.chinapay.mobilepayment.global;

import com.chinapay.mobilepayment.utils.Utils;

public class CPGlobalInfo {
    /** Clears the result of the previous payment. */
    public static void init() {
        Utils.setResultInfo(null);
    }
}
