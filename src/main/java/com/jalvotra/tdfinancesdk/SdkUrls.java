/*
 * Holds the base and welcome URLs for two environments; both stay empty until useYunEnvironment or
 * useLanrovanEnvironment runs, which SdkState triggers on init and whenever debug mode is set. The
 * entrance host, by contrast, is computed on each call from SdkState's debug flag.
 */
package com.jalvotra.tdfinancesdk;

public class SdkUrls {
    private static String baseUrl = "";
    private static String welcomeUrl = "";

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getEntranceHost() {
        return SdkState.isDebugMode() ? "open.finapp-cloud.example" : "open.finapp.example";
    }

    public static String getWelcomeUrl() {
        return welcomeUrl;
    }

    public static void useYunEnvironment(){
        baseUrl = "https://open.finapp-cloud.example";
        // Welcome is the base plus the same path getEntryPath returns; the entrance check compares
        // against that path.
        welcomeUrl = getBaseUrl() + "/open-auth-node/welcome";
    }

    public static void useLanrovanEnvironment(){
        baseUrl = "https://open.finapp.example";
        welcomeUrl = getBaseUrl() + "/open-auth-node/welcome";
    }

    public static String getEntryPath() {
        return "/open-auth-node/welcome";
    }
}
