/*
 * Exposes native features to web pages by mapping bridge call names to handlers that receive the
 * WebView context, the call's JSON message and a callback for answering the page. Most handlers
 * read fields such as "data" from the message and delegate to WebViewHelper, SdkManager,
 * ImagePicker or the host. Asynchronous results come back through neutronCallback or
 * bridgeCallback, which turn whatever object the route returns into a string for the page. Some
 * handlers answer at once, and several never call the callback. Back-press interception is shared
 * state: a flag in the context store plus a host back function, set by one call and undone by
 * another.
 */
package com.android.wacai.webview.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.android.lanrovan.webview.WacWebViewContext;
import com.android.wacai.webview.WebViewHostLifeCycle;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.wacai.webview.helper.SimpleSubscriber;
import com.android.wacai.webview.helper.WebViewHelper;
import com.android.wacai.webview.utils.WvNetUtil;
import com.android.wacai.webview.utils.WvStringUtils;
import com.google.gson.Gson;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.NeutronError;
import com.lanrovan.android.neutronbridge.IBridgeCallback;
import com.lanrovan.android.skyline.Config;
import com.lanrovan.android.skyline.Skyline;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.imagepicker.ImagePicker;
import com.lanrovan.lib.imagepicker.ImagePickerConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Stateless holder of static handlers. Its only state lives in JsCallerHandlerManager and in each
 * WebView context passed in.
 */
public class InternalJsCallHandlerRegister {

    /**
     * Binds each bridge name to its handler. Most lambdas just forward their three arguments to a
     * static method below, while NavBar, Share and OpenMini use their own handler classes. "share"
     * and "shareTo" each get a separate ShareJsCallHandler instance, so both names behave the
     * same.
     */
    public static void registerHandlers() {

        JsCallerHandlerManager.register("login", (wacWebViewContext, jsonObject, responseCallback) ->
                handleLogin(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("loginThenOpen", (wacWebViewContext, jsonObject, responseCallback) ->
                handleLoginThenOpen(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("loginThenPopup", (wacWebViewContext, jsonObject, responseCallback) ->
                handleLoginThenPopup(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("isLogin", (wacWebViewContext, jsonObject, responseCallback) ->
                handleIsLogin(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("close", (wacWebViewContext, jsonObject, responseCallback) ->
                handleClose(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("open", (wacWebViewContext, jsonObject, responseCallback) ->
                handleOpen(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("popup", (wacWebViewContext, jsonObject, responseCallback) ->
                handlePopup(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("nt", (wacWebViewContext, jsonObject, responseCallback) ->
                handleNt(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("getClientInfo", (wacWebViewContext, jsonObject, responseCallback) ->
                handleGetClientInfo(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("popupForResult", (wacWebViewContext, jsonObject, responseCallback) ->
                handlePopupForResult(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("setResult", (wacWebViewContext, jsonObject, responseCallback) ->
                handleSetResult(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("setError", (wacWebViewContext, jsonObject, responseCallback) ->
                handleSetError(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("setNavBar", new NavBarJsCallHandler());

        JsCallerHandlerManager.register("share", new ShareJsCallHandler());
        JsCallerHandlerManager.register("shareTo", new ShareJsCallHandler());

        JsCallerHandlerManager.register("openWechatMiniProgram", new OpenMiniJsCallHandler());

        JsCallerHandlerManager.register("tel", (wacWebViewContext, jsonObject, responseCallback) ->
                handleTel(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("browseImage", (wacWebViewContext, jsonObject, responseCallback) ->
                handleBrowseImage(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("ping", (wacWebViewContext, jsonObject, responseCallback) ->
                handlePing(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("transformBack2Close", (wacWebViewContext, jsonObject, responseCallback) ->
                handleTransformBack2Close(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("log", (wacWebViewContext, jsonObject, responseCallback) ->
                handleLog(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("logout", (wacWebViewContext, jsonObject, responseCallback) ->
                handleLogout(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("getSkylineConfig", (wacWebViewContext, jsonObject, responseCallback) ->
                handleGetSkylineConfig(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("interceptBackPress", (wacWebViewContext, jsonObject, responseCallback) ->
                handleInterceptBackPress(wacWebViewContext, jsonObject, responseCallback));

        JsCallerHandlerManager.register("clearBackPress", (wacWebViewContext, jsonObject, responseCallback) ->
                handleClearBackPress(wacWebViewContext, jsonObject, responseCallback));
    }

    /**
     * Delegates to checkLoginOnResume and never calls responseCallback, so the page gets no answer
     * from this call.
     */
    static void handleLogin(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        WebViewHelper.checkLoginOnResume(wacWebViewContext);
    }

    /**
     * optString yields "" when "data" is absent, so the helper always receives a non-null string.
     * The outcome reaches the page through neutronCallback.
     */
    static void handleLoginThenOpen(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        WebViewHelper.openAfterLogin(wacWebViewContext, jsonObject.optString("data"),
                neutronCallback(responseCallback));
    }

    /**
     * Same shape as handleLoginThenOpen, but routes through dispatchAfterLogin.
     */
    static void handleLoginThenPopup(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        WebViewHelper.dispatchAfterLogin(wacWebViewContext, jsonObject.optString("data"),
                neutronCallback(responseCallback));
    }

    /**
     * Answers the literal text "true" or "false", not a JSON boolean, read from the SDK's login
     * state at call time.
     */
    static void handleIsLogin(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        responseCallback.callback(Boolean.toString(SdkManager.getInstance().getExtractor().isLogged()));
    }

    /**
     * Destroys the host straight away without answering the page; destroyWebView does the same.
     */
    static void handleClose(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        wacWebViewContext.getHost().destroy();
    }

    /**
     * Uses loadOrOpen and reports the result through neutronCallback.
     */
    static void handleOpen(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        WebViewHelper.loadOrOpen(wacWebViewContext, jsonObject.optString("data"),
                neutronCallback(responseCallback));
    }

    /**
     * Uses openOrRoute and reports the result through neutronCallback.
     */
    static void handlePopup(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        WebViewHelper.openOrRoute(wacWebViewContext, jsonObject.optString("data"),
                neutronCallback(responseCallback));
    }

    /**
     * optString converts a nested object or array to its JSON text. So "params" given as {"k":1}
     * reaches callBridge as the string {"k":1}. A missing field reaches it as "".
     */
    static void handleNt(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        WebViewHelper.callBridge(wacWebViewContext, jsonObject.optString("src"), jsonObject.optString("params"),
                bridgeCallback(responseCallback));
    }

    static void handleGetClientInfo(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        JSONObject json = new JSONObject();
        try {

            // The network state is read once so that "online" and "netStat" agree. Online over
            // Wi-Fi gives "wifi", online otherwise gives "mobile", and offline gives "none".
            final boolean isOnline = WvNetUtil.isNetworkAvailable();
            json.put("online", isOnline);
            json.put("netStat", isOnline ? (WvNetUtil.isWifi() ? "wifi" : "mobile") : "none");

            json.put("mc", SdkManager.getInstance().getMarketCode());
            json.put("platform", SdkManager.getInstance().getPlatform());

            // Concatenates the API level, for example SDK_INT 30 becomes "android30".
            json.put("os", "android" + Build.VERSION.SDK_INT);

            json.put("appVersion", SdkManager.getInstance().getAppVersion());
            json.put("sdkVersion", "0.9.0.4-FIX2");
            json.put("planckVersion", 3);

            // Answers only once every field has been added. If any put throws, the catch swallows
            // it and the page gets no reply.
            responseCallback.callback(json.toString());
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Opens "data" for a result with the host's Android context. The page is answered only when
     * the result is RESULT_OK with non-null data, and any other outcome leaves it without a reply.
     */
    static void handlePopupForResult(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        final String dataString = jsonObject.optString("data");
        WebViewHelper.openForResult(wacWebViewContext.getHost().getAndroidContext(), dataString, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The returned data is turned into a JSON string, the reverse of what
                // handleSetResult does with jsonToBundle.
                responseCallback.callback(WvStringUtils.bundleToJson(data));
            }
        });
    }

    /**
     * The whole message object, not just a "data" field, becomes the Intent extras. The host then
     * gets RESULT_OK with them, and the page is answered with an empty string.
     */
    static void handleSetResult(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        Intent intent = new Intent();
        intent.putExtras(WvStringUtils.jsonToBundle(jsonObject));
        wacWebViewContext.getHost().setResult(Activity.RESULT_OK, intent);
        responseCallback.callback("");
    }

    /**
     * Mirrors handleSetResult but sets result code -100 instead of RESULT_OK. The listener in
     * handlePopupForResult responds only on RESULT_OK, so it does not forward this result.
     */
    static void handleSetError(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        Intent intent = new Intent();
        intent.putExtras(WvStringUtils.jsonToBundle(jsonObject));
        wacWebViewContext.getHost().setResult(-100, intent);
        responseCallback.callback("");
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. A
     * missing "data" gives the URI "tel:".
     */
    static void handleTel(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        final String dataString = jsonObject.optString("data");
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataString));
            // Errors from building or starting the Intent, such as no dialer app being present,
            // are swallowed. No reply is sent on success or failure.
            wacWebViewContext.getHost().getAndroidContext().startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Without a "urlList" array the page gets an empty reply and nothing opens. The browse path
     * below never answers.
     */
    static void handleBrowseImage(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        JSONArray urlList = jsonObject.optJSONArray("urlList");
        if (urlList == null) {
            responseCallback.callback("");
            return;
        }

        // "current" is the index of the first image shown and defaults to 0; for urlList ["a","b"]
        // with current 1, browsing starts at "b".
        int currentUrl = jsonObject.optInt("current", 0);
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < urlList.length(); i++) {
            // optString turns non-string elements into their text form, and an index with no value
            // gives "", so the list keeps the same length as urlList.
            urls.add(urlList.optString(i));
        }

        // If the host is already destroyed, nothing is opened and no reply is sent.
        if (!wacWebViewContext.getHost().isDestroyed()) {
            // The picker's global config is saved before being replaced. The browse-only settings
            // would otherwise stay in force for every later use of ImagePicker.
            final ImagePickerConfig imagePickerConfig = ImagePicker.getConfig();
            final ImagePickerConfig newConfig = ImagePickerConfig.builder()
                    .showCamera(false)
                    .multiSelect(false)
                    .crop(false)
                    .preview(true)
                    .saveEnabled(true).build();
            // The config must be set before browse runs, because browse uses the global
            // ImagePicker config rather than taking one as a parameter.
            ImagePicker.setConfig(newConfig);
            ImagePicker.browse(wacWebViewContext.getWebView().getContext(), urls, currentUrl);
            // Restore the previous picker configuration once the host resumes
            wacWebViewContext.getWebView().pendingTaskManager().addTask(WebViewHostLifeCycle.RESUME, () -> {
                ImagePicker.setConfig(imagePickerConfig);
            });
        }
    }

    /**
     * Answers "true" or "false" as text, from canOpenUrl applied to "data".
     */
    static void handlePing(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        responseCallback.callback(String.valueOf(WebViewHelper.canOpenUrl(jsonObject.optString("data"))));
    }

    /**
     * Replaces the host's back action so that pressing back destroys the host, as "close" does.
     * Nothing is sent back to the page.
     */
    static void handleTransformBack2Close(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        wacWebViewContext.getHost().customBackAction(() -> {
            destroyWebView(wacWebViewContext);
        });
    }

    /**
     * Shared by handleTransformBack2Close's back action. It calls the same host destroy as
     * handleClose.
     */
    static void destroyWebView(WacWebViewContext wacWebViewContext) {
        wacWebViewContext.getHost().destroy();
    }

    /**
     * Logs the entire message under the "JsBridgeDebug" tag, and only in debug mode; no reply is
     * sent.
     */
    static void handleLog(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        if (SdkManager.getInstance().getExtractor().isDebugMode()) {
            Log.d("JsBridgeDebug", jsonObject.toString());
        }
    }

    static void handleLogout(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        // The result handed to the lambda is passed along, but onLoggedStateChecked reads the
        // login state fresh instead.
        WebViewHelper.logout(wacWebViewContext).c(result -> {
            onLoggedStateChecked(responseCallback, result);
        });
    }

    /**
     * Ignores result and answers the negation of isLogged. "true" therefore means the user is now
     * logged out, and "false" means a session is still present.
     */
    static void onLoggedStateChecked(JsResponseCallback responseCallback, Boolean result) {
        responseCallback.callback(String.valueOf(!SdkManager.getInstance().getExtractor().isLogged()));
    }

    /**
     * Builds one JSON object from SDK and Skyline state. Keys whose source may be missing are
     * handled in different ways: some are left out, others get a substitute value.
     */
    static void handleGetSkylineConfig(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        final JSONObject result = new JSONObject();
        try {
            //Check Logger Debug Mode

            result.put("isDebugMode", SdkManager.getInstance().getExtractor().isDebugMode() ? 1 : 0);

            // A null config, or a null server URL or app name, leaves "serverURL" or "appName" out
            // of the reply entirely.
            final Config config = Skyline.getConfig();
            if (config != null && config.getServerUrl() != null) {
                result.put("serverURL", config.getServerUrl());
            }

            if (config != null && config.getAppName() != null) {
                result.put("appName", config.getAppName());
            }

            final String deviceId = SdkManager.getInstance().getDeviceId();
            // A null device ID is sent as "" so the key is always present.
            result.put("deviceId", deviceId == null ? "" : deviceId);

            final long userID = SdkManager.getInstance().getExtractor().getUserID();
            // Any non-positive ID becomes -1, for example 0 gives -1 and 42 stays 42.
            result.put("uid", userID <= 0 ? -1 : userID);

            // As in handleGetClientInfo, a failed put leads to no reply at all.
            responseCallback.callback(result.toString());
        } catch (Exception e) {
            //Ignore
        }
    }

    /**
     * Records the interception in the context store and installs a back function that runs
     * subscribeBackPress. handleClearBackPress undoes both steps, so the two calls should stay
     * paired.
     */
    static void handleInterceptBackPress(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        wacWebViewContext.getStore().put("InterceptBackPress", true);
        wacWebViewContext.getHost().customBackFunction(() -> subscribeBackPress(wacWebViewContext));
    }

    /**
     * Passes the back-press handler's result to a SimpleSubscriber whose onNext forwards true
     * values to the page. The method itself always returns true, whatever the handler later emits.
     */
    static Boolean subscribeBackPress(WacWebViewContext wacWebViewContext) {
        wacWebViewContext.getBackPressHandler().onBackPressed(wacWebViewContext)
                .b(AndroidSchedulers.mainThread())
                .a(AndroidSchedulers.mainThread())
                .b(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a true value makes the page's "onBackPress" handler run, with an
                        // empty payload; false does nothing.
                        if (aBoolean) {
                            wacWebViewContext.getWebView().getJsBridge()
                                    .callHandler("onBackPress", "");
                        }
                    }
                });
        return true;
    }

    /**
     * Clears the store flag and restores the host's default back function. This reverses both
     * effects of handleInterceptBackPress.
     */
    static void handleClearBackPress(WacWebViewContext wacWebViewContext, JSONObject jsonObject, JsResponseCallback responseCallback) {
        wacWebViewContext.getStore().put("InterceptBackPress", false);
        wacWebViewContext.getHost().resetBackFunction();
    }

    /**
     * Adapts a page callback to a router callback. Every outcome becomes exactly one callback or
     * error call.
     */
    private static INeutronCallBack neutronCallback(JsResponseCallback callBack) {
        return new INeutronCallBack() {
            @Override
            public void onDone(Object data) {
                // A null result is sent as the empty JSON object "{}" instead of being dropped.
                if (data != null) {
                    if (data instanceof String) {
                        callBack.callback((String) data);
                    } else if (data instanceof Intent) {
                        // An Intent is answered with its extras only, converted to JSON; its
                        // action and data are not included.
                        String container = WvStringUtils.bundleToJson(((Intent) data).getExtras());
                        callBack.callback(container);
                    } else if (data instanceof Bundle) {
                        String container = WvStringUtils.bundleToJson((Bundle) data);
                        callBack.callback(container);
                    } else {
                        // Any other type is serialised with Gson, for example a Map holding a=1
                        // becomes {"a":1}.
                        String container = new Gson().toJson(data);
                        callBack.callback(container);
                    }
                } else {
                    callBack.callback("{}");
                }
            }

            @Override
            public void onError(Error type) {
                // NeutronError carries its own code, which is passed on with the message. Other
                // errors are reported with the message alone.
                if (type instanceof NeutronError) {
                    callBack.error(((NeutronError) type).getCode(), type.getMessage());
                } else {
                    callBack.error(type.getMessage());
                }
            }
        };
    }

    /**
     * Repeats neutronCallback's conversion rules for the bridge callback interface, so "nt"
     * replies look the same as route replies.
     */
    private static IBridgeCallback bridgeCallback(JsResponseCallback callBack) {
        return new IBridgeCallback() {
            @Override
            public void onDone(Object data) {
                if (data != null) {
                    if (data instanceof String) {
                        callBack.callback((String) data);
                    } else if (data instanceof Intent) {
                        String container = WvStringUtils.bundleToJson(((Intent) data).getExtras());
                        callBack.callback(container);
                    } else if (data instanceof Bundle) {
                        String container = WvStringUtils.bundleToJson((Bundle) data);
                        callBack.callback(container);
                    } else {
                        String container = new Gson().toJson(data);
                        callBack.callback(container);
                    }
                } else {
                    // Null results are sent as "{}" here too.
                    callBack.callback("{}");
                }
            }

            @Override
            public void onError(Error type) {
                // Errors are split the same way as in neutronCallback: code plus message for
                // NeutronError, message alone otherwise.
                if (type instanceof NeutronError) {
                    callBack.error(((NeutronError) type).getCode(), type.getMessage());
                } else {
                    callBack.error(type.getMessage());
                }
            }
        };
    }
}
