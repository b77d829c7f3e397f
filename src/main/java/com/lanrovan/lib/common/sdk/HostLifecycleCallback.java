package com.lanrovan.lib.common.sdk;

import android.app.Application;

/**
 * Host life-cycle events an SDK receives once its launcher has started it.
 */
public interface HostLifecycleCallback {
    void onStart(Application application, HostInfoExtractor extractor, HostInfoUpdater updater);

    void onPostStart(Application application);

    void onClearCache();

    void onUserLogon();

    void onUserLogout();

    void onReset();
}
