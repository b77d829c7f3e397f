// Stand-in for Weibo SDK 4.x's WbShareHandler (com.sina.weibo.sdk, not served by any registry).
// The Weibo client is not installed here: a share fails at once, reported to the activity when it is
// the share callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareFail();
        }
    }

    /** No intent carries a result from the client, so any result handed here is a failure. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback != null) {
            callback.onWbShareFail();
        }
    }
}
