/*
 * Turns a successful network response into the JSON string page script receives (status code,
 * headers as an object, body as text) and hands it to the callback.
 */
package com.android.wacai.webview.jsbridge;

import com.android.volley.Response;
import com.android.lanrovan.webview.bridge.JsResponseCallback;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class HttpResponseListener implements Response.Listener {

    private final JsResponseCallback callback;

    private HttpResponseListener(JsResponseCallback callback) {
        this.callback = callback;
    }

    public static Response.Listener create(JsResponseCallback callback) {
        return new HttpResponseListener(callback);
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the request's parser producing this response type, which
        // NetworkResponseParser builds.
        com.lanrovan.android.trinityinterface.Response networkResponse = (com.lanrovan.android.trinityinterface.Response) response;
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonHeaders = new JSONObject();
            Map<String, String> headers = networkResponse.headers;
            // Null headers leave an empty headers object rather than failing.
            if (headers != null) {
                for (Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    jsonHeaders.put(entry.getKey(), entry.getValue());
                }
            }

            jsonObject.put("code", networkResponse.statusCode);
            jsonObject.put("headers", jsonHeaders);
            // The body bytes are decoded with the platform default charset; a result looks like
            // {"code":200,"headers":{...},"body":"ok"}.
            jsonObject.put("body", new String(networkResponse.data));
            callback.callback(jsonObject.toString());
        } catch (JSONException e) {
            // A JSON error while building goes to the callback's error path instead of a result.
            callback.error(e.toString());
        }
    }
}
