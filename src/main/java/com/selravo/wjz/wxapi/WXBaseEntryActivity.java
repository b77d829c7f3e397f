package com.selravo.wjz.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the WeChat callback screens (&lt;application id&gt;.wxapi.WXEntryActivity). WeChat opens
 * them with a share or sign-in result; they show nothing, so they open and close without a
 * transition.
 */
public abstract class WXBaseEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
