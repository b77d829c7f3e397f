/*
 * Success handler for the whitelist download. It logs the downloaded body, reloads hosts from the
 * file the request wrote, and only then notifies listeners, so they see the new host list.
 */
package com.android.lanrovan.webview.helper;

import com.android.volley.Response;
import com.lanrovan.lib.common.assist.DebugLog;

final class WhiteListResponseListener implements Response.Listener {
    private final WhiteListManager manager;

    private WhiteListResponseListener(WhiteListManager manager) {
        this.manager = manager;
    }

    public static Response.Listener create(WhiteListManager manager) {
        return new WhiteListResponseListener(manager);
    }

    @Override
    public void onResponse(Object o) {
        DebugLog.debug("HostWhiteListManager", "download finish:" + (String)o);
        manager.reload();
        manager.notifyListeners();
    }
}
