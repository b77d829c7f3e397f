// Stand-in for Weibo SDK 4.x's TextObject (com.sina.weibo.sdk, not served by any registry).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
