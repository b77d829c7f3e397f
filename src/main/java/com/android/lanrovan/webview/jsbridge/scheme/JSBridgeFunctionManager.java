/*
 * Routes a scheme-style bridge uri to a registered JS call handler and turns the handler's replies
 * into JavaScript run in the page. dispatch reads the uri's scheme and picks the SchemaParser
 * stored for that scheme. The parser yields an action and JSON params, and the handler is looked
 * up in JsHandlerRegistry under the scheme and action joined together. The ResponseCallback stored
 * for the same scheme, if any, is wrapped so that each reply string it builds is evaluated in the
 * context's web view. A false result means the uri was not handled at some step.
 */
package com.android.lanrovan.webview.jsbridge.scheme;

import android.net.Uri;
import android.text.TextUtils;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.wacai.webview.jsbridge.actions.JsHandlerRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JSBridgeFunctionManager {

    /**
     * Lazily created singleton; volatile plus the second null check in getInstance keeps another
     * thread from seeing a half-built instance.
     */
    private static volatile JSBridgeFunctionManager instance;

    public static JSBridgeFunctionManager getInstance() {
        if (instance == null) {
            synchronized (JSBridgeFunctionManager.class) {
                if (instance == null) {
                    instance = new JSBridgeFunctionManager();
                }
            }
        }
        return instance;
    }

    private Map<String, SchemaParser> parsers = new ConcurrentHashMap<>();
    private Map<String, ResponseCallback> callbacks = new ConcurrentHashMap<>();


    private JSBridgeFunctionManager() {

    }

    public boolean dispatch(final WebViewContext context, String uri) {
        String scheme;
        try {
            Uri u = Uri.parse(uri);
            scheme = u.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        SchemaParser parser = parsers.get(scheme);
        if (parser == null) {
            return false;
        }

        SchemaParser.ParseResult result = parser.parse(uri);
        if (result == null) {
            return false;
        }

        // The handler key is the scheme and action concatenated with no separator, e.g. scheme
        // "app" and action "share" give "appshare".
        JsCallHandler t = JsHandlerRegistry.getHandler(scheme + result.getAction());
        if (t == null) {
            return false;
        }
        // When no ResponseCallback is stored for the scheme, createCallback returns null and the
        // handler receives a null callback.
        JsResponseCallback callback = createCallback(context, result.getAction(), callbacks.get(scheme));
        t.handle(context, result.getParams(), callback);
        return true;
    }

    private JsResponseCallback createCallback(final WebViewContext context, final String action, final ResponseCallback callback) {
        if (callback == null) {
            return null;
        }

        return new JsResponseCallback() {
            @Override
            public void callback(String data) {
                String js = callback.success(action, data);
                // A null or empty string from the ResponseCallback means nothing is evaluated for
                // this reply.
                if (TextUtils.isEmpty(js)) {
                    return;
                }
                context.getWebView().evalJavascript(js, null);
            }

            @Override
            public void error(String data) {
                String js = callback.error(action, data);
                if (TextUtils.isEmpty(js)) {
                    return;
                }
                context.getWebView().evalJavascript(js, null);
            }

            @Override
            public void error(int code, String message) {
                String js = callback.error(action, code, message);
                if (TextUtils.isEmpty(js)) {
                    return;
                }
                context.getWebView().evalJavascript(js, null);
            }
        };
    }

    /**
     * Builds the JavaScript to run for a handler's success or error reply; returning null or an
     * empty string skips evaluation.
     */
    public interface ResponseCallback {
        String success(String action, String message);

        String error(String action, String message);

        String error(String action, int code, String message);
    }
}
