/*
 * Keeps the active config and turns each recorded event into a JSON line appended to a file in the
 * app's files folder. init must run before record; record drops events until a config with a
 * context is set. Each line is built on the caller's thread, then written through append by one
 * background thread, so lines land in call order.
 */
package com.lanrovan.android.skyline;

import android.content.Context;
import android.util.Log;

import com.lanrovan.lib.common.sdk.SdkManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the config and records each event as one JSON line in the app's files folder
 * (skyline/events.log): the local sink that stands in for the collection server.
 */
public class SkylineManager {
    private static final String TAG = "Skyline";
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();
    /**
     * Volatile, so a record call on any thread sees the latest init.
     */
    private static volatile SkylineConfig config;

    public static void init(SkylineConfig skylineConfig) {
        // A config without a context takes the host's context from SdkManager; passing null clears
        // the config and stops recording.
        if (skylineConfig != null && skylineConfig.context == null) {
            skylineConfig.context = SdkManager.getInstance().getContext();
        }
        config = skylineConfig;
    }

    public static SkylineConfig getConfig() {
        return config;
    }

    static void record(String type, String event, JSONObject properties) {
        // Read once, so a concurrent init cannot swap the config partway through one event.
        final SkylineConfig current = config;
        if (current == null || current.getContext() == null || event == null) {
            return;
        }
        final JSONObject line = new JSONObject();
        try {
            line.put("type", type);
            line.put("event", event);
            line.put("time", System.currentTimeMillis());
            line.put("app", current.getAppName());
            line.put("distinct_id", SdkManager.getInstance().getDeviceId());
            // Copied through toString, so later changes to the caller's object do not reach the
            // queued line; any JSON failure drops the event.
            line.put("properties", properties == null ? new JSONObject() : new JSONObject(properties.toString()));
        } catch (Exception e) {
            return;
        }
        if (current.isDebug()) {
            Log.d(TAG, line.toString());
        }
        final Context context = current.getContext();
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                append(context, line.toString());
            }
        });
    }

    static File eventFile(Context context) {
        return new File(new File(context.getFilesDir(), "skyline"), "events.log");
    }

    /**
     * Synchronized, and the file is opened in append mode with a trailing newline per event. A
     * write error is logged and that event is lost.
     */
    private static synchronized void append(Context context, String line) {
        File file = eventFile(context);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "event not stored", e);
        }
    }
}
