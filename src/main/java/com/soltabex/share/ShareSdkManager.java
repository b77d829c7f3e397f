/*
 * Starts share, authorization and mini program flows. Each flow builds an rx Observable whose
 * subscribe step first stores the subscriber in the SubscriberHolder singleton and then opens an
 * Activity or dialog. Nothing happens until subscription, and the result arrives later through
 * that stored subscriber. The share and auth entry points check their parameters first, show a
 * toast and return null instead of an Observable; the listener-based share methods turn that null
 * into a silent return. Registered auth infos come from AuthInfoRegistry, keyed by ShareType.
 */
package com.soltabex.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.lanrovan.android.SDKManager.compiler.annotation.Public;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.soltabex.share.activity.ChooseShareActivity;
import com.soltabex.share.activity.WBAuthActivity;
import com.soltabex.share.auth.QqShareAuth;
import com.soltabex.share.model.ShareAuthInfo;
import com.soltabex.share.util.AuthInfoRegistry;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 分享/获取授权信息 管理类
 */
@Public(sdkName = "shareSDK")
public class ShareSdkManager {

    private static GetMsgFromWexinListener weixinListener;

    /**
     * 进行分享, 结果通过 shareListener 回调
     * @see ShareSdkManager#shareAsObservable(Activity, ShareContent, IAuthInfo)
     */
    public static void share(final Activity activity, final ShareContent shareContent, final IAuthInfo authInfo, final ShareListener shareListener) {
        // A null observable means a parameter check failed and a toast was already shown;
        // shareListener is then never called.
        Observable<AuthResult> observable = shareAsObservable(activity, shareContent, authInfo);
        if(observable==null){
            return;
        }

        // Subscribing runs OnSubscribe.call, which stores the subscriber and opens the share
        // screen; ShareSubscriber turns the rx events into shareListener calls.
        observable.subscribe(new ShareSubscriber(shareListener));
    }

    public static Observable<ShareAuthInfo> shareMiniProgram(final Activity activity, final MiniProgramInfo miniProgram) {
        // Created lazily: on subscribe the raw Subscriber is stored as the open-mini subscriber
        // and the entry activity is started.
        return Observable.create(new Observable.OnSubscribe<ShareAuthInfo>() {
            @Override
            public void call(Subscriber subscriber) {
                SubscriberHolder.getInstance().setOpenMiniSubscriber(subscriber);
                startMiniProgram(activity, miniProgram);
            }
        });
    }


    private static void startMiniProgram(Activity activity, MiniProgramInfo miniProgram) {
        Intent intent = new Intent();
        // The target is the host app's own wxapi.WXEntryActivity, built from its package name. For
        // example, com.example.app gives com.example.app.wxapi.WXEntryActivity, so the app must
        // declare that activity.
        intent.setComponent(new ComponentName(activity.getPackageName(),activity.getPackageName()+".wxapi.WXEntryActivity"));
        intent.putExtra("MINI_EXTRA_DATA", miniProgram);
        // Sends the TYPE_WEIXIN auth info from the registry; if none is registered, Map.get yields
        // null and the extra is null.
        intent.putExtra("auth_data", AuthInfoRegistry.getInstance().authInfos.get(ShareType.TYPE_WEIXIN));
        // The same entry activity gets operation_type 4 here and 1 from the TYPE_WEIXIN branch of
        // authorize.
        intent.putExtra("operation_type", 4);
        activity.startActivity(intent);
    }


    /**
     * 进行分享, 结果通过 shareListener 回调
     * @see ShareSdkManager#shareAsObservable(Activity, ShareContent, ArrayList)
     */
    public static void share(final Activity activity, final ShareContent shareContent, final ArrayList<IAuthInfo> authInfos, final ShareListener shareListener) {
        // Exactly one target skips the chooser and shares directly through doShare. Zero or
        // several targets, or a null list, go to the dialog overload, which fills an empty or null
        // list with every registered platform.
        if(authInfos!=null&&authInfos.size()==1){
            Observable<AuthResult> observable = shareAsObservable(activity, shareContent, authInfos.get(0));
            if(observable==null){
                return;
            }

            observable.subscribe(new ShareSubscriber(shareListener));
        }else {
            Observable<AuthResult> observable = shareAsObservable(activity, shareContent, authInfos);
            if(observable==null){
                return;
            }

            observable.subscribe(new ShareSubscriber(shareListener));
        }
    }


    /**
     * 进行分享
     * @param activity 分享弹窗所依赖的Activity
     * @param shareContent 需要分享的内容
     * @param platform 多平台分享
     * @param shareListener 分享回调
     */
    public static void shareToPlatforms(final Activity activity, final ShareContent shareContent, final ArrayList<ShareType> platform, final ShareListener shareListener) {

        // Keeps the order of platform and drops types with no registered auth info; if none match,
        // the empty list falls through to every registered platform. A null platform list throws
        // NullPointerException in the loop.
        ArrayList<IAuthInfo> authInfos1 = new ArrayList<>();

        for (ShareType type : platform) {
            if (AuthInfoRegistry.getInstance().authInfos.containsKey(type)) {
                authInfos1.add(AuthInfoRegistry.getInstance().authInfos.get(type));
            }
        }

        share(activity, shareContent, authInfos1, shareListener);
    }


    /**
     * 进行分享
     * @param activity 分享弹窗所依赖的Activity
     * @param shareContent 需要分享的内容
     * @param authInfo 需要分享的目标平台
     */
    public static Observable<AuthResult> shareAsObservable(final Activity activity, final ShareContent shareContent, final IAuthInfo authInfo) {
        // Missing input shows the parameter error toast using the SDK context, since activity may
        // be null here, and returns null.
        if (activity == null || shareContent == null || authInfo == null) {
            Toast.makeText(SdkManager.getInstance().getContext(), SdkManager.getInstance().getContext().getString(R.string.cs_error_parameter_message), Toast.LENGTH_SHORT).show();
            return null;
        }

        return Observable.create(new Observable.OnSubscribe<AuthResult>() {

            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                // The subscriber is stored before doShare opens the UI, so a result coming back
                // from that screen has a subscriber to reach.
                SubscriberHolder.getInstance().setAuthSubscriber(subscriber);
                ChooseShareActivity.doShare(activity, authInfo, shareContent);
            }
        });
    }


    /**
     * 分享至多平台
     * @param activity 分享弹窗所依赖的Activity
     * @param shareContent 需要分享的内容
     * @param authInfos 需要分享的目标平台, 为空时使用全部已注册的平台
     */
    public static Observable<AuthResult> shareAsObservable(final Activity activity, final ShareContent shareContent, final ArrayList<IAuthInfo> authInfos) {
        if (activity == null || shareContent == null) {

            Toast.makeText(SdkManager.getInstance().getContext(), SdkManager.getInstance().getContext().getString(R.string.cs_error_parameter_message), Toast.LENGTH_SHORT).show();
            return null;
        }
        // A non-null empty list is the caller's own list and gets filled in place; a null list is
        // replaced by a new one.
        final ArrayList<IAuthInfo> targets = authInfos != null ? authInfos : new ArrayList<IAuthInfo>();
        if (targets.size() <= 0) {
            // Targets follow the registry map's iteration order.
            for (Map.Entry<ShareType, IAuthInfo> entry : AuthInfoRegistry.getInstance().authInfos.entrySet()) {
                targets.add(entry.getValue());
            }
        }
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber<? super AuthResult> subscriber) {
                SubscriberHolder.getInstance().setAuthSubscriber(subscriber);
                // The same captured targets list is shown in the dialog on every subscription.
                ChooseShareActivity.openShareDialog(activity, targets, shareContent);
            }
        });
    }

    /**
     * 获取授权
     * @param activity activity
     * @param authInfo 授权渠道等参数
     */
    public static Observable<AuthResult> authAsObservable(final Activity activity, final IAuthInfo authInfo) {
        if (activity == null || authInfo == null) {
            Toast.makeText(SdkManager.getInstance().getContext(), SdkManager.getInstance().getContext().getString(R.string.cs_error_parameter_message), Toast.LENGTH_SHORT).show();
            return null;
        }

        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber <? super AuthResult> subscriber) {
                // Stored first, as in the share flows, because the TYPE_QQ branch of authorize
                // takes it back at once.
                SubscriberHolder.getInstance().setAuthSubscriber(subscriber);
                authorize(activity, authInfo);
            }
        });
    }

    private static void authorize(Activity activity, IAuthInfo authInfo) {
        if (activity == null || authInfo == null) {
            Toast.makeText(SdkManager.getInstance().getContext(), SdkManager.getInstance().getContext().getString(R.string.cs_error_parameter_message), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = null;
        // TYPE_QQ authorizes in process, while TYPE_SINA_WEIBO and TYPE_WEIXIN open activities
        // carrying the auth info. TYPE_QQ_ZONE and TYPE_WEIXIN_CIRCLE hit default and start
        // nothing, so the stored subscriber gets no result. A null type throws
        // NullPointerException at the switch.
        switch (authInfo.getType()) {
            case TYPE_QQ:
                QqShareAuth qqShareAuth = new QqShareAuth(activity, authInfo);
                // The subscriber saved by authAsObservable is taken from the holder and subscribed
                // to QqShareAuth's own Observable, so its events reach the caller directly.
                qqShareAuth.doAuth().subscribe(SubscriberHolder.getInstance().takeAuthSubscriber());
                break;
            case TYPE_SINA_WEIBO:
                intent = new Intent(activity, WBAuthActivity.class);
                // auth_data carries the IAuthInfo as a Serializable extra, which IAuthInfo
                // extends.
                intent.putExtra("auth_data", authInfo);
                activity.startActivity(intent);

                break;
            case TYPE_WEIXIN:
                intent = new Intent();
                intent.setComponent(new ComponentName(activity.getPackageName(),activity.getPackageName()+".wxapi.WXEntryActivity"));
                intent.putExtra("auth_data", authInfo);
                intent.putExtra("operation_type", 1);
                activity.startActivity(intent);

                break;
            default:
                break;

        }
    }

    public static GetMsgFromWexinListener getWeixinListener() {
        return weixinListener;
    }
}
