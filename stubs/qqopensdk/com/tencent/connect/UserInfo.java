// Stand-in for the QQ open SDK's UserInfo (com.tencent.connect, not served by any registry).
// The user's profile comes from QQ's servers, which are not reached here: the request fails.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public static final int ERROR_NETWORK = -2;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NETWORK, "no network", token == null ? null : token.getOpenId()));
        }
    }
}
