/*
 * Lists the five share and login targets that the share and auth flows switch on and convert to
 * and from numeric channels.
 */
package com.soltabex.share;

import com.lanrovan.android.SDKManager.compiler.annotation.Public;

import java.io.Serializable;

/**
 * 分享类型
 */
@Public(sdkName = "shareSDK")
public enum ShareType implements Serializable {
    TYPE_SINA_WEIBO,  //微博分享
    TYPE_QQ_ZONE, //QQ空间分享
    TYPE_QQ, //QQ分享
    TYPE_WEIXIN, //微信分享
    TYPE_WEIXIN_CIRCLE //微信朋友圈分享
}
