/*
 * Keeps fixed lists of request paths, filled once by the static initializer, and answers path
 * questions through one lazily created shared instance. ApiTask asks it which host to put in front
 * of a relative path and whether a non-GET request is sent as a JSON body. All the lists are
 * static, so every instance, including one made with the public constructor, gives the same
 * answers.
 */
package com.selravo.wjz.api.imp;

import java.util.ArrayList;

public class ApiPathRegistry {
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built object to other threads.
     */
    private static volatile ApiPathRegistry instance;
    private static ArrayList<String> apiPaths = new ArrayList();
    private static ArrayList<String> h5Paths = new ArrayList();
    private static ArrayList<String> startAdPaths = new ArrayList();
    /**
     * Membership here makes ApiTask send a non-GET request as a JSON body instead of a form post.
     */
    private static ArrayList<String> retryPaths = new ArrayList();

    static {
        apiPaths.add("/api/share/punchIn");
        apiPaths.add("/api/alertWay/save");
        apiPaths.add("/api/alertWay/list");
        apiPaths.add("/api/misc/getRefreshInfo");
        apiPaths.add("/api/misc/getAccountingWay");
        apiPaths.add("/api/wishlist/save");
        apiPaths.add("/api/wishlist/delete");
        apiPaths.add("/api/wishlist/detail");
        apiPaths.add("/api/wishlist/have");
        apiPaths.add("/api/wishlist/record");
        apiPaths.add("/api/wishlist/list");
        apiPaths.add("/api/wishlist/detail");
        apiPaths.add("/api/campaign/resources");
        apiPaths.add("/api/misc/getHomeTabInfos");
        apiPaths.add("/api/userSheet/getBillCategory");
        apiPaths.add("/api/base/newStartAd");
        apiPaths.add("/api/newmine/info");

        h5Paths.add("/h5/wishlist/buyadvice/get");
        h5Paths.add("/h5/wishlist/buyadvice/list");
        h5Paths.add("/h5/authWc");
        h5Paths.add("/h5/userSheet/getUserSheetShare");
        h5Paths.add("/h5/user/getUserSwitches");
        h5Paths.add("/h5/user/updateUserSwitches");

        retryPaths.add("/api/wishlist/save");
        retryPaths.add("/h5/wishlist/buyadvice/get");
        retryPaths.add("/api/userSheet/getBillCategory");

        startAdPaths.add("/api/base/newStartAd");
    }

    public ApiPathRegistry() {
    }

    /**
     * The lock is taken only while the instance is still null, and the second check inside stops
     * two threads racing past the first check from each building one.
     */
    public static ApiPathRegistry getInstance() {
        if (instance == null) {
            synchronized(ApiPathRegistry.class) {
                if (instance == null) {
                    instance = new ApiPathRegistry();
                }
            }
        }

        return instance;
    }

    /**
     * The match is on the exact, case-sensitive string, so a path with a query or a trailing slash
     * is not found.
     */
    public boolean isRetryable(String path) {
        return retryPaths.contains(path);
    }

    public boolean isCachePath(String path) {
        return false;
    }

    public boolean isPreloadPath(String path) {
        return false;
    }

    public boolean isEncryptedPath(String path) {
        return false;
    }
}
