/*
 * Sends analytics over HTTP through the default request queue from VolleyTools. postEventLog wraps
 * the event code, device model, params and app key into a JSON body. uploadUserActions posts a
 * MessagePack-encoded batch with user and token headers and decodes the reply with
 * MsgPackResponseParser. The instance is a lazily created singleton.
 */
package com.jalvotra.point.network;

import android.os.Build;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvotra.point.PointSdk;
import com.jalvotra.point.model.UserActionRequest;
import com.jalvotra.point.model.UserActionResponse;
import com.lanrovan.lib.wacvolley.VolleyTools;
import com.lanrovan.lib.wacvolley.builder.JsonObjectRequestBuilder;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PointApi {

    private static PointApi instance = null;

    /**
     * Paths are appended directly to these bases, so a base must not end with a slash.
     */
    private String clientBaseUrl = "http://events.example";
    private String apiBaseUrl = "https://api.example";
    private String blackholeBaseUrl = "https://sink.example";

    private PointApi() {
    }

    public static synchronized PointApi getInstance() {
        if (instance == null) {
            instance = new PointApi();
        }
        return instance;
    }

    /**
     * 记录事件log
     */
    public void postEventLog(String appKey, String eventCode, Map<String, String> param) {
        // Params are nested as a JSON object, not a string, under "params".
        JSONObject logInfo = new JSONObject(param);
        JSONObject json = new JSONObject();
        try {
            json.put("event_code", eventCode);
            json.put("phone_model", Build.MODEL);
            json.put("params", logInfo);
            json.put("app_key", appKey);
        } catch (JSONException ignored) {
        }

        // No response or error listener is attached, so this class does not observe the outcome of
        // the post.
        Request req = new JsonObjectRequestBuilder<JSONObject>()
                .setHttpPath(clientBaseUrl + "/sakura/api/logs")
                .setJsonObjectParams(json)
                .build();

        VolleyTools.getDefaultRequestQueue().add(req);
    }

    /**
     * 上报用户行为
     *
     * @param actionReq 上报body
     * @param listener  响应监听器
     * @return 通过 volley Requeset 的 cancel() 方法取消任务
     */
    public Request uploadUserActions(UserActionRequest actionReq, UploadListener<UserActionResponse> listener) {
        // Headers read the host's user UUID and token at call time, so they match the current
        // user. The same listener is passed for both success and error, and UploadListener merges
        // the two into onResult.
        Request req =
                new MsgPackRequestBuilder<UserActionResponse>().encodeBody(actionReq)
                        .setMethod(Request.Method.POST)
                        .setUrl(apiBaseUrl + "/upload/useraction")
                        .addHeader("X-UID", PointSdk.getHostInfo().getUserUUID())
                        .addHeader("X-ACCESS-TOKEN", PointSdk.getHostInfo().getToken())
                        .addHeader("Content-Type", "application/x-msgpack")
                        .setErrorListener(listener)
                        .setResponseListener(listener)
                        .setParser(new MsgPackResponseParser<UserActionResponse>(UserActionResponse.class))
                        .build();
        Log.d("PointSDK HttpRequest", "url: " + apiBaseUrl + "/upload/useraction");

        VolleyTools.getDefaultRequestQueue().add(req);
        // Returned so the caller can track or cancel the in-flight request.
        return req;
    }

    /**
     * Decodes a 200 reply body into responseType with the shared packer. Any throwable during
     * decoding becomes a ParseError, and any other status code becomes a VolleyError that includes
     * the code. Both are returned as error responses.
     */
    private class MsgPackResponseParser<T> implements ResponseParser<T> {
        private final Class<T> responseType;

        public MsgPackResponseParser(Class<T> responseType) {
            this.responseType = responseType;
        }

        @Override
        public Response<T> parse(NetworkResponse response) {
            if(response.statusCode == 200) {
                try {
                    T reply = MessagePackHolder.getPacker().read(response.data, responseType);
                    Log.d("PointSDK HttpRequest","Response { "+ (reply != null ? reply.toString() : "")+" }");
                    return Response.success(reply, HttpHeaderParser.parseCacheHeaders(response));
                } catch (Throwable e) {
                    return Response.<T> error(new ParseError(e));
                }
            } else {
                return Response.<T> error(new VolleyError("服务器返回未知状态码 " + response.statusCode + " ，无法解析！"));
            }
        }
    }

}
