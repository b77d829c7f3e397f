package com.selravo.wjz.mvp.presenter.webview.base;

import android.content.Context;
import android.text.TextUtils;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.ScreenUtils;

/**
 * Holds the device id that web pages ask for through the getDeviceFingerId bridge
 * (DeviceIdBridgeMiddleWare). The id is kept in the "device_info" preferences file;
 * {@link #refreshDeviceId()} fills it from the app's install uuid when it is still empty, so the
 * bridge's retry loop finds it on the next poll.
 */
public class DeviceInfoPrefs {

    private static final String TAG = "DeviceInfoPrefs";
    private static final String PREFS_NAME = "device_info";
    private static final String KEY_DEVICE_ID = "device_finger_id";

    private static volatile DeviceInfoPrefs instance;

    private String deviceId;
    private PreferenceHelper prefs;

    private DeviceInfoPrefs() {
    }

    public static DeviceInfoPrefs getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoPrefs.class) {
                if (instance == null) {
                    instance = new DeviceInfoPrefs();
                }
            }
        }
        return instance;
    }

    private PreferenceHelper prefs() {
        // Its own file: PreferenceHelper.getInstanceWithName would share the app-wide singleton.
        if (prefs == null) {
            Context context = MyApplication.getInstance().getAppContext();
            prefs = new PreferenceHelper(context, PREFS_NAME);
        }
        return prefs;
    }

    /** The stored device id, or "" when none has been fetched yet. */
    public synchronized String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = prefs().getValue(KEY_DEVICE_ID, "");
        }
        return deviceId == null ? "" : deviceId;
    }

    public synchronized void setDeviceId(String id) {
        deviceId = id;
        if (TextUtils.isEmpty(id)) {
            prefs().removeValue(KEY_DEVICE_ID);
        } else {
            prefs().putValue(KEY_DEVICE_ID, id);
        }
    }

    /** Fetches the id again when none is stored; a stored id is kept. */
    public synchronized void refreshDeviceId() {
        if (TextUtils.isEmpty(getDeviceId())) {
            setDeviceId(ScreenUtils.getDeviceUuid());
        }
    }
}
