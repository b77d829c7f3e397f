// Stand-in for Weibo SDK 4.x's Utility (com.sina.weibo.sdk, not served by any registry).
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
