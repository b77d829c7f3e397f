/*
 * Singleton that recognizes a fixed set of API and buy-advice path fragments inside a URL. The
 * list is filled once by the static initializer and shared by all callers.
 */
package com.selravo.wjz.basiclib.api.network;

import android.text.TextUtils;

import java.util.ArrayList;

public class KnownPathWhitelist {

    private static volatile KnownPathWhitelist instance;

    public static KnownPathWhitelist getInstance() {
        if (instance == null) {
            synchronized (KnownPathWhitelist.class) {
                if (instance == null) {
                    instance = new KnownPathWhitelist();
                }
            }
        }
        return instance;
    }

    private static ArrayList<String> paths = new ArrayList<>();

    static {
        paths.add("/h5/buyadvice/top");
        paths.add("/h5/buyadvice/jwy/index");
        paths.add("/h5/buyadvice/hhq/index");
        paths.add("/h5/buyadvice/hy/getCatalog");
        paths.add("/h5/buyadvice/hy/index");
        paths.add("/api/newmine/info");
        paths.add("/api/newmine/updateDeposit");
        paths.add("/api/share/punchIn");
    }

    public boolean isKnownPath(String url) {
        for (String item : paths) {
            if (!TextUtils.isEmpty(url) && url.contains(item)) {
                return true;
            }
        }
        return false;
    }
}
