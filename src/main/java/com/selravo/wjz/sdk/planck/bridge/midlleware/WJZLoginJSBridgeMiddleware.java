/*
 * Handles the "WJZLogin" bridge call by checking login state. A guest is sent to RegistActivity
 * with extras for a guest start, and Guest_Register is logged. A logged-in user gets
 * {"status":"success"} through the response callback. The instance is shared through getInstance,
 * though the constructor is also public.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.support.annotation.Keep;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.google.gson.Gson;
import com.selravo.wjz.activity.launch.RegistActivity;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.io.Serializable;
import java.util.HashMap;

/**
 * h5 查询登录状态，未登录时跳转注册页
 */
public class WJZLoginJSBridgeMiddleware extends BridgeInitMiddleWare {

    private static volatile WJZLoginJSBridgeMiddleware instance;

    public static WJZLoginJSBridgeMiddleware getInstance (){
        if (instance == null) {
            synchronized (WJZLoginJSBridgeMiddleware.class) {
                if (instance == null) {
                    instance = new WJZLoginJSBridgeMiddleware();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    @Override
    public String getBridgeName() {
        return "WJZLogin";
    }
    private final JsCallHandler mJsCallHandler;
    public WJZLoginJSBridgeMiddleware() {
        mJsCallHandler = (context, jsonObject, jsResponseCallback) -> {

            // The guest branch does not call jsResponseCallback, so the page gets no reply from
            // this call.
            if (!UserInfoUtil.getInstance().ifLogin()) {

                // These keys and values are the same as those the newPage bridge's register button
                // passes, so both routes open RegistActivity identically.
                HashMap<String, Object> extras = new HashMap<>();
                extras.put("have_a_look_visible", false);
                extras.put("start_from_guest", true);
                extras.put("already_regist", true);
                IntentHelper.startActivityFromContext(context.getHost().getAndroidContext(), RegistActivity.class, extras);
                EventLogger.logEvent("Guest_Register");
            } else {
                WJZCallbackImpl isLoginCallback = new WJZCallbackImpl();
                isLoginCallback.setStatus("success");
                jsResponseCallback.callback(new Gson().toJson(isLoginCallback));
            }
        };

    }
    @Override
    public JsCallHandler getJsCallHandler() {
        return mJsCallHandler;
    }
    /**
     * Serialized by Gson into the reply; the public field status is the JSON key.
     */
    @Keep
    public  class WJZCallbackImpl implements Serializable {

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String status;
    }
}
