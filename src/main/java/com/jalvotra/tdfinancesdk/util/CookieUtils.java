/*
 * Clears a url's web-view cookies by reading the cookie header CookieManager gives for it. It
 * overwrites each named cookie with an empty value and an expiry in the past, then syncs.
 */
package com.jalvotra.tdfinancesdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtils {

    /**
     * Expires every web-view cookie the URL sees.
     */
    public static void removeCookies(Context context, String url) {
        // Context is only needed for the final sync, but a null one skips the whole removal.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        String cookies = manager.getCookie(url);
        if (TextUtils.isEmpty(cookies)) {
            return;
        }
        // A header like "a=1; b=2" splits into names a and b after trimming.
        for (String cookie : cookies.split(";")) {
            int eq = cookie.indexOf('=');
            String name = (eq < 0 ? cookie : cookie.substring(0, eq)).trim();
            if (!name.isEmpty()) {
                manager.setCookie(url, name + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
            }
        }
        CookieSyncManager.createInstance(context).sync();
    }
}
