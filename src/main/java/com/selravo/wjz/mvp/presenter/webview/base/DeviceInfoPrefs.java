package com.selravo.wjz.mvp.presenter.webview.base;

import com.selravo.wjz.op.prefs.UserSharedPrefs;

/**
 * Declares only a log tag; it has no other fields or methods.
 */
public class DeviceInfoPrefs {

    private static final String TAG = UserSharedPrefs.class.getSimpleName();

}
