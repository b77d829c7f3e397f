/*
 * Connects to WeChat through its open SDK for both login and sharing, and receives WeChat's
 * replies as the IWXAPIEventHandler. doAuth and publish send a request and, when it is accepted,
 * park their subscriber in SubscriberHolder. WeChat's reply later arrives through handleIntent
 * into onResp, which takes that subscriber back and finishes it. A successful login reply carries
 * a code that fetchAccessToken trades first for a token and then for the user's profile over two
 * HTTP calls. Subclasses set the message content in fillMessage and the target in getScene, and
 * can use loadThumbnail to build size-limited thumbnails.
 */
package com.soltabex.share.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.common.util.FileUtils;
import com.lanrovan.lib.wacvolley.VolleyTools;
import com.lanrovan.lib.wacvolley.builder.UrlQueryRequestBuilder;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;
import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.R;
import com.soltabex.share.ShareSdkManager;
import com.soltabex.share.SubscriberHolder;
import com.soltabex.share.util.ShareUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public abstract class WeChatAuth extends ShareAuth implements IWXAPIEventHandler {

    /**
     * Registered once at construction; used by doAuth and handleIntent.
     */
    private IWXAPI wxApi;

    public WeChatAuth(Activity context, IAuthInfo authInfo) {
        super(context, authInfo);
        // The third argument is the SDK's signature-check flag; publish builds a separate instance
        // that omits it.
        wxApi = WXAPIFactory.createWXAPI(context, getAuthInfo().getAppKey(), true);
        wxApi.registerApp(getAuthInfo().getAppKey());
    }

    @Override
    protected Observable<AuthResult> publish(final List<String> imageUrls) {

        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                // Each subscription creates and registers its own API object instead of reusing
                // wxApi.
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getAuthInfo().getAppKey());
                api.registerApp(getAuthInfo().getAppKey());
                WXMediaMessage mediaMessage = new WXMediaMessage();
                // fillMessage runs first so subclasses can set the media object and thumbnail;
                // description and title are then set from the content's title and text.
                fillMessage(mediaMessage, imageUrls);
                mediaMessage.description = getShareInfo().getTitle();
                mediaMessage.title = getShareInfo().getText();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = mediaMessage;
                // The transaction carries the auth type as text, e.g. type 2 becomes "2".
                req.transaction = String.valueOf(getAuthInfo().getType());
                req.scene = getScene();

                // A false return is diagnosed below; a true one only means the request was handed
                // over, and the outcome arrives later in onResp.
                boolean sendSuccess = api.sendReq(req);
                if (!sendSuccess) {
                    // A missing or too old WeChat also finishes the hosting activity; any other
                    // send failure only errors.
                    if (!api.isWXAppInstalled()) {
                        subscriber.onError(new Throwable(getActivity().getResources().getString(R.string.cs_weixinNotInstalledError)));
                        getActivity().finish();
                    } else if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
                        subscriber.onError(new Throwable(getActivity().getResources().getString(R.string.cs_weixinNotSupport)));
                        getActivity().finish();
                    } else {
                        subscriber.onError(new Throwable(getActivity().getResources().getString(R.string.cs_LinkTimeOut)));
                    }
                } else {
                    // Parked so onResp can finish this subscriber once WeChat replies.
                    SubscriberHolder.getInstance().setAuthSubscriber(subscriber);
                }

            }
        });

    }
    
    /**
     * Returns thumbnail bytes within the size limit, trying the PNG re-encoding of the bitmap
     * first and then the raw file bytes. With loadFullSizeImage false the limit is 32 KB: a 40 KB
     * PNG encoding of a 20 KB JPEG fails the first check, and the raw 20 KB file is returned.
     * Empty paths, undecodable files and files too large both ways fall back to
     * loadDefaultThumbnail, which can return null.
     */
    protected byte[] loadThumbnail(String localImageUrl, boolean loadFullSizeImage) {
        if (TextUtils.isEmpty(localImageUrl)) {
            return loadDefaultThumbnail(loadFullSizeImage);
        }

        Bitmap bitmap = null;
        try {
            // Decode failures are logged and then treated like a missing image.
            bitmap = BitmapFactory.decodeFile(localImageUrl);
        } catch (Throwable e) {
            SdkManager.getInstance().getUpdater().printException(e);
        }

        if (bitmap == null)
            return loadDefaultThumbnail(loadFullSizeImage);

        byte[] compressedBytes = ShareUtil.bitmapToPng(bitmap, true);
        if (compressedBytes.length <= getThumbnailLimit(loadFullSizeImage))
            return compressedBytes;

        byte[] originBytes = FileUtils.readBytes(new File(localImageUrl));
        if (originBytes.length <= getThumbnailLimit(loadFullSizeImage))
            return originBytes;

        return loadDefaultThumbnail(loadFullSizeImage);
    }

    /**
     * Tries the app icon as PNG, then the bundled share_logo.png asset, and returns the first that
     * fits the limit. It returns null when neither fits, so callers must accept a null thumbnail.
     */
    private byte[] loadDefaultThumbnail(boolean loadFullSizeImage) {
        try {
            // A failed package or icon lookup is logged and falls through to the asset.
            ApplicationInfo appInfo = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), 0);
            byte[] buffer = ShareUtil.bitmapToPng(BitmapFactory.decodeResource(getActivity().getResources(), appInfo.icon), true);
            if (buffer.length <= getThumbnailLimit(loadFullSizeImage))
                return buffer;
        } catch (Throwable e) {
            SdkManager.getInstance().getUpdater().printException(e);
        }
        // The asset is copied out first because decodeFile takes a file path.
        Bitmap shareImg = BitmapFactory.decodeFile(ShareUtil.copyAsset(getActivity(), "share_logo.png"));
        byte[] finalBuf = ShareUtil.bitmapToPng(shareImg, true);
        if (finalBuf.length <= getThumbnailLimit(loadFullSizeImage)) {
            return finalBuf;
        }
        return null;
    }

    /**
     * Subclasses fill the media object from the prepared image paths, whose first entry is the
     * logo.
     */
    protected abstract void fillMessage(WXMediaMessage mediaMessage, List<String> imagePath);

    /**
     * WeChat target scene value placed into every share request.
     */
    public abstract int getScene();

    @Override
    public Observable<AuthResult> doAuth() {
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                // A missing API object or a missing WeChat errors and finishes the hosting
                // activity before any request is sent.
                if (wxApi == null) {
                    subscriber.onError(new Throwable(getActivity().getResources().getString(R.string.cs_error_parameter_message)));
                    getActivity().finish();
                } else if (!wxApi.isWXAppInstalled()) {
                    subscriber.onError(new Throwable(getActivity().getResources().getString(R.string.cs_weixinNotInstalledError)));
                    getActivity().finish();
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    // The state value is a fixed text and is not checked when the reply arrives in
                    // onResp.
                    req.scope = "snsapi_userinfo";
                    req.state = "demo";
                    boolean success = wxApi.sendReq(req);
                    // A false send errors without finishing the activity; a true one parks the
                    // subscriber for onResp.
                    if (!success) {
                        subscriber.onError(new Throwable(getActivity().getResources().getString(R.string.cs_LinkTimeOut)));
                    } else {
                        SubscriberHolder.getInstance().setAuthSubscriber(subscriber);
                    }
                }
            }
        });
    }

    /**
     * Each branch reads the subscriber held in SubscriberHolder directly, so doAuth or publish
     * must have parked one first. Each branch ends by finishing the hosting activity, and in the
     * login case this happens once the token lookup reports back.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 用户拒绝
                SubscriberHolder.getInstance().takeAuthSubscriber().onError(new Throwable(baseResp.errStr));
                getActivity().finish();
                break;
            // A cancel completes the held subscriber without emitting a result.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 取消
                SubscriberHolder.getInstance().takeAuthSubscriber().onCompleted();
                getActivity().finish();
                break;
            case BaseResp.ErrCode.ERR_OK:

                // A login reply carries a code that is exchanged for the token and profile; other
                // successful replies are share results.
                if (baseResp instanceof SendAuth.Resp) {
                    final Subscriber<? super AuthResult> authSubscriber = SubscriberHolder.getInstance().takeAuthSubscriber();
                    // Wraps the held subscriber so the activity is finished on every outcome,
                    // forwarding each event to it.
                    Subscriber<AuthResult> fetchResultSubscriber = new Subscriber<AuthResult>() {
                        @Override
                        public void onCompleted() {
                            getActivity().finish();
                            if (authSubscriber != null)
                                authSubscriber.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getActivity().finish();
                            if (authSubscriber != null)
                                authSubscriber.onError(e);
                        }

                        @Override
                        public void onNext(AuthResult authResult) {
                            getActivity().finish();
                            authSubscriber.onNext(authResult);
                        }
                    };
                    fetchAccessToken(((SendAuth.Resp) baseResp).code).subscribe(fetchResultSubscriber);
                } else {
                    Subscriber<? super AuthResult> subscriber = SubscriberHolder.getInstance().takeAuthSubscriber();
                    AuthResult result = new AuthResult();
                    result.setAuthType(getAuthInfo().getType());
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                    getActivity().finish();
                }

                break;
            default:
                SubscriberHolder.getInstance().takeAuthSubscriber().onError(new Throwable(baseResp.errStr));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // 微信发送的请求将回调到onReq方法，并且发起方会以类实例化对象的形式传入一个bundle对象，
        // 即baseReq参数
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && ShareSdkManager.getWeixinListener() != null && baseReq != null && baseReq instanceof ShowMessageFromWX.Req) {
            WXMediaMessage wxMediaMessage = ((ShowMessageFromWX.Req) baseReq).message;
            if (wxMediaMessage != null) {
                ShareSdkManager.getWeixinListener().onGetMsg(wxMediaMessage.messageExt);
            }
        }
    }

    /**
     * Trades the login code for tokens, then for the user's profile, emitting one AuthResult with
     * token, expiry, refresh token, union id, nickname and raw profile JSON. Any HTTP or parse
     * failure in either call reaches the subscriber as an error.
     */
    private Observable<AuthResult> fetchAccessToken(final String code) {
        return Observable.create(new Observable.OnSubscribe<JSONObject>() {
            @Override
            public void call(final Subscriber<? super JSONObject> subscriber) {
                // A null code errors with the timeout message without making any request.
                if (code == null) {
                    subscriber.onError(new Throwable(getActivity().getString(R.string.cs_LinkTimeOut)));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("grant_type", "authorization_code");
                params.put("appid", getAuthInfo().getAppKey());
                // The app secret travels as a query parameter of the token request.
                params.put("secret", getAuthInfo().getAppSecret());
                params.put("code", code);
                VolleyTools.getDefaultRequestQueue().add(new UrlQueryRequestBuilder<JSONObject>()
                        .setHttpPath("https://api.weixin.qq.com/sns/oauth2/access_token")
                        .setQueryParams(params)
                        .setParser(new ResponseParser<JSONObject>() {
                            @Override
                            public com.android.volley.Response<JSONObject> parse(NetworkResponse response) {
                                try {
                                    // The charset comes from the response headers and defaults to
                                    // utf-8 when none is given.
                                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                    return com.android.volley.Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
                                } catch (JSONException | UnsupportedEncodingException e) {
                                    return com.android.volley.Response.error(new ParseError(e));
                                }
                            }
                        })
                        .setErrorListener(new WacErrorListener() {
                            @Override
                            public void onErrorResponse(WacError error) {
                                // Request failures pass on only the cause of the WacError.
                                subscriber.onError(error.getCause());
                            }
                        })
                        .setResponseListener(new com.android.volley.Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                handleToken(response);
                            }

                            public void handleToken(JSONObject response) {
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            }
                        })
                        .build());
            }
        }).flatMap(new Func1<JSONObject, Observable<AuthResult>>() {
            @Override
            public Observable<AuthResult> call(final JSONObject response) {
                final AuthResult result = new AuthResult();
                result.setAuthType(getAuthInfo().getType());
                // optString and optInt yield an empty text or 0 when a field is missing, so a
                // reply without these fields still goes on to the userinfo call with empty values.
                result.setToken(response.optString("access_token"));
                result.setExpiresTime(response.optInt("expires_in"));
                result.setRefreshToken(response.optString("refresh_token"));
                final String openId = response.optString("openid");

                return Observable.create(new Observable.OnSubscribe<AuthResult>() {
                    @Override
                    public void call(final Subscriber<? super AuthResult> subscriber) {

                        Map<String, String> params = new HashMap<>();
                        // The profile lookup uses the token just received and the openid from the
                        // same reply.
                        params.put("access_token", result.getToken());
                        params.put("openid", openId);

                        VolleyTools.getDefaultRequestQueue().add(new UrlQueryRequestBuilder<AuthResult>()
                                .setHttpPath("https://api.weixin.qq.com/sns/userinfo")
                                .setQueryParams(params)
                                .setParser(new ResponseParser<AuthResult>() {
                                    @Override
                                    public com.android.volley.Response<AuthResult> parse(NetworkResponse response) {
                                        try {
                                            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                            JSONObject jsonObject = new JSONObject(json);
                                            // getString throws when unionid or nickname is
                                            // missing, and that becomes a ParseError instead of a
                                            // partial result.
                                            result.setSourceAccount(jsonObject.getString("unionid"));
                                            result.setNickName(jsonObject.getString("nickname"));
                                            // The parser fills the shared result object on
                                            // Volley's network thread and returns it as the
                                            // response.
                                            result.setRawResult(jsonObject.toString());
                                            return com.android.volley.Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                                        } catch (JSONException | UnsupportedEncodingException e) {
                                            return com.android.volley.Response.error(new ParseError(e));
                                        }
                                    }
                                })
                                .setErrorListener(new WacErrorListener() {
                                    @Override
                                    public void onErrorResponse(WacError error) {
                                        subscriber.onError(error.getCause());
                                    }
                                })
                                .setResponseListener(new com.android.volley.Response.Listener<AuthResult>() {
                                    @Override
                                    public void onResponse(AuthResult response) {
                                        deliver(response);
                                    }

                                    public void deliver(AuthResult authResult) {
                                        subscriber.onNext(authResult);
                                        subscriber.onCompleted();
                                    }
                                })
                                .build());
                    }
                });
            }
        });
    }

    /**
     * The WeChat callback activity must pass its intent here so the SDK can call onReq or onResp
     * on this object.
     */
    public boolean handleIntent(Intent intent) {
        return wxApi.handleIntent(intent, this);
    }

    private int getThumbnailLimit(boolean high) {
        // The limit is in bytes: 131072 (128 KB) when high, else 32768 (32 KB).
        return 1024 * (high ? 128 : 32);
    }


}
