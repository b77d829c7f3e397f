// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, not served by any registry).
// WeChat is not installed here, so no intent carries anything from it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return (intent, handler) -> false;
    }
}
