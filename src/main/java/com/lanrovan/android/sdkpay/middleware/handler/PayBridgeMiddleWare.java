/*
 * Registers the JavaScript bridge named "pay", served by the PayThirdPayJSHandler that
 * getJsCallHandler creates, and returns false from allowDestroyCallback.
 */
package com.lanrovan.android.sdkpay.middleware.handler;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;

public class PayBridgeMiddleWare extends BridgeInitMiddleWare {

    @Override
    public JsCallHandler getJsCallHandler() {
        return new PayThirdPayJSHandler();
    }

    @Override
    public String getBridgeName() {
        return "pay";
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

}
