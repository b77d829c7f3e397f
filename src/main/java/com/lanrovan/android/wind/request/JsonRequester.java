/*
 * Builds a Volley request from a path, JSON parameters and a result class, and queues it on the
 * shared default request queue. Results arrive asynchronously through the given listeners, so the
 * method returns before any response.
 */
package com.lanrovan.android.wind.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lanrovan.lib.wacvolley.VolleyTools;
import com.lanrovan.lib.wacvolley.builder.JsonObjectRequestBuilder;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

import org.json.JSONObject;

public class JsonRequester {
    /**
     * 发送JSON请求
     * @param path 请求地址
     * @param params 请求参数
     * @param tClass 返回值类
     * @param listener 请求成功回调
     * @param errorListener 请求失败回调
     * @param <T> 返回泛型
     */
    public static <T> void sendJsonRequest(String path,
                                               JSONObject params,
                                               Class<T> tClass,
                                               Response.Listener<T> listener,
                                               WacErrorListener errorListener) {
        Request request = new JsonObjectRequestBuilder<T>()
                .setHttpPath(path)
                .setJsonObjectParams(params)
                .setResultClass(tClass)
                .setResponseListener(listener)
                .setErrorListener(errorListener)
                .build();
        // Adding the request to the queue is what starts it. Nothing is returned to the caller, so
        // the request is reachable only through the queue.
        VolleyTools.getDefaultRequestQueue().add(request);
    }
}
