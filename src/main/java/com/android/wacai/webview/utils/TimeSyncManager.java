package com.android.wacai.webview.utils;

import rx.Observable;

/**
 * The current time used to judge token expiry. No time server is configured, so it is the
 * device clock.
 */
public class TimeSyncManager {

    private static final TimeSyncManager instance = new TimeSyncManager();

    public static TimeSyncManager getInstance() {
        return instance;
    }

    public Observable<Long> getTime() {
        return Observable.fromCallable(System::currentTimeMillis);
    }
}
