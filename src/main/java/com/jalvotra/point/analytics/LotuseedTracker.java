/*
 * Sends app events to the server through PointApi.postEventLog, gated by a TrackingConfig that
 * must be present and enabled. logEvent wraps one string into a map and passes it to
 * logEventWithMap. logEventWithMap checks the gate and the key, notes a change of host user, adds
 * the session id and a default event type, then posts a copy of the map with the config key.
 * logPageEnd only validates its key and writes a debug line.
 */
package com.jalvotra.point.analytics;

import android.text.TextUtils;

import com.jalvotra.point.PointSdk;
import com.jalvotra.point.model.TrackingConfig;
import com.jalvotra.point.network.PointApi;
import com.lanrovan.android.point.PointTraceSessionManager;
import com.lanrovan.wjz.tool.StringUtils;
import com.lanrovan.lib.common.assist.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class LotuseedTracker {

    private static LotuseedTracker instance;

    private TrackingConfig config;
    private String lastUserUuid;
    private boolean enabled = false;

    /**
     * Whether enabled to use Lotuseed tracking system.
     */
    public boolean isEnabled() {
        // False while no config has been set, so every logging call returns early in that state.
        return config != null && config.isEnabled();
    }

    private LotuseedTracker() {
    }

    public static synchronized LotuseedTracker getInstance() {
        if (instance == null) {
            instance = new LotuseedTracker();
        }
        return instance;
    }

    /**
     * 添加事件记录
     *
     * @param key 页面或事件key
     * @param param 事件自定义参数
     */
    public void logEvent(String key, String param) {
        Map<String, String> params = new HashMap<String, String>();
        // A null or empty param gives an empty map rather than a "param" entry.
        if (!TextUtils.isEmpty(param)) {
            params.put("param", param);
        }
        logEventWithMap(key, params);
    }

    /**
     * 添加事件记录
     *
     * @param key 页面或事件key
     * @param params 事件自定义参数
     */

    public void logEventWithMap(String key, Map<String, String> params) {
        // Checked first, so a disabled tracker skips key validation and all logging.
        if (!isEnabled()) { return; }
        if (StringUtils.isEmpty((CharSequence) key)) {
            DebugLog.error("PointLotuseedEvent", "The key is null");
            return;
        }
        DebugLog.debug("PointLotuseedEvent", "{key: " + key + "," + "value: " + params + "}");
        // Compares with the host's current user UUID, so the login line is written only when the
        // user differs from the last one seen.
        if (!StringUtils.equals(this.lastUserUuid, PointSdk.getHostInfo().getUserUUID())) {
            this.lastUserUuid = PointSdk.getHostInfo().getUserUUID();
            DebugLog.debug("PointSDK", "onLogin:" + PointSdk.getHostInfo().getUserUUID());
        }
        // A null map is replaced; otherwise the puts below write into the caller's own map, so
        // that map must be mutable.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // Overwrites any session_id the caller supplied with the current session.
        params.put("session_id", PointTraceSessionManager.getInstance().getSessionId());
        // A caller's event_type is kept; only a missing one defaults to "event".
        if (!params.containsKey("event_type")) {
            params.put("event_type", "event");
        }
        if (isEnabled()) {
            // Posts a copy, so later changes to params do not reach the request.
            Map<String, String> parameters = new HashMap<String, String>(params);
            PointApi.getInstance().postEventLog(config.getKey(), key, parameters);
        }
    }

    /**
     * 页面结束
     *
     * @see #logEvent(String, String)
     * @see #logEventWithMap(String, Map)
     */
    public void logPageEnd(String key) {
        // Same gate and key check as logEventWithMap, but nothing is sent.
        if (!isEnabled()) { return; }
        if (StringUtils.isEmpty((CharSequence) key)) {
            return;
        }
        DebugLog.debug("Point Lotuseed ViewPage End : ",
                "{key: " + key + "}");
    }

}
