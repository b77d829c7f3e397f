/*
 * Wraps one shared OkHttpClient for synchronous HTTP calls that carry the app's cookies. The
 * client is built once, during static initialization, from a builder that sets timeouts, a
 * connection pool and the private cookie jar. Form, GET and multipart calls all end in execute,
 * which adds the stored cookies as a Cookie header plus an x-platform header, blocks on the call
 * and returns the body only for status 200. The jar keeps cookies under a single key shared by
 * every host; only login-style responses replace them, and an empty jar reloads from UserCookies.
 * The singleton instance serves as the CookieDataListener.
 */
package com.selravo.wjz.api.util;

import com.selravo.wjz.api.download.DownloadCallback;
import com.selravo.wjz.api.download.OkHttpDownloadTask;
import com.selravo.wjz.api.imp.ApiInterface;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.basiclib.api.dataface.CookieDataListener;
import com.selravo.wjz.basiclib.api.datamanger.CookieDataManager;
import com.selravo.wjz.model.api.UserCookies;
import com.selravo.wjz.mvp.presenter.webview.base.EventBuilder;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.ConnectionPool;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil implements CookieDataListener {

    private static final int processorCount = Runtime.getRuntime().availableProcessors();
    private static OkHttpClient.Builder clientBuilder;
    private static volatile OkHttpUtil instance;

    static {
        clientBuilder = new OkHttpClient().newBuilder();//重用builder
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS);//设置连接超时
        clientBuilder.readTimeout(15, TimeUnit.SECONDS);//设置读超时

        // With 4 cores the pool keeps 4 * 2 + 1 = 9 idle connections, each for up to 5 minutes.
        clientBuilder.connectionPool(new ConnectionPool(processorCount * 2 + 1, 5, TimeUnit.MINUTES));
        clientBuilder.cookieJar(new MyCookieJar());
    }

    /**
     * Static initializers run in textual order, so the client is built after the block above has
     * configured the builder; placed earlier, clientBuilder would still be null here.
     */
    private static OkHttpClient client = clientBuilder.build();

    /**
     * Double-checked locking on the volatile field yields one instance, even when threads race on
     * the first call.
     */
    public static OkHttpUtil getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtil.class) {
                if (instance == null) {
                    instance = new OkHttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Lets CookieDataManager fetch the current cookies through getAppCookieList.
     */
    public void registerCookieListener() {
        CookieDataManager.getInstance().setCookieDataListener(this);
    }


    /**
     * Unlike execute, this sends no x-platform header and does not check the status: any response
     * body is returned, and an IOException yields null.
     */
    public static String postJson(String url, String json) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, json);
        List<Cookie> list = getCookies();
        String strCookies = cookiesToHeader(list);
        Request.Builder builder = new Request.Builder();
        // header replaces any earlier Cookie value; an empty jar still sends an empty Cookie
        // header.
        builder.header("Cookie", strCookies); // 添加cookie
        Request request = builder.url(url).post(requestBody).build();
        String returnStr = null;
        try {
            Response response = client.newCall(request).execute();
            returnStr = response.body().string();
        } catch (IOException e) {

        }
        return returnStr;
    }

    public static String postForm(String key, HashMap<String, String> params) throws Exception {
        FormBody.Builder formBody = buildFormBody(params);
        // Only non-empty maps are logged; null params give an empty form with no sign field.
        if (params != null && params.size() > 0) {
            com.selravo.wjz.common.Log.d("OkHttpUtil", "key：" + key + "；params：" + params.toString());
        }
        Request.Builder builder = new Request.Builder()
                .url(key)
                .post(formBody.build());
        // Rebuilds the TLS socket factory on the shared builder before each call.
        useDefaultTrust();
        return execute(builder);

    }

    public static String get(String key) throws Exception {
        Request.Builder builder = new Request.Builder().url(key);
        useDefaultTrust();
        return execute(builder);
    }

    /**
     * Hands the shared client to the download task, so downloads use the same pool, timeouts and
     * cookie jar; arguments go in as the URL, then the target directory.
     */
    public static void download(String downUrl, String targetDir, DownloadCallback downloadCallback) {
        new OkHttpDownloadTask(client, downloadCallback).execute(
                new String[]{downUrl, targetDir});
    }

    /**
     * 带文件上传表单
     */
    public static String postMultipart(String key, HashMap<String, Object> params, MultipartBody.Builder multipartBuilder) throws Exception {
        // The buffer only feeds the log line, for example "{\n\r[name: x]}", and is never sent.
        StringBuffer buffer = new StringBuffer("{");
        multipartBuilder = buildMultipart(params, multipartBuilder, buffer);

        buffer.append("}");

        com.selravo.wjz.common.Log.d("OkHttpUtil", "key：" + key + " params：" + buffer.toString());

        RequestBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(key)
                .post(requestBody)
                .build();
        // execute takes a builder so it can add the Cookie and x-platform headers before the final
        // build.
        Request.Builder builder = request.newBuilder();
        return execute(builder);
    }

    /**
     * Recursive, and params must be non-null. Strings and numbers become text parts, and files
     * become file parts named after the file, with no media type. Each list element gets an
     * indexed key: key "pics" with [fileA, 3] yields a file part "pics[0]" and a text part
     * "pics[1]"="3". Other element types are flattened by toParamMap, so field "id" of element 0
     * becomes "pics[0].id". Values of any other type, including null, are dropped.
     */
    private final static MultipartBody.Builder buildMultipart(HashMap<String, Object> params, MultipartBody.Builder multipartBuilder, StringBuffer buffer) {
        if (multipartBuilder == null) {
            multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }

        for (Map.Entry<String, Object> param : params.entrySet()) {
            if ((param.getValue() instanceof String) || (param.getValue() instanceof Number)) {
                multipartBuilder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                buffer.append("\n\r[" + param.getKey() + ": " + String.valueOf(param.getValue()) + "]");
            } else if (param.getValue() instanceof List) {
                List<Object> list = (List<Object>) param.getValue();
                int size = list.size();
                for (int i = 0; i < size; ++i) {
                    Object obj = list.get(i);
                    HashMap<String, Object> map = new HashMap<>();
                    // Each element is put in a map and passed back through this method, so nested
                    // lists and files get the same handling.
                    if (obj instanceof File || obj instanceof String || obj instanceof Number) {
                        map.put(param.getKey() + "[" + i + "]", obj);
                    } else {
                        try {
                            HashMap<String, Object> result = ApiInterfaceMethods.toParamMap(obj);
                            for (Map.Entry<String, Object> one : result.entrySet()) {
                                map.put(param.getKey() + "[" + i + "]." + one.getKey()
                                        , one.getValue());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    multipartBuilder = OkHttpUtil.buildMultipart(map, multipartBuilder, buffer);
                }
            } else if (param.getValue() instanceof File) {
                multipartBuilder.addFormDataPart(param.getKey(), ((File) param.getValue()).getName(),
                        RequestBody.create(null, (File) param.getValue()));
                buffer.append("\n\r[" + param.getKey() + ": " + ((File) param.getValue()).getPath() + "]");
            }
        }
        return multipartBuilder;
    }

    /**
     * All three stores must be cleared. If only the jar were emptied, its next loadForRequest
     * would reload the persisted UserCookies and restore the session. Event 4 is sent after
     * clearing.
     */
    public static void logout() {
        PlanckManager.getInstance().clearCookies();
        ((MyCookieJar) client.cookieJar()).clearCookies();
        UserCookies.getIns().clearCookies();
        EventBuilder.create().setEvent(4, null).send();
    }

    /**
     * Skips cookies with an empty name or value; when names repeat, the later cookie in the list
     * wins. Returns an empty map, never null.
     */
    public static HashMap<String, String> getCookieMap() throws UnsupportedEncodingException {
        HashMap<String, String> cookieMap;
        List<Cookie> cookies = getCookies();
        cookieMap = new HashMap<String, String>();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (StringUtil.isNotEmpty(cookie.name()) && StringUtil.isNotEmpty(cookie.value())) {
                    cookieMap.put(cookie.name(), cookie.value());
                }
            }
        }
        return cookieMap;
    }

    /**
     * Any status other than exactly 200 throws, including other 2xx codes: a 201 or 204 raises an
     * IOException that carries the code and the body. The body is read before the status check, so
     * the error message can include it.
     */
    private static String execute(Request.Builder requestBuilder) throws IOException {
        List<Cookie> list = getCookies();
        String strCookies = cookiesToHeader(list);
        // header replaces any Cookie already on the builder, while addHeader appends, so an
        // x-platform header set earlier would be sent twice.
        requestBuilder.header("Cookie", strCookies);// 添加cookie
        requestBuilder.addHeader("x-platform", "141");
        Request r = requestBuilder.build();
        // Start and end times are logged around the blocking call, then the elapsed milliseconds
        // together with the full body.
        long start = System.currentTimeMillis();
        com.selravo.wjz.common.Log.d("OkHttpUtil", "启动时间：" + start + "；key：" + r.url());
        Response response = client.newCall(r).execute();
        String result = response.body().string();
        long end = System.currentTimeMillis();
        com.selravo.wjz.common.Log.d("OkHttpUtil", "结束时间：" + end + "；key：" + r.url());
        com.selravo.wjz.common.Log.d("OkHttpUtil", "耗时：" + (end - start) + "毫秒；key：" + r.url() + "；result：" + result);
        if (response.code() == 200) {
            return result;
        } else {
            throw new IOException("Unexpected HTTP response: " + response.code() + ";\n " + result);
        }


    }

    /**
     * Joins cookies as "name=value" pairs separated by "; "; for example, a=1 and b=2 give "a=1;
     * b=2", and null or empty input gives "". Only the names are logged.
     */
    private static String cookiesToHeader(List<Cookie> cooies) {
        StringBuffer buffer = new StringBuffer();
        if (cooies != null) {
            for (Cookie cookie : cooies) {
                if (buffer.length() > 0) {
                    buffer.append("; ");
                }
                buffer.append(cookie.name()).append("=").append(cookie.value());
                com.selravo.wjz.common.Log.d("OkHttpUtil", "cookie: " + cookie.name());
            }
        }
        return buffer.toString();
    }

    /**
     * A null KeyStore makes the factory use the platform's default trust store. Any failure is
     * printed and leaves the builder unchanged.
     */
    private static void useDefaultTrust() {
        // Use the platform's default trust managers so certificate chains are validated
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            applyTrustManagers(factory.getTrustManagers());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new TLS context with no key managers, so no client certificate is offered, and the
     * given trust managers; only clientBuilder receives the resulting socket factory.
     */
    private static void applyTrustManagers(TrustManager[] trustManagers) {
        final SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());

            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            clientBuilder.sslSocketFactory(sslSocketFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 组织form表单
     */
    private static FormBody.Builder buildFormBody(HashMap<String, String> params) {
        // Keys are sorted so the signed string does not depend on HashMap order. Null values are
        // skipped in both the form and the signed string, which joins each key and value with no
        // separators: {b: "2", a: "1"} signs "a1b2" and sends a=1, b=2 and sign. A null or empty
        // map yields no fields and no sign.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && params.size() != 0) {
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < keys.size(); i++) {
                String kk = keys.get(i);
                String vv = params.get(kk);
                if (vv != null) {
                    buffer.append(kk).append(vv);
                    builder.add(kk, vv);
                }
            }
            builder.add("sign", ApiInterface.sign(buffer.toString()));
        }
        return builder;
    }

    /**
     * CookieDataListener callback; returns the same list that getCookies does.
     */
    @Override
    public List<Cookie> getAppCookieList() {
        return getCookies();
    }

    /**
     * MyCookieJar 操作cookie数据
     */
    private static class MyCookieJar implements CookieJar {
        /**
         * One entry under the fixed key "cookies" holds the cookie list for every host; the
         * request URL is never used to pick cookies.
         */
        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();


        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // A null url is the internal path that loadForRequest uses to cache persisted cookies
            // in memory; it neither persists them nor sends event 5.
            if (url == null) {
                synchronized (this) {
                    cookieStore.put("cookies", cookies);
                }
            } else if (url.toString().equals(ApiUrls.apiHost + "/user/login")
                    || url.toString().equals(ApiUrls.apiHost + "/user/oauth_reg")
                    || url.toString().equals(ApiUrls.apiHost + "/user/oauth_unbind")
                    ) {
                // Only the exact login, oauth_reg and oauth_unbind URLs under the API host replace the
                // stored cookies. Those are persisted and event 5 is sent. Cookies from any other
                // response are dropped.
                synchronized (this) {
                    cookieStore.put("cookies", cookies);
                }
                UserCookies.getIns().write(cookies);
                EventBuilder.create().setEvent(5, null).send();
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            // When memory is empty, falls back to persisted cookies and caches them. Returns an
            // empty list when neither source has any (OkHttp's bridge does not take null).
            List<Cookie> cookies = cookieStore.get("cookies");
            if (cookies == null || cookies.size() == 0) {
                cookies = UserCookies.getIns().getCookies();
                if (cookies != null && cookies.size() > 0) {
                    // client.cookieJar() is this same jar, so the call lands in the null-url
                    // branch above. The nested synchronized block re-enters the lock already held,
                    // since Java monitors are reentrant.
                    client.cookieJar().saveFromResponse(null, cookies);
                }
            }
            return cookies != null ? cookies : new ArrayList<Cookie>();
        }

        /**
         * Clears memory only; the persisted UserCookies stay, so the next load brings them back
         * unless they are cleared too.
         */
        public synchronized void clearCookies() {
            cookieStore.clear();
        }

    }

    /**
     * The jar ignores the url argument, so null works; the result may be the list held in the jar
     * itself.
     */
    public static synchronized List<Cookie> getCookies() {
        return client.cookieJar().loadForRequest(null);
    }

}
