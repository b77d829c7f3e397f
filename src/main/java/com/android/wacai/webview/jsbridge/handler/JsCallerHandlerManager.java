/*
 * Keeps a static registry that maps a JavaScript action name to a JsCallHandler and optional
 * options, with lookup by name and a JSON listing of every action with its timeout. The registry
 * is shared by the whole process and is filled only through registerWithOptions.
 */
package com.android.wacai.webview.jsbridge.handler;

import android.widget.Toast;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsCallerHandlerManager {

    private static final Map<String, JsCallerHandlerContainer> handlers = new HashMap<>();

    public static void register(String action, JsCallHandler jsCallerHandler) {
        registerWithOptions(action, jsCallerHandler, null);
    }

    @Deprecated
    public static void registerWithOptions(String action, JsCallHandler handler, JsCallerHandlerOptions options) {
        // A duplicate name is rejected only in debug mode, where a Toast is shown and the first
        // handler is kept. Outside debug mode the new container replaces the old one.
        if (handlers.containsKey(action) && SdkManager.getInstance().getExtractor().isDebugMode()) {
            Toast.makeText(SdkManager.getInstance().getContext(), "jscallhandler with name " + action + " exist ,please use another name", Toast.LENGTH_SHORT).show();
        } else {
            JsCallerHandlerContainer c = new JsCallerHandlerContainer();
            c.handler = handler;
            c.options = options;
            handlers.put(action, c);
        }
    }

    public static JsCallHandler getHandler(String action) {
        // An unregistered action gives null.
        return handlers.containsKey(action) ? handlers.get(action).handler : null;
    }

    public static String listHandlers() {
        JSONArray array = new JSONArray();
        // Each entry becomes an object with "action" and "timeout". A handler with null options
        // lists timeout 0, so register("share", h) appears as {"action":"share","timeout":0}.
        // Order follows HashMap iteration.
        for (String key : handlers.keySet()) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("action", key);
                if (handlers.get(key).options != null) {
                    obj.put("timeout", handlers.get(key).options.timeout);
                } else {
                    obj.put("timeout", 0);
                }
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    static class JsCallerHandlerContainer {
        JsCallHandler handler;
        JsCallerHandlerOptions options;
    }

    public static class JsCallerHandlerOptions {
        public int timeout = 3000;
    }
}
