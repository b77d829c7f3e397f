/*
 * Shares to and logs in with Weibo through the Weibo SDK. The constructor installs the SDK and
 * creates an SsoHandler for login and a WbShareHandler for sharing, which the later calls rely on.
 * publish builds a multi-message of title text plus either a webpage card or an image and hands it
 * to the share handler, leaving the subscriber in SubscriberHolder. doAuth runs SSO login,
 * converts the token into an AuthResult and then asks the users/show endpoint for the screen name
 * before emitting. handleAuthResult and handleShareResult pass activity results and intents on to
 * those handlers.
 */
package com.soltabex.share.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.lanrovan.lib.wacvolley.VolleyTools;
import com.lanrovan.lib.wacvolley.builder.UrlQueryRequestBuilder;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;
import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.SubscriberHolder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class WeiboShareAuth extends ShareAuth {
    /**
     * Cleared after the first forwarded login result, after which handleAuthResult does nothing.
     */
    private SsoHandler ssoHandler;
    private WbShareHandler shareHandler;

    public WeiboShareAuth(Activity activity, IAuthInfo authInfo) {
        super(activity, authInfo);
        // The scope string lists the permissions requested at login; the SDK is installed with
        // this AuthInfo before either handler is created.
        AuthInfo weiboAuthInfo = new AuthInfo(getActivity(), getAuthInfo().getAppKey(), getAuthInfo().getRedirectUrl(), "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        WbSdk.install(activity,weiboAuthInfo);
        ssoHandler = new SsoHandler(getActivity());

        // 初始化微博的分享SDK
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
        shareHandler.registerApp();
    }

    @Override
    protected Observable<AuthResult> publish(final List<String> imageList) {
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.textObject = buildTextObject();
                // imageList must be non-empty. A URL wins: the image then only becomes the webpage
                // thumbnail; without a URL the image is attached when its path is non-empty, and
                // with neither the message carries the title text alone.
                String path = imageList.get(0);
                if (!TextUtils.isEmpty(getShareInfo().getUrl())) {
                    weiboMessage.mediaObject = buildWebpageObject(path);
                } else if (!TextUtils.isEmpty(path)) {
                    weiboMessage.imageObject =buildImageObject(path);
                }

                // Nothing is emitted here; the subscriber waits in SubscriberHolder for the share
                // outcome.
                SubscriberHolder.getInstance().setAuthSubscriber(subscriber);
                shareHandler.shareMessage(weiboMessage, false);
            }
        });
    }

    @Override
    public Observable<AuthResult> doAuth() {
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(final Subscriber<? super AuthResult> subscriber) {
                ssoHandler.authorize(new WbAuthListener() {
                    @Override
                    public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                        final AuthResult shareAuthInfo = toShareAuthInfo(oauth2AccessToken);
                        // The new token and uid are sent as query parameters so the profile lookup
                        // can return the user's screen name.
                        Map<String, String> params = new HashMap<>();
                        params.put("access_token", shareAuthInfo.getToken());
                        params.put("uid", shareAuthInfo.getSourceAccount());

                        UrlQueryRequestBuilder<String> builder = new UrlQueryRequestBuilder<>();
                        builder.setHttpPath("https://api.weibo.com/2/users/show.json").
                                setQueryParams(params).
                                setParser(new ResponseParser<String>() {
                                    @Override
                                    public Response<String> parse(NetworkResponse response) {
                                        try {
                                            // The body is decoded with the charset from the
                                            // response headers, defaulting to utf-8; a missing
                                            // screen_name gives an empty nickname rather than an
                                            // error.
                                            String data = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                            JSONObject jsonObject = new JSONObject(data);
                                            return Response.success(jsonObject.optString("screen_name"), HttpHeaderParser.parseCacheHeaders(response));
                                        } catch (JSONException | UnsupportedEncodingException e) {
                                            // Bad JSON or an unknown charset becomes a ParseError
                                            // response instead of an exception.
                                            return Response.error(new ParseError(e));
                                        }
                                    }
                                }).
                                setResponseListener(new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String nickName) {
                                        applyNickName(nickName);
                                    }

                                    public void applyNickName(String nickName) {
                                        shareAuthInfo.setNickName(nickName);
                                        subscriber.onNext(shareAuthInfo);
                                        subscriber.onCompleted();
                                    }
                                }).
                                setErrorListener(new WacErrorListener() {
                                    @Override
                                    public void onErrorResponse(WacError error) {
                                        // A failed lookup does not fail the login: the result is
                                        // emitted without a nickname and the stream completes.
                                        subscriber.onNext(shareAuthInfo);
                                        subscriber.onCompleted();
                                    }
                                });
                        VolleyTools.getDefaultRequestQueue().add(builder.build());
                    }

                    @Override
                    public void cancel() {
                        // Cancelling completes with no value and no error, so subscribers see an
                        // empty sequence.
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                        // SDK failures become a plain Throwable carrying only the SDK's error
                        // message.
                        Throwable e = new Throwable(wbConnectErrorMessage.getErrorMessage());
                        subscriber.onError(e);
                    }
                });
            }
        });
    }

    /**
     * Copies token, refresh token, expiry and uid from the SDK token; the auth type comes from the
     * configured IAuthInfo, and the nickname is filled in later by doAuth.
     */
    private AuthResult toShareAuthInfo(Oauth2AccessToken token) {
        AuthResult result = new AuthResult();
        result.setAuthType(getAuthInfo().getType());
        result.setToken(token.getToken());
        result.setRefreshToken(token.getRefreshToken());
        result.setExpiresTime(token.getExpiresTime());
        result.setSourceAccount(token.getUid());
        return result;
    }

    public void handleAuthResult(int requestCode, int resultCode, Intent data) {
        // The null check plus clearing means only the first call forwards a result to the SSO
        // handler.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            ssoHandler = null;
        }
    }

    public void handleShareResult(WbShareCallback shareCallback, Intent intent) {
        // shareHandler is never cleared, so every call passes its intent and callback to the share
        // handler.
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, shareCallback);
        }
    }


    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject buildTextObject() {
        TextObject textObject = new TextObject();
        textObject.text = getShareInfo().getTitle();
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject buildImageObject(String imagePath) {
        ImageObject imageObject = new ImageObject();
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null is
        // passed on unchanged.
        imageObject.setImageObject(BitmapFactory.decodeFile(imagePath));
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject buildWebpageObject(String imagePath) {
        WebpageObject mediaObject = new WebpageObject();
        // Each webpage object gets a fresh GUID from the SDK utility.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = getShareInfo().getTitle();
        mediaObject.description = getShareInfo().getText();

        // The thumbnail is set only for a non-empty path; title and description come straight from
        // the share info.
        if (!TextUtils.isEmpty(imagePath)) {
            mediaObject.setThumbImage(BitmapFactory.decodeFile(imagePath));
        }

        mediaObject.actionUrl = getShareInfo().getUrl();
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }
}
