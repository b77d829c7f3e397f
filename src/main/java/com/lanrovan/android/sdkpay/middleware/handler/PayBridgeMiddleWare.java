package com.lanrovan.android.sdkpay.middleware.handler;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeMiddleWare;

public class PayBridgeMiddleWare extends BridgeMiddleWare {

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
