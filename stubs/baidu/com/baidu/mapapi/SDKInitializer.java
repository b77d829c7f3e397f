// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu, not served by any registry).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /** Nothing to set up: the map and search services are not reached here. */
    public static void initialize(Context context) {
    }
}
