/*
 * Answers the JavaScript bridge call getDeviceFingerId with the device ID as JSON of the form
 * {"id": ...}. A stored ID is returned at once; otherwise a Timer task polls the preference store
 * every two seconds, asking it to refresh while the ID is empty, and replies when an ID appears or
 * the retries run out. The single shared instance keeps the polling flag, countdown and timer, and
 * a call arriving while polling is under way returns without replying.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.text.TextUtils;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 获取设备ID的bridgemiddleware
 */
public class DeviceIdBridgeMiddleWare extends BridgeInitMiddleWare {

    public static final String BRIDGE_NAME = "getDeviceFingerId";

    /**
     * Milliseconds between polls: 2 * 1000 = 2000.
     */
    public static final long TIME_INTERVAL = 2 * 1000L;
    public static final int MAX_COUNT_RETRY = 3;

    /**
     * Set when polling is scheduled and cleared only by stopTimer; while it is true,
     * startGetDeviceId ignores new calls.
     */
    private boolean isCurrentTiming = false;
    private int count = 3;
    private Timer mTimer;
    private Gson mGson = new Gson();

    private static DeviceIdBridgeMiddleWare sIntance = new DeviceIdBridgeMiddleWare();

    private DeviceIdBridgeMiddleWare() {

    }

    private JsCallHandler mJsCallHandler = new JsCallHandler() {
        @Override
        public void handle(WebViewContext request, JSONObject data, JsResponseCallback callback) {
            // The request context and data are not used; every call goes through the same
            // poll-or-reply path.
            startGetDeviceId(callback);
        }

    };

    /**
     * Synchronized with stopTimer so that two calls cannot both see the flag clear and schedule
     * two tasks.
     */
    private synchronized void startGetDeviceId(final JsResponseCallback callback) {
        if (isCurrentTiming) {
            return;
        }

        String deviceId = com.selravo.wjz.mvp.presenter.webview.base.DeviceInfoPrefs.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            // With 3, the task runs at 0 s, 2 s and 4 s. The first two runs drop count to 2 and 1
            // and look up the ID. The third reaches 0, delivers the ID if present, and stops the timer.
            count = MAX_COUNT_RETRY;
            if (mTimer == null) {
                // stopTimer discards a cancelled Timer, and a cancelled java.util.Timer cannot
                // schedule again, so a fresh one is made here.
                mTimer = new Timer();
            }
            isCurrentTiming = true;
            mTimer.schedule(createTimerTask(callback), 0, TIME_INTERVAL);
        } else {
            // Replies at once with the cached ID, and no timer is started.
            callback.callback(mGson.toJson(new DeviceIdBundle(deviceId)));
        }
    }

    private synchronized void stopTimer() {
        if (isCurrentTiming) {
            isCurrentTiming = false;
            count = MAX_COUNT_RETRY;
            mTimer.cancel();
            mTimer = null;
        }
    }

    private TimerTask createTimerTask(final JsResponseCallback jsResponseCallback) {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                isCurrentTiming = true;
                // Runs on the Timer's own thread, outside the synchronized methods, so count and
                // the flag change here without the lock.
                count--;
                // When retries run out, the ID is checked once more and the timer stops.
                if (count <= 0) {
                    String deviceId = com.selravo.wjz.mvp.presenter.webview.base.DeviceInfoPrefs.getInstance().getDeviceId();
                    if (!TextUtils.isEmpty(deviceId)) {
                        jsResponseCallback.callback(mGson.toJson(new DeviceIdBundle(deviceId)));
                    }
                    stopTimer();
                } else {
                    String deviceId = com.selravo.wjz.mvp.presenter.webview.base.DeviceInfoPrefs.getInstance().getDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        // Asks the store to refresh so that a later run may find an ID.
                        com.selravo.wjz.mvp.presenter.webview.base.DeviceInfoPrefs.getInstance().refreshDeviceId();
                    } else {
                        jsResponseCallback.callback(mGson.toJson(new DeviceIdBundle(deviceId)));
                        stopTimer();
                    }
                }
            }
        };
        return timerTask;
    }

    public static DeviceIdBridgeMiddleWare getInstance() {
        return sIntance;
    }

    @Override
    public JsCallHandler getJsCallHandler() {
        return mJsCallHandler;
    }

    @Override
    public String getBridgeName() {
        return BRIDGE_NAME;
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    /**
     * Gson writes this as an object with one field, id.
     */
    public class DeviceIdBundle {
        public String id;

        public DeviceIdBundle(String id) {
            this.id = id;
        }
    }
}
