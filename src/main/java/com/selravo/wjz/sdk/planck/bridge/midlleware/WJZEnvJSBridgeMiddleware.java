/*
 * Answers the "WJZEnv" bridge call with a JSON description of the app environment. The description
 * holds the app version name, a fixed platform value, the market code from SdkManager and the os
 * string "android". Each call builds a fresh WJZEnvCallbackImpl, serializes it with Gson and
 * passes the string to the JS response callback. The call's incoming JSON is not read. One
 * instance is shared through double-checked locking on a volatile field, though the constructor is
 * also public.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.support.annotation.Keep;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.google.gson.Gson;
import com.selravo.wjz.utils.ScreenUtils;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.io.Serializable;

/**
 * 业务需要的js接口
 */
public class WJZEnvJSBridgeMiddleware extends BridgeInitMiddleWare {

    private static volatile WJZEnvJSBridgeMiddleware instance;
    private final JsCallHandler mJsCallHandler;

    public static WJZEnvJSBridgeMiddleware getInstance() {
        if (instance == null) {
            synchronized (WJZEnvJSBridgeMiddleware.class) {
                if (instance == null) {
                    instance = new WJZEnvJSBridgeMiddleware();
                }
            }
        }
        return instance;
    }

    public WJZEnvJSBridgeMiddleware() {
        mJsCallHandler = (context, jsonObject, jsResponseCallback) -> {
            // A new object on each call, so no reply state carries over between calls or pages.
            WJZEnvCallbackImpl wjzEnvCallback = new WJZEnvCallbackImpl();
            // 返回WJZEnv相关
            wjzEnvCallback.setAppVersion(ScreenUtils.getVersionName());
            wjzEnvCallback.setPlatform("141");
            wjzEnvCallback.setMc(SdkManager.getInstance().getMarketCode());
            wjzEnvCallback.setOs("android");
            // deviceId is never set here, and Gson skips null fields by default, so the reply
            // carries only appVersion, platform, mc and os.
            jsResponseCallback.callback(new Gson().toJson(wjzEnvCallback));

        };
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    @Override
    public String getBridgeName() {
        return "WJZEnv";
    }

    @Override
    public JsCallHandler getJsCallHandler() {
        return mJsCallHandler;
    }

    @Keep
    public class WJZEnvCallbackImpl implements Serializable {

        public String deviceId;

        public String appVersion;

        public String mc;

        public String os;

        public String platform;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getMc() {
            return mc;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
