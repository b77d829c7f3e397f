/*
 * Exposes OrderJsCallHandler to pages under the bridge name "order", creating a fresh handler on
 * each getJsCallHandler call and returning false from allowDestroyCallback.
 */
package com.lanrovan.android.sdkpay.middleware.jsbridge;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;

public class OrderMiddleware extends BridgeInitMiddleWare {

    @Override
    public JsCallHandler getJsCallHandler() {
        return new OrderJsCallHandler();
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    @Override
    public String getBridgeName() {
        return "order";
    }
}
