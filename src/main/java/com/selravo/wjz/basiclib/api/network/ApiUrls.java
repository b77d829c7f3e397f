/*
 * Holds request-signing and host settings: photo and web domains come from build config with
 * fallbacks, and apiDomain copies the API host once at class load.
 */
package com.selravo.wjz.basiclib.api.network;

import com.selravo.wjz.basiclib.api.util.HashUtil;
import com.lanrovan.wjz.tool.reflect.AppBuildConfig;

public class ApiUrls {

    /**
     * Appends a fixed suffix to the URL, hashes it with HashUtil.md5, then applies HashUtil.sha1
     * to that result.
     */
    public static String buildSign(String url) {
        return HashUtil.sha1(HashUtil.md5(url + "<SIGN_SALT>"));
    }

    public static String photoUrl = AppBuildConfig.getBuildConfigValue("URL_PHOTO", "https://files.app.example/");

    public static String apiDomain = com.selravo.wjz.api.imp.ApiUrls.apiHost;

    public static final String webDomain = AppBuildConfig.getBuildConfigValue("DOMAIN_WEB", ".app.example");
}
