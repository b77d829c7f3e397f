/*
 * Tracks pages and events, each with and without a params map, and looks up the point-name
 * provider for a SkyLinePointType.
 */
package com.selravo.wjz.componentservice.common.skyline;

import java.util.Map;

public interface SkyLineManager {

    void trackPage(String pageName, String pageParam);

    void trackPage(String pageName, String pageParam, Map<String, Object> params);

    void trackEvent(String eventName, Map<String, Object> params);

    void trackEvent(String eventName);

    SkyLinePointName getSkyLinePointName(SkyLinePointType skyLinePointType);
}
