/*
 * Keeps per-key debug server URLs in a private preferences file. load starts from the given
 * defaults and lays every saved string entry over them. save writes entries without removing keys
 * that are not in the map.
 */
package com.lanrovan.lib.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Debug server URLs, by key, kept in the app's preferences over the defaults given.
 */
public class DebugUrlStore {
    private static final String PREFS = "sdk_debug_url";

    /**
     * A new map: the defaults, with every saved value over them.
     */
    public static Map<String, String> load(Context context, Map<String, String> defaults) {
        // A new map, so the caller's defaults are never changed.
        Map<String, String> result = new HashMap<>();
        if (defaults != null) {
            result.putAll(defaults);
        }
        // Without a context, the result is the defaults alone.
        if (context == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            // Non-string entries in the preferences file are skipped.
            if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return result;
    }

    public static void save(Context context, Map<String, String> urls) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, String> entry : urls.entrySet()) {
            // A null value removes that key, so the default applies again on the next load.
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply writes asynchronously, so a load right after save still sees the edit in memory.
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
