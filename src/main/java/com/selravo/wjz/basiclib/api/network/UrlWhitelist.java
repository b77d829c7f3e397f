/*
 * Decides per request path whether to use test-data endpoints and whether to post JSON, by exact
 * lookup in static path lists filled in static initializers. The three test checks return true
 * only when the build config field PRODUCTION_ENVIRONMENT is false, and a missing field counts as
 * false, so such builds act as non-production; usesJsonParams ignores the environment. ApiTask
 * consults all four checks with the request key.
 */
package com.selravo.wjz.basiclib.api.network;

import com.lanrovan.wjz.tool.reflect.AppBuildConfig;

import java.util.ArrayList;

/**
 * 接口切换测试数据白名单
 */
public class UrlWhitelist {

    private static ArrayList<String> testApiPaths = new ArrayList<>();

    private static ArrayList<String> testH5Paths = new ArrayList<>();

    private static ArrayList<String> testH5BuyAdvicePaths = new ArrayList<>();

    /**
     * Keys in this list are sent as a JSON body instead of multipart when the request type is not
     * GET.
     */
    private static ArrayList<String> jsonParamPaths = new ArrayList<>();

    // API
    static {
        testApiPaths.add("/api/newmine/updateDeposit");
        testApiPaths.add("/api/share/punchIn");
        testApiPaths.add("/api/newmine/info");
    }

     // H5
    static {
        testH5BuyAdvicePaths.add("/h5/buyadvice/top");
        testH5BuyAdvicePaths.add("/h5/buyadvice/jwy/index");
        testH5BuyAdvicePaths.add("/h5/buyadvice/yyw/index");
        testH5BuyAdvicePaths.add("/h5/buyadvice/hhq/index");
        testH5BuyAdvicePaths.add("/h5/buyadvice/hy/getCatalog");
        testH5BuyAdvicePaths.add("/h5/buyadvice/hy/index");
        testH5BuyAdvicePaths.add("/h5/buyadvice/ss/index");
    }

    static {
        jsonParamPaths.add("/h5/buyadvice/hy/index");
        jsonParamPaths.add("/h5/buyadvice/ss/index");
    }

    private static volatile UrlWhitelist instance;

    public static UrlWhitelist getInstance() {
        if (instance == null) {
            synchronized (UrlWhitelist.class) {
                if (instance == null) {
                    instance = new UrlWhitelist();
                }
            }
        }
        return instance;
    }

    public boolean isTestApiUrl(String url) {
        // Exact equality, so a key carrying a query such as "/api/share/punchIn?x=1", or a full
        // URL, does not match.
        return !AppBuildConfig.getBuildConfigValue("PRODUCTION_ENVIRONMENT", Boolean.valueOf(false)).booleanValue() && testApiPaths.contains(url);
    }

    public boolean usesJsonParams(String url) {
        return jsonParamPaths.contains(url);
    }

    public boolean isTestH5Url(String url) {
        return !AppBuildConfig.getBuildConfigValue("PRODUCTION_ENVIRONMENT", Boolean.valueOf(false)).booleanValue() && testH5Paths.contains(url);
    }

    public boolean isTestBuyAdviceUrl(String url) {
        return !AppBuildConfig.getBuildConfigValue("PRODUCTION_ENVIRONMENT", Boolean.valueOf(false)).booleanValue() && testH5BuyAdvicePaths.contains(url);
    }
}
