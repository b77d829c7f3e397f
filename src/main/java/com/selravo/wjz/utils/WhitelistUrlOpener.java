package com.selravo.wjz.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.op.toast.UriUtil;

import java.util.ArrayList;

public class WhitelistUrlOpener {

    private static final String TAG = "al";

    public static ArrayList whitelistHosts = new ArrayList<String>();

    static {
        whitelistHosts.add("mobile.yangkeduo.com");
    }

    public static void openWhitelistedUrl(String url, Activity activity) {
        if (TextUtils.isEmpty(url)) return;
        // Opens only when getHost2's result equals a listed entry by String.equals. Any other URL
        // is silently ignored.
        if (whitelistHosts.contains(UriUtil.getHost2(url))) {
            new UrlNavigator(activity).navigate(false, url, null);
        }
    }

}
