package com.lanrovan.android.wind;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The ad space of the Wind SDK: the host context and the ad server the splash requests go to.
 * The server is a setting; while it is unset no request is made and every launch takes the no-ad
 * path.
 */
public class WindSpaceManager {
    private static final WindSpaceManager INSTANCE = new WindSpaceManager();
    private String adServer;

    public static WindSpaceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null until the Wind launcher has started.
     */
    public Context getContext() {
        return WindLifecycleCallback.getInstance().getContext();
    }

    /**
     * scheme://host[:port] that replaces the host of the splash URLs, e.g. a server on this machine.
     */
    public void setAdServer(String adServer) {
        this.adServer = adServer;
    }

    /**
     * The request URL moved onto the ad server; null when no ad server is set.
     */
    public String resolveUrl(String url) {
        if (TextUtils.isEmpty(adServer) || TextUtils.isEmpty(url)) {
            return null;
        }
        Uri source = Uri.parse(url);
        Uri server = Uri.parse(adServer);
        return source.buildUpon().scheme(server.getScheme()).encodedAuthority(server.getEncodedAuthority()).build().toString();
    }
}
