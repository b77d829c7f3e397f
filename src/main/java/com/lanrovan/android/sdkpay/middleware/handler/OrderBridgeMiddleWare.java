/*
 * Registers the JavaScript bridge named "order", served by the OrderJsHandler that
 * getJsCallHandler creates, and returns false from allowDestroyCallback.
 */
package com.lanrovan.android.sdkpay.middleware.handler;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;

public class OrderBridgeMiddleWare extends BridgeInitMiddleWare {

    @Override
    public JsCallHandler getJsCallHandler() {
        return new OrderJsHandler();
    }

    @Override
    public String getBridgeName() {
        return "order";
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

}
