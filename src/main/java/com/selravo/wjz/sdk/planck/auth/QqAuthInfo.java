package com.selravo.wjz.sdk.planck.auth;

import com.soltabex.share.IAuthInfo;
import com.soltabex.share.ShareType;

/**
 * App keys for sharing to QQ (placeholders, like the rest of the tree).
 */
public class QqAuthInfo implements IAuthInfo {

    @Override
    public ShareType getType() {
        return ShareType.TYPE_QQ;
    }

    @Override
    public String getAppKey() {
        return "YOUR_QQ_APP_ID";
    }

    @Override
    public String getAppSecret() {
        return "YOUR_QQ_APP_KEY";
    }

    @Override
    public String getRedirectUrl() {
        return "";
    }
}
