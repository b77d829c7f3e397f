/*
 * Wraps a named bridge call as an RxJava Action0, so running call() later asks the bridge to run
 * that handler with an empty string payload.
 */
package com.android.wacai.webview.jsbridge;

import rx.functions.Action0;

final class BridgeCallAction implements Action0 {

    private final JsBridge bridge;
    private final String   name;

    private BridgeCallAction(JsBridge bridge, String name) {
        this.bridge = bridge;
        this.name = name;
    }

    public static Action0 create(JsBridge bridge, String name) {
        return new BridgeCallAction(bridge, name);
    }

    @Override
    public void call() {
        bridge.callHandler(name, "");
    }
}
