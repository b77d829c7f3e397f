/*
 * Wraps each call to the authorization server as an rx Observable. A public method picks a path
 * and builds a JSON body with params; post queues a Volley request only when the Observable is
 * subscribed, and each subscription sends its own request. The reply is then mapped by agreement
 * or field, which read "data" and fail the stream unless "code" is 0, or by success, which turns
 * any other code into false. serverUrl must be set before subscribing.
 */
package com.lanrovan.android.auth.service;

import android.app.Activity;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.lanrovan.android.auth.model.AuthAgreement;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.wacvolley.VolleyTools;
import com.lanrovan.lib.wacvolley.builder.JsonObjectRequestBuilder;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

import org.json.JSONObject;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * Calls of the data-authorization server. Its address is a setting (serverUrl); while none is set
 * every call fails as with no network.
 */
public class AuthService {
    public static String serverUrl;

    public static Observable<AuthAgreement> fetchAgreement(String userId, String authType) {
        return fetchAgreementByUser(userId, authType);
    }

    public static Observable<AuthAgreement> fetchAgreementByUser(String userId, String authType) {
        return agreement("/api/agreement/user", params("userId", userId, "authType", authType));
    }

    public static Observable<AuthAgreement> fetchAgreementByApp(String appId, String redirectUri) {
        return agreement("/api/agreement/app", params("appId", appId, "redirectUri", redirectUri));
    }

    /**
     * The authorization state of the agreement, as the server words it.
     */
    public static Observable<String> requestAuthState(String appId, String userId, int state) {
        // The int state is sent as a string, e.g. 3 becomes "3".
        return field("/api/auth/state", params("appId", appId, "userId", userId, "state", String.valueOf(state)), "state");
    }

    /**
     * Emits false rather than failing when the reply's code is not 0.
     */
    public static Observable<Boolean> requestAuthState(String appId, String userId, String state, String token) {
        return success("/api/auth/state/submit", params("appId", appId, "userId", userId, "state", state, "token", token));
    }

    public static Observable<String> requestAuthCode(String appId, String userId, int state) {
        return field("/api/auth/code", params("appId", appId, "userId", userId, "state", String.valueOf(state)), "code");
    }

    public static Observable<String> requestAuth(String appId, String userId, int state) {
        return field("/api/auth/token", params("appId", appId, "userId", userId, "state", String.valueOf(state)), "token");
    }

    public static Observable<Boolean> requestAuthConfirm(String appId, String userId, String token, Activity activity) {
        return success("/api/auth/confirm", params("appId", appId, "userId", userId, "token", token));
    }

    public static Observable<Boolean> signAgreement() {
        return success("/api/agreement/sign", params());
    }

    /**
     * Whether the host's user is signed in, which authorizing needs.
     */
    public static Observable<Boolean> getInstance() {
        // Observable.just takes the value when this method is called, not when it is subscribed; a
        // missing extractor gives false.
        return Observable.just(SdkManager.getInstance().getExtractor() != null
                && SdkManager.getInstance().getExtractor().isLogged());
    }

    public static Observable<Boolean> getService() {
        return getInstance();
    }

    private static Observable<AuthAgreement> agreement(String path, JSONObject body) {
        // The data object is turned back into JSON text so Gson can build the agreement from it.
        return post(path, body).map(json -> new Gson().fromJson(data(json).toString(), AuthAgreement.class));
    }

    private static Observable<String> field(String path, JSONObject body, final String name) {
        return post(path, body).map(json -> data(json).optString(name));
    }

    private static Observable<Boolean> success(String path, JSONObject body) {
        // A reply with no "code" counts as -1 and so gives false.
        return post(path, body).map(json -> json.optInt("code", -1) == 0);
    }

    /**
     * The reply's "data"; a reply whose "code" is not 0 fails with its "message".
     */
    private static JSONObject data(JSONObject reply) {
        JSONObject data = reply.optJSONObject("data");
        // A missing "code" counts as -1 and fails, and a missing "data" fails even with code 0.
        // Inside map, the thrown exception reaches the subscriber as onError.
        if (reply.optInt("code", -1) != 0 || data == null) {
            throw new IllegalStateException(reply.optString("message", "数据异常"));
        }
        return data;
    }

    private static JSONObject params(String... keyValues) {
        JSONObject body = new JSONObject();
        try {
            // Arguments are read as key, value pairs; an odd trailing key is dropped, e.g.
            // ("a","1","b") gives {"a":"1"}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                body.put(keyValues[i], keyValues[i + 1]);
            }
            if (SdkManager.getInstance().getExtractor() != null) {
                // A "token" the caller passed is kept; only when none was passed is the host's
                // token added.
                body.put("token", body.optString("token", SdkManager.getInstance().getExtractor().getToken()));
            }
        } catch (Exception ignored) {
        }
        return body;
    }

    private static Observable<JSONObject> post(final String path, final JSONObject body) {
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(final Subscriber<? super JSONObject> subscriber) {
                // Checked on each subscribe, so a serverUrl set later applies to the next
                // subscription.
                if (serverUrl == null || serverUrl.isEmpty()) {
                    subscriber.onError(new IOException("网络不可用"));
                    return;
                }
                Request<JSONObject> request = new JsonObjectRequestBuilder<JSONObject>()
                        .setHttpPath(serverUrl + path)
                        .setJsonObjectParams(body)
                        .setResponseListener(response -> {
                            // One reply gives exactly one onNext, then completion.
                            subscriber.onNext(response);
                            subscriber.onCompleted();
                        })
                        .setErrorListener(new WacErrorListener() {
                            @Override
                            public void onErrorResponse(WacError error) {
                                subscriber.onError(error);
                            }
                        })
                        .build();
                // Unsubscribing does not remove the request from the shared default queue.
                VolleyTools.getDefaultRequestQueue().add(request);
            }
        });
    }
}
