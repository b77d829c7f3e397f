/*
 * Forwards events to Skyline once enable has been called and Skyline has a config with a context.
 * logEvent wraps one string into a map and passes it to logEventWithMap. For a null or empty map,
 * logEventWithMap sends a bare event; otherwise it converts the map to JSON according to
 * paramMode, which starts as Jsonify. Both entry points are synchronized on the instance, so calls
 * are serialized.
 */
package com.jalvotra.point.analytics;

import android.text.TextUtils;

import com.jalvotra.point.model.JsonMode;
import com.lanrovan.android.skyline.Skyline;
import com.lanrovan.android.skyline.SkylineConfig;
import com.lanrovan.wjz.tool.StringUtils;
import com.lanrovan.lib.common.assist.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SkylineTracker {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile SkylineTracker instance;
    private boolean enabled;
    private JsonMode paramMode = JsonMode.Jsonify;

    private SkylineTracker() {
    }

    public void enable() {
        enabled = true;
    }

    /**
     * Skyline counts as ready only when its config exists and carries a context; before that,
     * events are dropped.
     */
    private boolean isSkylineReady() {
        SkylineConfig config = Skyline.getConfig();
        return config != null && config.getContext() != null;
    }

    /**
     * Takes the lock only while the instance is still null; the second null check stops two racing
     * threads from both creating one.
     */
    public static SkylineTracker getInstance() {
        if (instance == null) {
            synchronized (SkylineTracker.class) {
                if (instance == null) {
                    instance = new SkylineTracker();
                }
            }
        }
        return instance;
    }

    public synchronized void logEvent(String key, String param) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(param)) {
            params.put("param", param);
        }
        logEventWithMap(key, params);
    }

    public synchronized void logEventWithMap(String key, Map<String, String> params) {
        if (!enabled) { return; }
        if (!isSkylineReady()) { return; }
        if (StringUtils.isEmpty((CharSequence) key)) {
            DebugLog.error("PointSkylineEvent", "The key is null");
            return;
        }
        // No parameters: only the key is tracked, with no JSON built.
        if (params == null || params.size() == 0) {
            Skyline.trackEvent(key);
            DebugLog.debug("PointFlurryEvent", "param is empty");
            return;
        }
        JSONObject values = new JSONObject();
        // Any failure while building JSON or tracking is printed and the event is dropped.
        try {
            if (paramMode == JsonMode.Transform) {
                // Example: {page=home} becomes {"_page":"home"}.
                values = toPrefixedJson(params);
            } else if (paramMode == JsonMode.None) {
                values = toPlainJson(params);
            } else if (paramMode == JsonMode.Jsonify) {
                // Example: {page=home} becomes {"skl_params":"{\"page\":\"home\"}"}, one field
                // holding the encoded map as text.
                values.put("skl_params", toPlainJson(params).toString());
            }
            Skyline.trackEvent(key, values);
            DebugLog.debug("PointFlurryEvent", "param:" + values.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefixes each key with an underscore and keeps its value.
     */
    private JSONObject toPrefixedJson(Map<String, String> params) throws JSONException {
        JSONObject result = new JSONObject();
        for (String key : params.keySet()) {
            result.put("_" + key, params.get(key));
        }
        return result;
    }

    /**
     * Copies each entry unchanged into a JSON object.
     */
    private JSONObject toPlainJson(Map<String, String> params) throws JSONException {
        JSONObject result = new JSONObject();
        for (String key : params.keySet()) {
            result.put(key, params.get(key));
        }
        return result;
    }

}
