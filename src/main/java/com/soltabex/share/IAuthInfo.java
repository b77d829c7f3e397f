package com.soltabex.share;

import com.lanrovan.android.SDKManager.compiler.annotation.Public;

import java.io.Serializable;

/**
 * @Describe： 需要分享的接口 访问令牌 与授权登画面
 *
 */
@Public(sdkName = "shareSDK")
public interface IAuthInfo extends Serializable {
    /**
     * ShareSdkManager.authorize switches on this type to choose the login path.
     */
    ShareType getType();

    String getAppKey();

    String getAppSecret();

    String getRedirectUrl();
}
