package com.selravo.wjz.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.op.toast.UriUtil;

import java.util.ArrayList;

public class WhitelistUrlOpener {

    private static final String TAG = "al";

    public static ArrayList whitelistHosts = new ArrayList<String>();

    /**
     * The shop's host is a setting, as the app's other hosts are: system property wjz.shop.host, else the
     * API host (wjz.api.host), whose server stands in for the shop, else the shop's own host.
     */
    static {
        whitelistHosts.add(UriUtil.getHost(System.getProperty("wjz.shop.host",
                System.getProperty("wjz.api.host", "https://mobile.yangkeduo.com"))));
    }

    public static void openWhitelistedUrl(String url, Activity activity) {
        if (TextUtils.isEmpty(url)) return;
        // Opens only when getHost's result equals a listed entry by String.equals. Any other URL
        // is silently ignored.
        if (whitelistHosts.contains(UriUtil.getHost(url))) {
            new UrlNavigator(activity).navigate(false, url, null);
        }
    }

}
