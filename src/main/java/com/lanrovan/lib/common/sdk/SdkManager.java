/*
 * A process-wide singleton that holds the host Application, extractor and updater. init stores
 * these, and it must run before the getters that read mContext. startLaunchers instantiates each
 * launcher class by reflection, runs its callback's onStart and then onPostStart, and keeps the
 * callback in a static set so notifyUserLogon can reach it later. Platform, app version, market
 * code and device id are fetched from AppInfo on first use and cached in fields. Several accessors
 * are aliases that return the same extractor, updater or market code.
 */
package com.lanrovan.lib.common.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lanrovan.lib.common.util.AppInfo;
import com.lanrovan.lib.common.util.DebugUrlStore;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    /**
     * Static and keyed by equals, so an equal callback registered twice is stored once and
     * receives onUserLogon only once.
     */
    private static final HashSet<HostLifecycleCallback> CALLBACKS = new HashSet<>();
    private Application mContext;
    private HostInfoExtractor mExtractor;
    private HostInfoUpdater mUpdater;
    private String mAppVersion;
    private String mMarketCode;
    private int mPlatform;
    private String mDeviceId;
    private boolean mSaveDebugUrl = false;
    private String mAndroidImei;
    private String mAndroidId;
    private String mMacAddress;
    private Map<String, String> debugUrlDefault;
    private Map<String, String> debugUrl;
    /**
     * Starts true. While false, getDeviceId returns the unauthorized marker.
     */
    private boolean isAuthorize=true;

    private SdkManager() {

    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application context, HostInfoExtractor extractor, HostInfoUpdater updater) {
        mContext = context;
        mExtractor = extractor;
        mUpdater = updater;
    }

    /**
     * Throwables of any kind are printed and swallowed, including a failing newInstance, which
     * needs an accessible no-arg constructor. A callback whose onStart or onPostStart throws is
     * never added, so it gets no logon notifications.
     */
    private void onStart(Class<? extends SDKLauncher> launcherClass) {
        if (launcherClass == null) {
            return;
        }

        try {
            SDKLauncher launcher = launcherClass.newInstance();
            HostLifecycleCallback callback = launcher.getHostLifecycleCallback();
            if (callback == null) {
                return;
            }

            callback.onStart(mContext, mExtractor, mUpdater);

            callback.onPostStart(mContext);

            CALLBACKS.add(callback);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A null list does nothing. Launchers start in list order, and a null element is skipped by
     * onStart.
     */
    public void startLaunchers(List<Class<? extends SDKLauncher>> launchers) {
        if (launchers == null) {
            return;
        }

        for (Class<? extends SDKLauncher> launcher : launchers) {
            onStart(launcher);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public HostInfoExtractor getExtractor() {
        return mExtractor;
    }

    public HostInfoUpdater getUpdater() {
        return mUpdater;
    }

    public HostInfoExtractor getHostInfo() {
        return mExtractor;
    }

    public HostInfoExtractor getAppInfo() {
        return mExtractor;
    }

    public HostInfoExtractor getHostInfoExtractor() {
        return mExtractor;
    }

    public HostInfoUpdater getErrorHandler() {
        return mUpdater;
    }

    public String getMc() {
        return getMarketCode();
    }

    public String getChannel() {
        return getMarketCode();
    }

    /**
     * Only positive values count as cached. A result of 0 or less is stored but fetched again on
     * the next call. On failure the current field, which is then at most 0, is returned.
     */
    public int getPlatform() {
        if (mPlatform > 0) {
            return mPlatform;
        }

        int platform;
        try {
            platform = AppInfo.getPlatform(mContext);
        } catch (Throwable e) {
            if (mUpdater != null) {
                mUpdater.printException(e);
            }
            return mPlatform;
        }

        mPlatform = platform;
        return mPlatform;
    }

    /**
     * An empty result is not treated as cached and is fetched again next time. A failure returns
     * "unknow" without caching it, so the next call retries.
     */
    public String getAppVersion() {
        if (!TextUtils.isEmpty(mAppVersion)) {
            return mAppVersion;
        }

        String appVersion;
        try {
            appVersion = AppInfo.getAppVersion(mContext);
        } catch (Throwable e) {
            if (mUpdater != null) {
                mUpdater.printException(e);
            }
            return "unknow";
        }

        mAppVersion = appVersion;
        return mAppVersion;
    }

    /**
     * Follows the same caching and failure rules as getAppVersion. getMc and getChannel both
     * return this value.
     */
    public String getMarketCode() {
        if (!TextUtils.isEmpty(mMarketCode)) {
            return mMarketCode;
        }

        String marketCode;
        try {
            marketCode = AppInfo.getMarketCode(mContext);
        } catch (Throwable e) {
            if (mUpdater != null) {
                mUpdater.printException(e);
            }
            return "unknow";
        }

        mMarketCode = marketCode;
        return mMarketCode;
    }

    /**
     * Delegates to DebugUrlStore.load with the app context and the debugUrl field.
     * ActivitySetDebugUrl both reads and edits the map this returns.
     */
    public Map<String, String> getDebugUrl() {
        return DebugUrlStore.load(mContext, debugUrl);
    }

    public boolean isSaveDebugUrl() {
        return mSaveDebugUrl;
    }

    private final String UNAUTHORIZED="unauthorized";
    /**
     * Authorization is checked before the cache, so a cached id is hidden whenever it is off. This
     * method has no try block, so an exception from AppInfo.getDeviceId reaches the caller, unlike
     * the other getters.
     */
    public String getDeviceId() {
        if (!isAuthorize) {
            return UNAUTHORIZED;
        }

        if (!TextUtils.isEmpty(mDeviceId)) {
            return mDeviceId;
        }
        String DeviceId = AppInfo.getDeviceId(mContext);
        mDeviceId = DeviceId;
        return mDeviceId;

    }

    /**
     * Iterates the static set, and HashSet gives no particular order among the callbacks.
     */
    public void notifyUserLogon() {
        for (HostLifecycleCallback callback : CALLBACKS) {
            callback.onUserLogon();
        }
    }

    public boolean isAuthorize() {
        return isAuthorize;
    }

    public void setAuthorize(boolean authorize) {
        isAuthorize = authorize;
    }
}
