/*
 * Maps a source string to its RouterInfo. The flag lookups return false and the string lookups
 * return null for unknown sources, so callers can query any source without checking first.
 */
package com.lanrovan.android.neutron.vo;

import java.util.HashMap;
import java.util.Map;

public class RouterConfig {


    private final Map<String, RouterInfo> mRouterMap;

    public RouterConfig() {
        this.mRouterMap = new HashMap<>();
    }

    public String getTargetCode(String source) {
        return mRouterMap.containsKey(source) ? mRouterMap.get(source).target : null;
    }

    public String getTargetType(String source) {
        return mRouterMap.containsKey(source) ? mRouterMap.get(source).targetType : null;
    }

    public String getSourceType(String source) {
        return mRouterMap.containsKey(source) ? mRouterMap.get(source).sourceType : null;
    }

    public boolean needLogin(String source) {
        // The short-circuit stops getRouter's null result for an unknown source from being
        // dereferenced.
        return mRouterMap.containsKey(source) && getRouter(source).needLogin;
    }

    public boolean needAuth(String source) {
        return mRouterMap.containsKey(source) && getRouter(source).needAuth;
    }

    /**
     * Unlike the other lookups, this returns the null itself for an unknown source.
     */
    public RouterInfo getRouter(String source) {
        return mRouterMap.get(source);
    }


    public void put(RouterInfo info) {
        // A later entry with the same source replaces the earlier one.
        mRouterMap.put(info.source, info);
    }

}
