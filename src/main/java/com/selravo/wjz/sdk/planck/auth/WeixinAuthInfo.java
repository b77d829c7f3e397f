package com.selravo.wjz.sdk.planck.auth;

import com.soltabex.share.IAuthInfo;
import com.soltabex.share.ShareType;

/**
 * App keys for sharing to 微信好友 (placeholders, like the rest of the tree).
 */
public class WeixinAuthInfo implements IAuthInfo {

    @Override
    public ShareType getType() {
        return ShareType.TYPE_WEIXIN;
    }

    @Override
    public String getAppKey() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public String getAppSecret() {
        return "YOUR_WECHAT_APP_SECRET";
    }

    @Override
    public String getRedirectUrl() {
        return "";
    }
}
