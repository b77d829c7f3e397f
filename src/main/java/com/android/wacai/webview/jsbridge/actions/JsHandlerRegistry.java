/*
 * Keeps a process-wide table, in a static HashMap, from action name to handler plus an optional
 * timeout. register fills it, getHandler looks a name up, and listActions exports every name with
 * its timeout as JSON.
 */
package com.android.wacai.webview.jsbridge.actions;

import android.widget.Toast;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsHandlerRegistry {

    /**
     * Entries are only added or replaced, never removed.
     */
    private static final Map<String, HandlerEntry> handlers = new HashMap<String, HandlerEntry>();

    /**
     * Registers with no timeout config, which listActions reports as timeout 0.
     */
    public static void register(String action, JsCallHandler handler) {
        register(action, handler, null);
    }

    @Deprecated
    public static void register(String action, JsCallHandler handler,
                                TimeoutConfig timeoutConfig) {
        // Duplicates are rejected, with a toast, only in debug mode; otherwise put silently
        // replaces the earlier handler.
        if (handlers.containsKey(action)&& SdkManager.getInstance().getHostInfo().isDebugMode()){
            Toast.makeText(SdkManager.getInstance().getContext(),"jscallhandler with name "+action+" exist ,please use another name",Toast.LENGTH_SHORT).show();
            return;
        }
        HandlerEntry handlerEntry = new HandlerEntry();
        handlerEntry.handler = handler;
        handlerEntry.config = timeoutConfig;
        handlers.put(action, handlerEntry);
    }

    public static JsCallHandler getHandler(String action) {
        if (handlers.containsKey(action)) {
            // Returns null for an unknown action.
            return handlers.get(action).handler;
        }
        return null;
    }

    /**
     * Order follows HashMap iteration and is not fixed; one entry with a default TimeoutConfig
     * gives [{"action":"x","timeout":3000}].
     */
    public static String listActions() {
        JSONArray returnObjects = new JSONArray();
        for (String key : handlers.keySet()) {
            JSONObject object = new JSONObject();
            try {
                object.put("action", key);
                if (handlers.get(key).config != null) {
                    object.put("timeout", handlers.get(key).config.timeout);
                } else {
                    object.put("timeout", 0);
                }
                returnObjects.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnObjects.toString();
    }

    static class HandlerEntry {
        JsCallHandler handler;
        TimeoutConfig config;
    }

    public static class TimeoutConfig {
        /**
         * The value 3000 applies whenever a TimeoutConfig is built and left unchanged.
         */
        public int timeout = 3000;
    }

}
