// Stand-in for Weibo SDK 4.x's SsoHandler (com.sina.weibo.sdk, not served by any registry).
// Neither the Weibo client nor its servers are reached here: sign-in fails as "not installed".
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        if (listener != null) {
            listener.onFailure(new WbConnectErrorMessage("not_installed", "Weibo is not installed"));
        }
    }

    /** Results come only from the Weibo client, which is not here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
