// Stand-in for Weibo SDK 4.x's WebpageObject (com.sina.weibo.sdk, not served by any registry).
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
