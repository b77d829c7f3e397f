/*
 * Provides synchronous GET, JSON POST and multipart POST helpers on one shared OkHttpClient. The
 * client has 30-second connect and read timeouts, a connection pool sized from the CPU count, an
 * in-memory cookie jar, and trust settings from TrustConfig. Each helper records its URL in
 * baseUrl and sets a Cookie header itself. For whitelisted paths those cookies come from
 * AppCookieManager; for other URLs they come from the jar's URL matching. get() and
 * postMultipart() throw on any status other than 200, while postJson() returns the body whatever
 * the status, or null when the call fails.
 */
package com.selravo.wjz.basiclib.api.util;

import com.selravo.wjz.basiclib.api.cookie.AppCookieManager;
import com.selravo.wjz.basiclib.api.network.KnownPathWhitelist;
import com.lanrovan.wjz.event.event.EventFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okHttp包装类
 */
public class OkHttpUtil {
    /**
     * Sizes the connection pool: 4 CPUs keep up to 9 idle connections, each for at most 5 minutes.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
    private static OkHttpClient client;
    /**
     * URL of the most recent request started by any helper. getCookies() with no argument reads
     * it, and it is null until the first request.
     */
    private static String baseUrl;

    static { //静态方法块
        //设置超时时间
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);

        //自定义连接池数量
        clientBuilder.connectionPool(new ConnectionPool(cpuCount * 2 + 1, 5, TimeUnit.MINUTES));
        //添加缓存CookieJar
        clientBuilder.cookieJar(new MemoryCookieJar());
        clientBuilder.hostnameVerifier(TrustConfig.httpTrust()); //添加Http信任
        clientBuilder.sslSocketFactory(TrustConfig.httpsTrust(), TrustConfig.trustManager()); //添加https信任
        //创建client
        client = clientBuilder.build();
    }

    /**
     * 缓存在内存当中的cookie
     */
    private static class MemoryCookieJar implements CookieJar {
        /**
         * Every cookie, whatever its host, is stored in one list under the single key "cookies";
         * URL matching happens only in loadForRequest.
         */
        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // A response's cookies replace only the stored ones of the same name, domain and path.
            List<Cookie> kept = new ArrayList<>();
            List<Cookie> stored = cookieStore.get("cookies");
            if (stored != null) {
                for (Cookie old : stored) {
                    boolean replaced = false;
                    for (Cookie cookie : cookies) {
                        // Example: a stored cookie a=1 for domain x, path / is dropped if the
                        // response sets a again for x and /, but is kept if the new a has path
                        // /api.
                        replaced |= cookie.name().equals(old.name()) && cookie.domain().equals(old.domain())
                                && cookie.path().equals(old.path());
                    }
                    if (!replaced) {
                        kept.add(old);
                    }
                }
            }
            // New cookies are appended after the surviving old ones, so later entries come last in
            // the list and in the built header.
            kept.addAll(cookies);
            cookieStore.put("cookies", kept);
            // Posts an event through EventFactory after every save.
            EventFactory.getInstance().create(5, null).post();
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = cookieStore.get("cookies");
            // Returns an empty list, never null, when nothing is stored yet.
            if (cookies == null || cookies.size() == 0) {
                return new ArrayList<>();
            }
            if (cookies != null && cookies.size() > 0) {
                // Passing the stored list back through saveFromResponse leaves its contents the
                // same, because each cookie replaces itself and is re-added, but it does post the
                // save event again.
                OkHttpUtil.client.cookieJar().saveFromResponse(null, cookies);
            }
            // Only the cookies whose domain and path match the request's URL go with it.
            List<Cookie> matching = new ArrayList<>();
            for (Cookie cookie : cookies) {
                // A null URL (from a null or unparsable string in getCookies) yields an empty
                // list.
                if (url != null && cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }
    }

    /**
     * 工具方法，POST json数据，采用同步编程
     */
    public static String postJson(String url, String jsonStr) {
        OkHttpUtil.baseUrl = url;
        String retStr = null;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        //添加其他自定义的Cookie
        List<Cookie> customerCookies = getCookies(url);
        Request.Builder requestBuilder = new Request.Builder();
        // The Cookie header is built from getCookies(url); for a non-whitelisted URL that is the
        // jar's cookies matching this URL.
        requestBuilder.header("Cookie", buildCookieHeader(customerCookies));
        Request request = requestBuilder.url(url).post(requestBody).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            // Returns the body for any status code; an IOException leaves retStr null.
            retStr = response.body().string();
        } catch (IOException e) {
            // 请求失败时返回 null
        }
        return retStr;
    }

    /**
     * 同步执行Get请求
     */
    public static String get(String url) throws Exception {
        OkHttpUtil.baseUrl = url;
        return executeRequest(new Request.Builder().url(url));
    }

    /**
     * 同步执行Part请求
     *
     * @param url    提交路径
     * @param params 附件
     */
    public static String postMultipart(String url, HashMap<String, Object> params, MultipartBody.Builder multipartBuilder)
            throws Exception {
        OkHttpUtil.baseUrl = url;
        //参数拼接
        StringBuffer paramsStr = new StringBuffer();
        paramsStr.append("{");
        multipartBuilder = appendParts(params, multipartBuilder, paramsStr);

        paramsStr.append("}");
        MultipartBody requestBody = multipartBuilder.build();
        Request.Builder requestBuilder = new Request.Builder().url(url).post(requestBody);
        // Building and then calling newBuilder hands executeRequest a builder it can still add the
        // Cookie header to.
        return executeRequest(requestBuilder.build().newBuilder());
    }

    /**
     * 拼接Part参数
     */
    private final static MultipartBody.Builder appendParts(HashMap<String, Object> params, MultipartBody.Builder multipartBuilder, StringBuffer paramsStr) {
        // A null builder gets a new one of type multipart/form-data; a supplied builder keeps its
        // own type and existing parts.
        if (multipartBuilder == null) {
            multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }
        // Values that are not a String, Number, List or File, including null, add no part.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String || entry.getValue() instanceof Number) {
                multipartBuilder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                paramsStr.append("\n\r[" + entry.getKey() + ": " + entry.getValue() + "]");
            } else if (entry.getValue() instanceof List) {
                List subArray = (List) entry.getValue();
                int size = subArray.size();
                // Each list element is given an indexed key and sent back through this method.
                // Example: photos = [fileA, fileB] gives parts "photos[0]" and "photos[1]"; a list
                // of objects with fields name and age gives "user[0].name", "user[0].age" and so
                // on.
                for (int i = 0; size > i; i++) {
                    HashMap<String, Object> subParamsMap = new HashMap<>();
                    Object subObject = subArray.get(i);
                    if (subObject instanceof File || subObject instanceof String
                            || subObject instanceof Number) { //如果当前数组的类型是File、String或Number
                        // 直接put
                        subParamsMap.put(entry.getKey() +
                                "[" + i + "]", subObject);
                    } else {
                        // For other objects the fields are flattened by reflection. A null element
                        // makes toFieldMap return null, and the resulting exception is caught, so
                        // that element adds no parts.
                        try {
                            HashMap<String, Object> subFiledMap =
                                    toFieldMap(subObject);
                            for (Map.Entry<String, Object> subEntry : subFiledMap.entrySet()) {
                                subParamsMap.put(entry.getKey() +
                                        "[" + i + "]." + subEntry.getKey(), subEntry.getValue());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //递归调用本方法
                    appendParts(subParamsMap, multipartBuilder, paramsStr);
                }
            } else if (entry.getValue() instanceof File) {
                File attachmentFile = (File) entry.getValue();
                // Sends the file under its own name with no media type set on the part body.
                multipartBuilder.addFormDataPart(entry.getKey(), attachmentFile.getName(),
                        RequestBody.create(null, (File) entry.getValue())); //上传文件
                paramsStr.append("\n\r[" + entry.getKey() + ": " + ((File) entry.getValue()).getPath() + "]");
            }
        }
        return multipartBuilder;
    }

    /**
     * Reads only the fields declared on the object's runtime class, including static ones;
     * inherited fields are not included. Values are put in unconverted, so nested objects go to
     * appendParts as they are.
     */
    private static HashMap<String, Object> toFieldMap(Object obj) {
        if (obj == null) {
            return null;
        }
        HashMap<String, Object> fieldNames = new HashMap<>();
        Class<?> cls = obj.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (Field f : fields) {
            // Needed so private fields can be read.
            f.setAccessible(true);

            try {
                fieldNames.put(f.getName(), f.get(obj));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return fieldNames;
    }

    /**
     * 获取当前请求使用的Cookie
     */
    public static synchronized List<Cookie> getCookies() {
        // Uses the URL of the most recent request from any helper, not a request in progress.
        return getCookies(OkHttpUtil.baseUrl);
    }

    private static synchronized List<Cookie> getCookies(String url) {
        // Whitelisted paths take their cookies from AppCookieManager instead of from the client's
        // cookie jar.
        if (KnownPathWhitelist.getInstance().isKnownPath(url))
            return AppCookieManager.getInstance().getCookieList();
        else
            return client.cookieJar().loadForRequest(url == null ? null : HttpUrl.parse(url));
    }

    /**
     * 同步执行
     */
    private static String executeRequest(Request.Builder builder) throws IOException {
        //添加其他自定义的Cookie
        List<Cookie> customerCookies = getCookies(builder.build().url().toString());
        // header() replaces any Cookie header already on the builder.
        builder.header("Cookie", buildCookieHeader(customerCookies));
        Request request = builder.build();
        long t1 = System.currentTimeMillis();
        Response response = client.newCall(request).execute();
        // The body is read before the status check so that the error message can include it.
        String ret = response.body().string();
        // Only 200 counts as success; other codes such as 201 or 204 also throw.
        if (response.code() != 200) //状态码，校验服务器返回
            throw new IOException("Unexpected HTTP response: " + response.code() + ";\n " + ret);
        else return ret;
    }

    /**
     * 拼接cookie
     */
    private static String buildCookieHeader(List<Cookie> customerCookies) {
        StringBuffer sb = new StringBuffer();
        if (customerCookies != null) {
            for (Cookie cookie : customerCookies) {
                // Example: cookies a=1 and b=2 give "a=1;b=2;" with a trailing semicolon; a null
                // or empty list gives an empty string.
                sb.append(cookie.name()).append("=").append(cookie.value()).append(";");
            }
        }
        return sb.toString();
    }
}
