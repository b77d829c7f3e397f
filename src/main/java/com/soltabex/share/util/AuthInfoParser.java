/*
 * Builds an IAuthInfo from a JSON object. A fixed type string is matched to one of five ShareType
 * values, and the app key, secret and redirect URL are read directly. All four values are copied
 * into final locals and returned through an anonymous IAuthInfo whose getters only return them.
 */
package com.soltabex.share.util;

import com.soltabex.share.IAuthInfo;
import com.soltabex.share.ShareType;

import org.json.JSONObject;

public class AuthInfoParser {

    public static IAuthInfo parseAuthInfo(JSONObject authInfoJson) {
        ShareType type = null;

        // A missing or unknown type string matches no case, so type stays null and getType() on
        // the result returns null.
        switch (authInfoJson.optString("KEY_AUTH_INFO_TYPE", "")) {
            case "VALUE_AUTH_INFO_TYPE_QQ":
                type = ShareType.TYPE_QQ;
                break;
            case "VALUE_AUTH_INFO_TYPE_SINA_WEIBO":
                type = ShareType.TYPE_SINA_WEIBO;
                break;
            case "VALUE_AUTH_INFO_TYPE_WE_CHAT":
                type = ShareType.TYPE_WEIXIN;
                break;
            case "VALUE_AUTH_INFO_TYPE_QQ_ZONE":
                type = ShareType.TYPE_QQ_ZONE;
                break;
            case "VALUE_AUTH_INFO_TYPE_WE_CHAT_CIRCLE":
                type = ShareType.TYPE_WEIXIN_CIRCLE;
                break;
        }

        // The copy is needed because type is reassigned in the switch, so the anonymous class
        // below cannot capture it directly.
        final ShareType authType = type;
        // optString returns the given default when the key is absent, so a missing field gives an
        // empty string instead of throwing.
        final String appKey = authInfoJson.optString("KEY_AUTH_INFO_APP_KEY", "");
        final String appSecret = authInfoJson.optString("KEY_AUTH_INFO_APP_SECRET", "");
        final String redirectUrl = authInfoJson.optString("KEY_AUTH_INFO_REDIRECT_URL", "");

        return new IAuthInfo() {
            @Override
            public ShareType getType() {
                return authType;
            }

            @Override
            public String getAppKey() {
                return appKey;
            }

            @Override
            public String getAppSecret() {
                return appSecret;
            }

            @Override
            public String getRedirectUrl() {
                return redirectUrl;
            }
        };
    }
}
