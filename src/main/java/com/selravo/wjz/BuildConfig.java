package com.selravo.wjz;

/**
 * Build constants of the release build; read by name through com.lanrovan.wjz.tool.reflect.AppBuildConfig.
 * Version values follow the manifest.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.selravo.wjz";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean PRODUCTION_ENVIRONMENT = true;
    public static final String PLATFORM = "141";
}
