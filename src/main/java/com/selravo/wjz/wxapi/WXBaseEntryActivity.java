package com.selravo.wjz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soltabex.share.activity.WXBaseActivity;

/**
 * Base of the WeChat callback screens (&lt;application id&gt;.wxapi.WXEntryActivity). WeChat opens
 * them with a share or sign-in result; they show nothing, so they open and close without a
 * transition. The share library (ChooseShareActivity, ShareSdkManager) starts this screen too, with
 * an operation type: that request is its WXBaseActivity's work and is handed on to it.
 */
public abstract class WXBaseEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        if (getIntent().hasExtra(WXBaseActivity.EXTRA_OPERATION_TYPE)) {
            startActivity(new Intent(getIntent()).setClass(this, WXBaseActivity.class));
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
