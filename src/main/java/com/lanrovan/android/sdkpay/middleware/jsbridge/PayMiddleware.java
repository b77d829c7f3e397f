/*
 * Exposes PayJsCallHandler under the bridge name "pay"; each getJsCallHandler call makes a new
 * handler, so payment state is kept per instance.
 */
package com.lanrovan.android.sdkpay.middleware.jsbridge;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;

public class PayMiddleware extends BridgeInitMiddleWare {

    @Override
    public JsCallHandler getJsCallHandler() {
        return new PayJsCallHandler();
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    @Override
    public String getBridgeName() {
        return "pay";
    }
}
