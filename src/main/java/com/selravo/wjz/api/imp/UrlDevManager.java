/*
 * Keeps fixed lists of request paths and hands out one lazily created shared instance. The static
 * initializer fills the lists once, when the class loads. Because the lists are static, every
 * instance sees the same data. Of these lists, only the whitelist is read by the methods here:
 * isWhitelisted checks a given string against it.
 */
package com.selravo.wjz.api.imp;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public class UrlDevManager {

    private static volatile UrlDevManager instance;

    private static ArrayList<String> apiUrls = new ArrayList<>();
    private static ArrayList<String> h5Urls = new ArrayList<String>();
    private static ArrayList<String> newStartAdUrls = new ArrayList<>();
    private static ArrayList<String> newMineUrls = new ArrayList<>();
    private static ArrayList<String> whitelistUrls = new ArrayList<>();


    static {
        apiUrls.add("/api/share/punchIn");
        apiUrls.add("/api/alertWay/save");
        apiUrls.add("/api/alertWay/list");
        apiUrls.add("/api/misc/getRefreshInfo");
        apiUrls.add("/api/misc/getAccountingWay");
        apiUrls.add("/api/wishlist/save");
        apiUrls.add("/api/wishlist/delete");
        apiUrls.add("/api/wishlist/detail");
        apiUrls.add("/api/wishlist/have");
        apiUrls.add("/api/wishlist/record");
        apiUrls.add("/api/wishlist/list");
        apiUrls.add("/api/wishlist/detail");
        apiUrls.add("/api/campaign/resources");
        apiUrls.add("/api/misc/getHomeTabInfos");
        apiUrls.add("/api/userSheet/getBillCategory");
        apiUrls.add("/api/base/newStartAd");

        //h5
        h5Urls.add("/h5/wishlist/buyadvice/get");
        h5Urls.add("/h5/wishlist/buyadvice/list");
        h5Urls.add("/h5/authWc");
        h5Urls.add("/h5/userSheet/getUserSheetShare");


        whitelistUrls.add("/api/wishlist/save");
        whitelistUrls.add("/h5/wishlist/buyadvice/get");
        whitelistUrls.add("/api/userSheet/getBillCategory");

        newStartAdUrls.add("/api/base/newStartAd");

        newMineUrls.add("/api/newmine/info");

    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock mean
     * only one instance is created, even when threads race on first use.
     */
    public static UrlDevManager getInstance() {
        if (instance == null) {
            synchronized (UrlDevManager.class) {
                if (instance == null) {
                    instance = new UrlDevManager();
                }
            }
        }
        return instance;
    }

    public boolean isSpecialHost(@NonNull String host) {
        return false;
    }

    public boolean isSpecialPath(@NonNull String path) {
        return false;
    }

    public boolean isSpecialQuery(@NonNull String query) {

        return false;
    }


    public boolean needsMock(@NonNull String key) {
        return false;
    }

    /**
     * Matches the whole string exactly, with no prefix, host or query handling, so
     * "/api/wishlist/save?x=1" or a full URL with a host is not whitelisted; null returns false.
     */
    public boolean isWhitelisted(String url) {
        return whitelistUrls.contains(url);
    }
}
