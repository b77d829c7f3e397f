// Stand-in for the ChinaPay SDK's payment screen (com.chinapay.mobilepayment, not served by any registry).
// No payment server is reached here: the screen records a failed payment and closes.
package com.chinapay.mobilepayment.activity;

import android.app.Activity;
import android.os.Bundle;

import com.chinapay.mobilepayment.global.ResultInfo;
import com.chinapay.mobilepayment.utils.Utils;

public class MainActivity extends Activity {
    public static final String RESP_CODE_NETWORK = "9999";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setResultInfo(new ResultInfo(RESP_CODE_NETWORK, "network unavailable"));
        finish();
    }
}
