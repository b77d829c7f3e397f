/*
 * Provides one lazily created, shared bridge middleware. Its JS call handler is built once in the
 * private constructor and returned by getJsCallHandler, and allowDestroyCallback reports false.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;

/**
 * 跳转微信小程序
 */

public class WJZJumpToMiniProgramMiddleWare extends BridgeInitMiddleWare {
    private JsCallHandler mJsCallHandler;
    private WJZJumpToMiniProgramMiddleWare(){
        mJsCallHandler = (context, jsonObject, jsResponseCallback) -> {

        };

    }
    private static volatile WJZJumpToMiniProgramMiddleWare instance;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance is
     * published, and the second null check inside the lock stops two threads from each building an
     * instance.
     */
    public static WJZJumpToMiniProgramMiddleWare getInstance (){
        if (instance == null) {
            synchronized (WJZJumpToMiniProgramMiddleWare.class) {
                if (instance == null) {
                    instance = new WJZJumpToMiniProgramMiddleWare();
                }
            }
        }
        return instance;
    }

    @Override
    public JsCallHandler getJsCallHandler() {
        return mJsCallHandler;
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    @Override
    public String getBridgeName() {
        return null;
    }
}
