/*
 * Resolves the display name for a router key. "app" and names marked as app subjects map to the
 * configured app name, and other keys map to the waxName in the router config.
 */
package com.lanrovan.android.auth.util;

import android.text.TextUtils;

import com.lanrovan.android.auth.AuthConfigManager;
import com.lanrovan.android.neutron.NeutronConfigManage;
import com.lanrovan.android.neutron.vo.RouterConfig;
import com.lanrovan.android.neutron.vo.RouterInfo;
import com.lanrovan.android.trinitymanage.TrinityManager;

public class WaxNameUtil {
    public static String resolveWaxName(String router) {
        String APPName;
        APPName = findWaxName(router);
        // The found name is kept unless wax subjects exist and mark it as an app subject, in which
        // case the app name replaces it.
        return AuthConfigManager.getInstance().getWaxSubjects() == null
                ? APPName
                : !AuthConfigManager.getInstance().getWaxSubjects().isAppSubject(APPName)
                ? APPName
                : getAppName();
    }

    private static String findWaxName(String router) {
        if (TextUtils.isEmpty(router)) {
            return "";

        } else if ("app".equals(router)) {
            return getAppName();
        }

        RouterConfig routerConfig = NeutronConfigManage.getInstance().getConfig().getRouter();
        RouterInfo routerInfo = routerConfig.getRouter(router);
        // An empty router, or one missing from the config, yields an empty string.
        if (null == routerInfo) {
            return "";
        }

        return routerInfo.waxName;
    }

    /**
     * 获取应用名称
     *
     * @return app name
     */
    public static String getAppName() {
        return TrinityManager.getInstance().getConfig().getAppInfo().getName();
    }

}
