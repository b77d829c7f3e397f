// Stand-in for Weibo SDK 4.x's WbShareCallback (com.sina.weibo.sdk, not served by any registry).
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
