package com.soltabex.share;

import com.lanrovan.android.SDKManager.compiler.annotation.Public;

/**
 * Receives content that WeChat asks the app for (a GetMessageFromWX request).
 */
@Public(sdkName = "shareSDK")
public interface GetMsgFromWexinListener {
    /**
     * The messageExt of the request.
     */
    void onGetMsg(String messageExt);
}
