// Stand-in for Weibo SDK 4.x's WeiboMultiMessage (com.sina.weibo.sdk, not served by any registry).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
