/*
 * Process-wide static settings shared by the pay bridges. The app ids feed the order form and the
 * WeChat API, the return URL is written by the order handler and read by the pay handler, and the
 * sandbox flag drives both getMode and the Alipay SDK environment.
 */
package com.lanrovan.android.sdkpay.middleware;

import com.alipay.sdk.app.EnvUtils;
import com.android.lanrovan.webview.middleware.MiddleWareManager;
import com.lanrovan.android.sdkpay.middleware.jsbridge.OrderMiddleware;
import com.lanrovan.android.sdkpay.middleware.jsbridge.PayMiddleware;

public class PayConfig {

    private final static String tag = "a";

    /**
     * 微信appid
     */
    private static String wxAppId;

    /**
     * 阿里appid
     */
    private static String aliPayAppId;

    private static String returnUrl;

    private static boolean sandbox;

    private static boolean  enabled;

    public static String getTag() {
        return tag;
    }

    /**
     * Adds the order and pay bridges to every web view through the global middleware manager.
     */
    public static void registerBridges() {
        MiddleWareManager.getInstance().addGlobalMiddleWare(new OrderMiddleware());
        MiddleWareManager.getInstance().addGlobalMiddleWare(new PayMiddleware());
    }

    public static String getWxAppId() {
        return wxAppId;
    }

    public static String getReturnUrl() {
        return returnUrl;
    }

    /**
     * An empty value makes PayJsCallHandler skip its redirect after payment.
     */
    public static void setReturnUrl(String returnUrl) {
        PayConfig.returnUrl = returnUrl;
    }

    public static String getAliPayAppId() {
        return aliPayAppId;
    }

    /**
     * ChinaPay's mode: "01" in the sandbox, "00" for real payments.
     */
    public static String getMode() {
        return sandbox ? "01" : "00";
    }

    public static boolean isSandbox() {
        return sandbox;
    }

    /**
     * Keeps the stored flag and the Alipay SDK environment in step: true selects SANDBOX and false
     * selects ONLINE.
     */
    public static void setSandbox(boolean sandbox) {
        PayConfig.sandbox = sandbox;
        if (isSandbox()) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        } else {
            EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
        }
    }

    public static void setEnabled(boolean enabled) {
        PayConfig.enabled = enabled;
    }

    public static boolean isEnabled() {
        return PayConfig.enabled;
    }
}
