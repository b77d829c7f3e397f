// Stand-in for the Baidu search SDK's PoiIndoorResult (com.baidu, not served by any registry).
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
