package com.selravo.wjz.api.util;

import com.selravo.wjz.api.download.DownloadCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.MultipartBody;

/**
 * Request and cookie entry point of ApiTask over OkHttpUtil's shared client and cookie jar. The
 * passport is the cookie set the server returns on login/registration.
 */
public class ApiCookieUtil {
    private static ApiCookieUtil instance;

    public static synchronized ApiCookieUtil getInstance() {
        if (instance == null) {
            instance = new ApiCookieUtil();
        }
        return instance;
    }

    /**
     * Makes the app's cookie jar the source CookieDataManager hands to other modules.
     */
    public void init() {
        OkHttpUtil.getInstance().registerCookieListener();
    }

    public static String get(String url) throws Exception {
        return OkHttpUtil.get(url);
    }

    public static String post(String url, HashMap<String, Object> params, MultipartBody.Builder builder) throws Exception {
        return OkHttpUtil.postMultipart(url, params, builder);
    }

    public static String postJson(String url, String json) {
        return OkHttpUtil.postJson(url, json);
    }

    public static List<Cookie> getCookies() {
        return OkHttpUtil.getCookies();
    }

    public static List<Cookie> getCookieList() {
        return OkHttpUtil.getCookies();
    }

    /**
     * Name to value of the passport cookies.
     */
    public static HashMap<String, String> getCookieMap() throws UnsupportedEncodingException {
        return OkHttpUtil.getCookieMap();
    }

    /**
     * Drops the passport from memory and storage.
     */
    public static void clearCookies() {
        OkHttpUtil.logout();
    }

    public static void downloadFile(String url, String targetPath, DownloadCallback callback) {
        OkHttpUtil.download(url, targetPath, callback);
    }
}
