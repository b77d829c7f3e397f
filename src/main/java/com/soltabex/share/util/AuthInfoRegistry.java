/*
 * Holds one eagerly created instance per process, whose public map links each ShareType to an
 * IAuthInfo.
 */
package com.soltabex.share.util;

import com.soltabex.share.IAuthInfo;
import com.soltabex.share.ShareType;

import java.util.HashMap;

public class AuthInfoRegistry {

    private static final AuthInfoRegistry sInstance = new AuthInfoRegistry();

    public HashMap<ShareType, IAuthInfo> authInfos = new HashMap<>();

    public void register(ShareType shareType, IAuthInfo authInfo) {
        // A second registration for the same type replaces the first.
        authInfos.put(shareType, authInfo);
    }

    private AuthInfoRegistry() {
    }

    public static AuthInfoRegistry getInstance() {
        return sInstance;
    }
}
