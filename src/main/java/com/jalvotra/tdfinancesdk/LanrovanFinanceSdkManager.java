/*
 * Static entry point the host app calls to set up the SDK, push login data (access token, open id,
 * extra parameters) into SdkState, and open the web finance screen. initSdk must run first: it
 * sets the flag that removeOpenId, removeAccessToken and openFinanceActivity assert on, and it
 * stores the context, bridge and a new session in SdkState before rebuilding the headers.
 * setAccessToken, setOpenId, addParameter and setDebug do not check that flag. Each public call
 * logs an event through Logger.
 */
package com.jalvotra.tdfinancesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalvotra.tdfinancesdk.session.SessionProvider;
import com.jalvotra.tdfinancesdk.app.LanrovanFinanceActivity;
import com.jalvotra.tdfinancesdk.util.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

/**
 * 理财的入口，同是也是获取第三方登录token等操作的入口。
 */
public class LanrovanFinanceSdkManager {

    /**
     * Only initSdk sets this, and nothing resets it.
     */
    private static boolean initialized = false;
    /**
     * 初始化SDK，appId与商户号由bridge提供。
     */
    public static void initSdk(Context context, LanrovanFinanceSdkBridge bridge){
        junit.framework.Assert.assertNotNull("LanrovanFinanceSdkBridge must not be null", bridge);
        // Only this overload asserts the bridge is non-null, and it must, because it reads the
        // appId and merchant number from the bridge before delegating.
        initSdk(context, bridge, bridge.onInitAppId(), bridge.onInitMerchantNo());
    }

    public static void initSdk(Context context, LanrovanFinanceSdkBridge bridge,
                               String appId, String mc){
        Assert.assertNotNull("context must not be null", context);
        initialized = true;
        SdkState.setAppContext(context);
        SdkState.setBridge(bridge);
        // The session is built from appId and mc plus two empty strings; setAccessToken and
        // setOpenId fill in the session later.
        SdkState.setSession(new SessionProvider(appId,"",mc,""));
        // Rebuilds the whole header map from the new session, replacing headers from any earlier
        // init; empty session values produce no header.
        SdkState.refreshHeaders();
        // Forces the non-debug URLs, so a setDebug call made before initSdk has its URL choice
        // overwritten here, although the debug flag it set stays as it was.
        SdkState.resetEnvironment();
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("merchantNo", mc);
        Logger.logEvent("FinanceThirdSdk", "inited", params);
    }

    public static void addParameter(String name, String value) {
        SdkState.putParameter(name, value);
        Logger.logEvent("FinanceThirdSdk", "addParameter", name, value);
    }

    public static void setDebug(boolean isDebug) {
        SdkState.setDebugMode(isDebug);
        Logger.logEvent("FinanceThirdSdk", "setDebug", "isDebug", isDebug + "");
    }

    public static void removeOpenId() {
        Assert.assertTrue("FinanceSdk is not inited!!!", initialized);
        SdkState.clearOpenId();
        Logger.logEvent("FinanceThirdSdk", "removeOpenId");
    }

    /**
     * Cookies go first, and initCookies uses the context stored by initSdk; then the token and the
     * open id are cleared, each removal asserting that init has run.
     */
    public static void onUserLogout() {
        SdkState.initCookies();
        LanrovanFinanceSdkManager.removeAccessToken();
        LanrovanFinanceSdkManager.removeOpenId();
        Logger.logEvent("FinanceThirdSdk", "onUserLogout");
    }

    public static void removeAccessToken() {
        Assert.assertTrue("FinanceSdk is not inited!!!!", initialized);
        SdkState.clearAccessToken();
        Logger.logEvent("FinanceThirdSdk", "removeAccessToken");
    }

    public static void openFinanceActivity(@NonNull Context context){
        openFinanceActivity(context,"");
    }

    public static void openFinanceActivity(@NonNull Context context, @Nullable String scene) {
        Assert.assertNotNull("context must not be null", context);
        Assert.assertTrue("FinanceSdk is not inited!!!!", initialized);
        Intent intent = new Intent(context, LanrovanFinanceActivity.class);
        intent.putExtra(LanrovanFinanceActivity.FROM_URL, SdkUrls.getWelcomeUrl());
        Map<String, String> headers = new HashMap<>();
        // A null scene is sent as an empty X-Scene header, so the header is always present.
        headers.put("X-Scene", scene == null ? "" : scene);
        // The HashMap is passed as Serializable so it can travel as an intent extra; the activity
        // reads it back with getSerializableExtra.
        intent.putExtra(LanrovanFinanceActivity.SCENE_HEADERS, (Serializable) headers);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        Logger.logEvent("FinanceThirdSdk", "openFinanceActivity", "sceneValue", scene);
    }

    public static void setAccessToken(String token) {
        // Patches the session and the live header directly, without a full refreshHeaders.
        SdkState.setAccessToken(token);
        // 不记录token原文
        Logger.logEvent("FinanceThirdSdk", "setAccessToken", "accessToken", token == null ? null : "***");
    }

    public static void setOpenId(String openId) {
        SdkState.setOpenId(openId);
        // Unlike the token, the open id is logged as given.
        Logger.logEvent("FinanceThirdSdk", "setOpenId", "openId", openId);
    }

    public interface Callback{
        void onRemoved(boolean isSuccess);
    }


}
