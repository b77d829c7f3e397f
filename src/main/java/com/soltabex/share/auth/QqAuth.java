/*
 * Signs in through the QQ SDK and reports the session as an AuthResult, and gives subclasses a
 * listener that turns share callbacks into the same kind of stream. The Tencent instance built in
 * the constructor is shared by login, token saving and subclass share calls. doAuth first logs out
 * any live session and then logs in. It copies the returned token into the SDK, then asks for the
 * user's profile to add a nickname before emitting. Subclasses supply publish and report back
 * through QqAuthListener.
 */
package com.soltabex.share.auth;

import android.app.Activity;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observable;
import rx.Subscriber;

abstract public class QqAuth extends ShareAuth {

    public QqAuth(Activity activity, IAuthInfo authInfo) {
        super(activity, authInfo);
        // The field initializer for tencent runs before this constructor body, so the instance
        // assigned here is the one kept.
        tencent = Tencent.createInstance(getAuthInfo().getAppKey(), activity);
    }

    protected Tencent tencent = null;


    @Override
    public Observable<AuthResult> doAuth() {
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                if (tencent == null) {
                    subscriber.onError(new Throwable(getActivity().getString(R.string.cs_error_parameter_message)));
                    return;
                }
                // Logging out a valid session first makes every subscription go through a fresh
                // login.
                if (tencent.isSessionValid()) {
                    tencent.logout(getActivity());
                }
                // Login succeeds only when the reply's ret is 0; any other ret errors with the
                // reply's msg text.
                tencent.login(getActivity(), "all", new IUiListener() {
                    @Override
                    public void onComplete(Object arg0) {
                        try {
                            JSONObject json = (JSONObject) arg0;
                            JSONTokener jsonTokener = new JSONTokener(arg0.toString());
                            JSONObject jsonObject = new JSONObject(jsonTokener);
                            int ret = jsonObject.getInt("ret");
                            if (ret == 0) {
                                // saveToken throws if access_token, expires_in or openid is
                                // missing, and the outer catch turns that into onError.
                                saveToken(json);
                                final AuthResult authResult = new AuthResult();
                                authResult.setAuthType(getAuthInfo().getType());
                                // The open id and token are read back from the SDK after saveToken
                                // rather than from the JSON.
                                authResult.setSourceAccount(tencent.getOpenId());
                                authResult.setToken(tencent.getAccessToken());
                                authResult.setExpiresTime(tencent.getExpiresIn());
                                // The profile lookup only adds a nickname: a failure, a cancel or
                                // a non-zero ret there still emits the result built above.
                                UserInfo userInfo = new UserInfo(getActivity(), tencent.getQQToken());
                                userInfo.getUserInfo(new IUiListener() {
                                    @Override
                                    public void onComplete(Object o) {
                                        try {
                                            JSONTokener jsonTokener = new JSONTokener(o.toString());
                                            JSONObject jsonObject = new JSONObject(jsonTokener);
                                            int ret = jsonObject.getInt("ret");
                                            if (ret == 0) {
                                                // getString throws when nickname is absent, and the
                                                // catch below still emits the result without it.
                                                String nickName = jsonObject.getString("nickname");
                                                authResult.setNickName(nickName);
                                            }
                                            subscriber.onNext(authResult);
                                            subscriber.onCompleted();
                                        } catch (Exception e) {
                                            subscriber.onNext(authResult);
                                            subscriber.onCompleted();
                                        }
                                    }

                                    @Override
                                    public void onError(UiError uiError) {
                                        subscriber.onNext(authResult);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onCancel() {
                                        subscriber.onNext(authResult);
                                        subscriber.onCompleted();
                                    }

                                    // Warnings are only logged and emit nothing, so the stream
                                    // stays open until another callback fires.
                                    @Override
                                    public void onWarning(int i) {
                                        Log.d("BaseQQ", "onWarning " + i);
                                    }
                                });
                            } else {
                                subscriber.onError(new Throwable(jsonObject.getString("msg")));
                            }
                        } catch (Exception e) {
                            subscriber.onError(new Throwable(e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(UiError arg0) {
                        // Login errors carry the SDK's error message text into the Throwable.
                        subscriber.onError(new Throwable(arg0.errorMessage));
                    }

                    // A cancelled login completes without emitting, so subscribers see neither a
                    // result nor an error.
                    @Override
                    public void onCancel() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onWarning(int i) {
                        Log.d("BaseQQ", "onWarning " + i);
                    }
                });
            }
        });
    }

    /**
     * Copies the login reply's token, expiry and openid into the Tencent instance so later SDK
     * calls and getOpenId use them.
     */
    private void saveToken(JSONObject jsonObject) throws JSONException {
        String token = jsonObject.getString("access_token");
        String expires = jsonObject.getString("expires_in");
        String openId = jsonObject.getString("openid");
        tencent.setAccessToken(token, expires);
        tencent.setOpenId(openId);
    }

    /**
     * Bridges a share callback to the subscriber. ret 0 emits an AuthResult carrying only the auth
     * type, while any other ret or an unparsable reply errors with the raw reply text. Cancel
     * completes without emitting.
     */
    protected class QqAuthListener implements IUiListener {

        /**
         * Each listener serves the one subscriber passed to its constructor.
         */
        public Subscriber<? super AuthResult> subscriber;

        public QqAuthListener(Subscriber<? super AuthResult> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onCancel() {
            subscriber.onCompleted();
        }

        @Override
        public void onWarning(int i) {
            Log.d("BaseQQ", "onWarning " + i);
        }

        @Override
        public void onComplete(Object arg0) {
            try {
                JSONTokener jsonTokener = new JSONTokener(arg0.toString());
                JSONObject jsonObject = new JSONObject(jsonTokener);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    AuthResult authResult = new AuthResult();
                    authResult.setAuthType(getAuthInfo().getType());
                    subscriber.onNext(authResult);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Throwable(arg0.toString()));
                }
            } catch (Exception e) {
                subscriber.onError(new Throwable(arg0.toString()));
            }
        }

        @Override
        public void onError(UiError arg0) {
            subscriber.onError(new Throwable(arg0.errorMessage));
        }
    }

}
