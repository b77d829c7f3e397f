/*
 * Exposes the share module's flows as routed targets. Each public method takes an Activity, a
 * URL-query parameter string and a callback, decodes the query into JSON, builds the request
 * object and starts the matching ShareSdkManager or PayManager flow. Results reach the callback as
 * JSON strings through onDone, while decode failures and flow errors go to onError with code 1000.
 * In auth, share and openMiniProgram, a null Activity or params returns without any callback.
 */
package com.soltabex.share;

import android.app.Activity;
import android.support.annotation.Keep;
import android.util.Log;

import com.google.gson.Gson;
import com.lanrovan.android.SDKManager.compiler.annotation.Public;
import com.lanrovan.android.neutron.annotation.Target;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.NeutronError;
import com.lanrovan.android.query.QueryParseException;
import com.lanrovan.android.query.UrlQueryCodec;
import com.soltabex.share.model.ShareAuthInfo;
import com.soltabex.share.pay.IPayListener;
import com.soltabex.share.pay.PayManager;
import com.soltabex.share.pay.data.PayResult;
import com.soltabex.share.pay.data.RepayInfo;
import com.soltabex.share.util.AuthInfoParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 分享登录模块通过神经调用接口
 *
 */
@Keep
@Public(sdkName = "shareSDK")
public class ShareSdkNeutronService {

    /**
     * 第三方登录
     */
    @Target("sdk-share_login_1478071513310_1")
    public void auth(Activity activity, String params, final INeutronCallBack back){
        // Missing input returns here, so back never hears about it.
        if (activity == null || params == null){
            return;
        }
        IAuthInfo authInfo =null;
        try{
            JSONObject json = UrlQueryCodec.parseQuery(params);
            // Only the KEY_AUTH_INFO object inside the query is used; optJSONObject yields null
            // when it is missing or not an object, and that null goes to parseAuthInfo.
            json = json.optJSONObject("KEY_AUTH_INFO");
            authInfo = AuthInfoParser.parseAuthInfo(json);
        }catch(QueryParseException e){
            e.printStackTrace();
            if(back != null){
                back.onError(new NeutronError(1000,e.getMessage()));
            }
            return;
        }
        // A null authInfo makes authAsObservable show its toast and return null, and this method
        // then ends without calling back.
        Observable<AuthResult> observable = ShareSdkManager.authAsObservable(activity,authInfo);
        if (observable == null) {
            return;
        }
        // As in share: success and cancel both reach onDone as ShareAuthInfo JSON, told apart by status.
        observable.subscribe(new ShareSubscriber(new ShareListener() {
            @Override
            public void onError(String desc) {
                if(back != null){
                    back.onError(new NeutronError(1000,desc));
                }
            }

            @Override
            public void onSuccess(AuthResult authResult) {
                if(back != null){
                    ShareAuthInfo shareAuthInfo = new ShareAuthInfo(authResult);
                    shareAuthInfo.setStatus("success");
                    back.onDone(shareAuthInfo.toJson());
                }
            }

            @Override
            public void onCancel() {
                if(back != null){
                    // Cancel sends an empty AuthResult so the JSON keeps the success shape,
                    // differing only in status.
                    ShareAuthInfo shareAuthInfo = new ShareAuthInfo(new AuthResult());
                    shareAuthInfo.setStatus("cancel");
                    back.onDone(shareAuthInfo.toJson());
                }
            }
        }));
    }

    /**
     * 分享
     */
    @Target("sdk-share_unify-share_1484905617827_1")
    public void share(Activity activity, String params, final INeutronCallBack callBack){
        // Missing input returns without calling back.
        if (activity == null || params == null){
            return;
        }
        JSONObject parameters = null;
        try {
            parameters = UrlQueryCodec.parseQuery(params);
        } catch (QueryParseException e) {
            e.printStackTrace();
            if(callBack != null){
                callBack.onError( new NeutronError(1000,e.getMessage()));
            }
            return ;
        }
        // A fresh Gson per call; parameters.toString() gives it the decoded query as a JSON object
        // string.
        Gson gson = new Gson();
        String parameterJson = parameters.toString();
        // Gson maps the parsed query JSON onto ShareParams by field name.
        ShareParams shareParams = gson.fromJson(parameterJson, ShareParams.class);
        final ShareContent shareContent = new ShareContent();
        shareContent.setTitle(shareParams.getDescription());
        shareContent.setText(shareParams.getTitle());
        shareContent.setUrl(shareParams.getImage());
        shareContent.setImagePath(shareParams.getUrl());
        MiniProgramInfo miniProgramInfo = shareParams.getMiniProgram();
        // The mini program is attached only when it has a non-empty userName; otherwise the share
        // carries none.
        if (MiniProgramInfo.hasUserName(miniProgramInfo)) {
            shareContent.setMiniProgram(miniProgramInfo);
        }
        ArrayList<Integer> channels = shareParams.getChannels();
        ArrayList<ShareType> typeSet = new ArrayList<>();
        // Each channel number becomes a ShareType through ShareParams.fromChannel, in the given
        // order; a null or empty list selects all five ShareType constants, TYPE_WEIXIN first.
        if (channels != null && channels.size() > 0) {
            for (Integer it : channels) {
                typeSet.add(ShareParams.fromChannel(it));
            }
        } else {
            typeSet.add(ShareType.TYPE_WEIXIN);
            typeSet.add(ShareType.TYPE_WEIXIN_CIRCLE);
            typeSet.add(ShareType.TYPE_SINA_WEIBO);
            typeSet.add(ShareType.TYPE_QQ);
            typeSet.add(ShareType.TYPE_QQ_ZONE);
        }

        // Every callBack use is null-checked, so a null callBack still lets the share run without
        // reporting.
        ShareListener l = new ShareListener() {
            @Override
            public void onError(String desc) {
                if(callBack != null){
                    NeutronError error = new NeutronError(1000,desc);
                    callBack.onError(error);
                }
            }

            @Override
            public void onSuccess(AuthResult authResult) {
                if(callBack != null){
                    ShareAuthInfo authInfo = new ShareAuthInfo(authResult);
                    authInfo.setStatus("success");
                    callBack.onDone(authInfo.toJson());
                }
            }

            @Override
            public void onCancel() {
                if(callBack != null){
                    AuthResult authResult = new AuthResult();
                    ShareAuthInfo authInfo = new ShareAuthInfo(authResult);
                    authInfo.setStatus("cancel");
                    callBack.onDone(authInfo.toJson());
                }
            }
        };
        // shareToPlatforms keeps only types with registered auth info and falls back to every
        // registered platform when none remain.
        ShareSdkManager.shareToPlatforms(activity, shareContent, typeSet, l);
    }

    /**
     * 还款或代还款
     */
    @Target("sdk-share_repay_1497429115508_1")
    public void repay(Activity activity, String params, final INeutronCallBack callback) {
        // A JSONException anywhere in this block is logged and reported to the callback.
        try {
            RepayInfo repayInfo;

            try {
                // Decode failures are reported here and end the call before PayManager is reached.
                repayInfo = new RepayInfo(UrlQueryCodec.parseQuery(params));
            } catch (QueryParseException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(new NeutronError(1000, e.getMessage()));
                }

                return;
            }

            // onPayStart reports state 0 with a fresh PayResult(false, null), and onPayFinish sets
            // state 1 on the result it receives. The same callback can therefore get onDone at
            // start and again at finish, told apart by state.
            PayManager.pay(repayInfo, new IPayListener() {
                @Override
                public void onPayStart() {
                    PayResult payResult = new PayResult(false, null);
                    payResult.state = 0;
                    callback.onDone(payResult.toJson());
                }

                @Override
                public void onPayFinish(PayResult payResult) {
                    payResult.state = 1;
                    callback.onDone(payResult.toJson());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new NeutronError(1000, e.getMessage()));
            }
        }

    }

    @Target("sdk-share_jump-wechat-miniprogram_1527652344085_1")
    public void openMiniProgram (Activity activity, String params, final INeutronCallBack callback) {
        JSONObject parameters = null;
        // Missing input returns without calling back.
        if (activity == null || params == null) {
            return;
        }

        try {
            parameters = UrlQueryCodec.parseQuery(params);
        } catch (QueryParseException e) {
            e.printStackTrace();
            if(callback != null){
                callback.onError( new NeutronError(1000,e.getMessage()));
            }
            return ;
        }

        Gson gson = new Gson();
        String parameterJson = parameters.toString();
        // Gson fills MiniProgramInfo from the programUsername, programPath, programType and
        // programImagePath keys named in its SerializedName annotations; other keys are ignored.
        MiniProgramInfo miniProgram = gson.fromJson(parameterJson, MiniProgramInfo.class);
        // The raw Subscriber takes whatever the stored open-mini subscriber is given; onNext casts
        // each item to ShareAuthInfo, matching the type shareMiniProgram declares.
        ShareSdkManager.shareMiniProgram(activity, miniProgram).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((ShareAuthInfo) o);
            }

            @Override
            public void onCompleted() {
                Log.d(ShareSdkNeutronService.class.getSimpleName(), "onComplete");
            }

            @Override
            public void onError(Throwable e) {
                Log.d(ShareSdkNeutronService.class.getSimpleName(), "onError");
                // Errors go to onError with code 1000 and the throwable's message.
                callback.onError( new NeutronError(1000, e.getMessage()));
            }

            // A plain helper of the anonymous subscriber, not an override; it logs the JSON and
            // passes the same JSON to onDone.
            public void handleResult(ShareAuthInfo shareAuthInfo) {
                Log.d(ShareSdkNeutronService.class.getSimpleName(), shareAuthInfo.toJson());
                callback.onDone(shareAuthInfo.toJson());
            }
        });
    }


}
