/*
 * Binds the bridge's action names to their handlers and holds the bodies of the larger handlers.
 * registerHandlers fills JsHandlerRegistry, and each handler receives the page's request JSON and
 * a response callback. Most navigation actions read their URL from the "data" key and forward it
 * to MiddlewareHelper, with wrapCallback turning the outcome into a bridge reply. The back-press
 * actions share the "InterceptBackPress" flag in the web view store between interceptBackPress and
 * clearBackPress.
 */
package com.android.wacai.webview.jsbridge.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.lanrovan.webview.LifecycleState;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.app.WacWebViewFragment;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.helper.MiddlewareHelper;
import com.android.lanrovan.webview.helper.OnNextSubscriber;
import com.android.wacai.webview.jsbridge.HttpJsCallHandler;
import com.lanrovan.android.auth.AuthManager;
import com.lanrovan.android.neutron.internal.NeutronResult;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.NeutronError;
import com.lanrovan.android.skyline.SkylineConfig;
import com.lanrovan.android.skyline.SkylineManager;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.imagepicker.ImagePicker;
import com.lanrovan.lib.imagepicker.ImagePickerConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @desc : JS Action 注册的地方
 */
public class JsActionRegistry {
    /**
     * This must run before any action is looked up. In debug mode a second call keeps the first
     * handlers and shows one toast per name; otherwise each name is overwritten.
     */
    public static void registerHandlers() {
        // No reply is sent: the callback is ignored and MiddlewareHelper drives the whole login
        // flow.
        JsHandlerRegistry.register("login", (webview, object, callback) -> MiddlewareHelper.doLogin(webview));

        // The "data" value is the target URL; wrapCallback maps the navigation outcome to callback
        // or error.
        JsHandlerRegistry.register("loginThenOpen", (webview, object, callback) ->
                MiddlewareHelper.openUrlRequiringLogin(webview, object.optString("data"), wrapCallback(callback)));

        JsHandlerRegistry.register("loginThenPopup", (webview, object, callback) ->
                MiddlewareHelper.openUrlAfterLogin(webview, object.optString("data"), wrapCallback(callback)));

        // Replies with the string "true" or "false".
        JsHandlerRegistry.register("isLogin", (webview, object, callback) ->
                callback.callback(Boolean.toString(SdkManager.getInstance().getHostInfo().isLogged())));

        // Closes without setting an activity result and without replying.
        JsHandlerRegistry.register("close", (webview, object, callback) -> webview.getHost().destroy());

        JsHandlerRegistry.register("open", (webview, object, callback) ->
                MiddlewareHelper.openUrl(webview, object.optString("data"), wrapCallback(callback)));

        JsHandlerRegistry.register("popup", (webview, object, callback) ->
                MiddlewareHelper.openUrlInNewPage(webview, object.optString("data"), wrapCallback(callback)));

        // The raw bridge callback is passed through unwrapped, so MiddlewareHelper answers the
        // page directly.
        JsHandlerRegistry.register("nt", (webview, object, callback) ->
                MiddlewareHelper.tryOpenNeutronWithCallback(webview, object.optString("data"), callback));

        JsHandlerRegistry.register("getClientInfo",  ClientInfoHandler.getInstance());

        JsHandlerRegistry.register("popupForResult", (webview, object, callback) ->
                MiddlewareHelper.openForResult(webview, object.optString("data"), wrapCallback(callback)));

        // Stores the whole request object, serialized, as the result and then replies with an
        // empty string.
        JsHandlerRegistry.register("setResult", (webview, object, callback) -> {
            NeutronResult.setResult(webview.getHost().getAndroidContext(), object.toString());
            callback.callback("");
        });

        JsHandlerRegistry.register("setError", JsActionRegistry::setError);

        JsHandlerRegistry.register("setNavBar", new SetNavBarHandler());

        // Two names get two separate ShareJsHandler instances.
        JsHandlerRegistry.register("share", new ShareJsHandler());
        JsHandlerRegistry.register("shareTo", new ShareJsHandler());

        JsHandlerRegistry.register("openWechatMiniProgram", new WechatMiniProgramHandler());

        JsHandlerRegistry.register("tel", JsActionRegistry::dial);

        JsHandlerRegistry.register("browseImage", JsActionRegistry::browseImage);

        // Replies "true" when isNativeRoute accepts the "data" URL and "false" otherwise.
        JsHandlerRegistry.register("ping", (webview, object, callback) ->
                callback.callback(String.valueOf(MiddlewareHelper.isNativeRoute(object.optString("data")))));

        // Makes back close the host with no activity result, unlike the compat path, which returns
        // a message.
        JsHandlerRegistry.register("transformBack2Close", (webview, object, callback) ->
                webview.getHost().customBackAction(() -> webview.getHost().destroy()));

        // Echoes the request to logcat only in debug mode and never replies.
        JsHandlerRegistry.register("log", (webview, object, callback) -> {
            if (SdkManager.getInstance().getHostInfo().isDebugMode()) {
                Log.d("JsBridgeDebug", object.toString());
            }
        });

        // The reply is recomputed from isLogged after doLogout emits, so "true" means the user is
        // now logged out; the emitted value itself is ignored.
        JsHandlerRegistry.register("logout", (webview, object, callback) ->
                MiddlewareHelper.doLogout(webview).subscribe(loggedOut ->
                        callback.callback(String.valueOf(!SdkManager.getInstance().getHostInfo().isLogged()))));

        JsHandlerRegistry.register("getSkylineConfig", JsActionRegistry::getSkylineConfig);

        JsHandlerRegistry.register("interceptBackPress", JsActionRegistry::interceptBackPress);

        // Undoes interceptBackPress by clearing the store flag and calling resetBackFunction. No
        // reply is sent.
        JsHandlerRegistry.register("clearBackPress", (webview, object, callback) -> {
            webview.getStore().put("InterceptBackPress", false);
            webview.getHost().resetBackFunction();
        });

        JsHandlerRegistry.register("request",  new HttpJsCallHandler());

        JsHandlerRegistry.register("isAuth", JsActionRegistry::isAuth);
    }

    /**
     * optInt gives 0 when "code" is missing or not numeric; the empty reply is sent after the
     * error is recorded.
     */
    private static void setError(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        int code = object.optInt("code");
        String message = object.optString("message");
        NeutronResult.setError(webview.getHost().getAndroidContext(), code, message);
        callback.callback("");
    }

    /**
     * Builds a "tel:" URI from "data" and starts the dial intent; with no "data" the URI is just
     * "tel:". An exception from startActivity is swallowed, and the page gets no reply on either
     * path.
     */
    private static void dial(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        String number = object.optString("data");
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            webview.getHost().getAndroidContext().startActivity(intent);
        } catch (Exception e) {
            //
        }
    }

    /**
     * Opens an image viewer over "urlList", starting at index "current" (default 0); for urlList
     * ["a","b"] with current 1, the viewer opens on "b". An empty-string reply is sent only when
     * urlList is missing or is not an array; the viewer path sends no reply.
     */
    private static void browseImage(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        JSONArray urlList = object.optJSONArray("urlList");
        if (urlList == null) {
            callback.callback("");
            return;
        }
        int current = object.optInt("current", 0);
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < urlList.length(); i++) {
            // optString turns entries that are not strings into their text form.
            urls.add(urlList.optString(i));
        }
        // A destroyed host shows nothing and gets no reply.
        if (!webview.getHost().isDestroyed()) {
            // 预览时临时替换图片选择器的全局配置，页面恢复时还原
            ImagePickerConfig previousConfig = ImagePicker.getConfig();
            ImagePicker.setConfig(ImagePickerConfig.builder()
                    .multiSelect(false)
                    .showCamera(false)
                    .crop(false)
                    .preview(true)
                    .showIndicator(true)
                    .build());
            ImagePicker.browse(webview.getWebView().getContext(), urls, current);
            // The restore is queued for the RESUME state instead of running now. previousConfig
            // was read before setConfig, so the caller's own config comes back, not the preview
            // one.
            webview.getWebView().pendingTaskManager().addTask(LifecycleState.RESUME,
                    () -> ImagePicker.setConfig(previousConfig));
        }
    }

    /**
     * The debug flag is sent as 1 or 0. serverURL and appName are omitted when SkylineConfig is
     * null or the value is null.
     */
    private static void getSkylineConfig(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("isDebugMode", SdkManager.getInstance().getHostInfo().isDebugMode() ? 1 : 0);
            SkylineConfig config = SkylineManager.getConfig();
            if (config != null && config.getServerUrl() != null) {
                returnObject.put("serverURL", config.getServerUrl());
            }
            if (config != null && config.getAppName() != null) {
                returnObject.put("appName", config.getAppName());
            }
            String deviceId = SdkManager.getInstance().getDeviceId();
            // A null device id becomes "", so the key is always present.
            returnObject.put("deviceId", deviceId == null ? "" : deviceId);
            long userId = SdkManager.getInstance().getHostInfo().getUserID();
            // Non-positive user ids collapse to -1, e.g. 0 and -5 both give -1 while 123 stays
            // 123.
            returnObject.put("uid", userId <= 0L ? -1L : userId);
            // Any exception while building the object skips the reply.
            callback.callback(returnObject.toString());
        } catch (Exception e) {
            //
        }
    }

    /**
     * Sets the "InterceptBackPress" flag and installs a back function that runs the web view's
     * interceptor chain before notifying the page.
     */
    private static void interceptBackPress(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        webview.getStore().put("InterceptBackPress", true);
        // 返回键交给 H5 处理：拦截链放行后通知页面 onBackPress
        webview.getHost().customBackFunction(() -> {
            // Subscribing and observing on the main thread keeps both the interceptor and the
            // callHandler call on the UI thread.
            webview.getInterceptor().intercept(webview)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OnNextSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean proceed) {
                            if (proceed) {
                                webview.getWebView().getJsBridge().callHandler("onBackPress", "");
                            }
                        }
                    });
            // Returns true at once, before the interceptor result arrives; the asynchronous result
            // only decides whether "onBackPress" reaches the page.
            return true;
        });
    }

    /**
     * A WacWebViewFragment host authorizes through the fragment, and other hosts through their
     * Android context. The reply is "true" or "false", and any exception becomes an error reply
     * carrying its message.
     */
    private static void isAuth(WebViewContext webview, JSONObject object, JsResponseCallback callback) {
        try {
            boolean isAuth;
            if (webview.getHost() instanceof WacWebViewFragment) {
                Fragment fragment = (Fragment) webview.getHost();
                isAuth = AuthManager.getInstance().authorize(fragment);
            } else {
                isAuth = AuthManager.getInstance().authorize(webview.getHost().getAndroidContext());
            }
            callback.callback(String.valueOf(isAuth));
        } catch (Exception e) {
            callback.error(e.getMessage());
        }
    }

    /**
     * Adapts a bridge callback to INeutronCallBack: onDone forwards the data string unchanged, and
     * onError forwards the error's code and message.
     */
    static INeutronCallBack wrapCallback(final JsResponseCallback callback){
        return new INeutronCallBack() {
            @Override
            public void onDone(String data) {
                callback.callback(data);
            }

            @Override
            public void onError(NeutronError error) {
                callback.error(error.getCode(), error.getMessage());
            }
        };
    }

}
