/*
 * Posts a JsBridgeEvent whose type is the block name and whose message is a JSBaseModel holding
 * the given code, for the matching bundle to pass to its page.
 */
package com.selravo.wjz.mvp.presenter.webview.dispatch;

import com.selravo.wjz.mvp.presenter.webview.bridge.SecurityJsBridgeBundle;

/**
 * Description: <发送JsBridge事件>
 */

public class BridgeDispatcher {

    public static void sendBridgeMessage(String blockName, int code) {
        new SecurityJsBridgeBundle.JsBridgeEvent()
                .setMsgType(blockName)
                .setMsg(new SecurityJsBridgeBundle.JSBaseModel().setCode(code))
                .build()
                .post();
    }

}
