/*
 * Builds WeChat messages for mini-program cards and launches mini programs. fillMessage prefers a
 * mini-program object when the share info carries MiniProgramInfo, falling back to a webpage link
 * when a URL is set and to a plain image otherwise. shareMiniProgram does not use the share info:
 * it checks the given MiniProgramInfo and the configured app key, sends a WXLaunchMiniProgram
 * request through a newly created and registered IWXAPI, and reports either one success result or
 * an error.
 */
package com.soltabex.share.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.MiniProgramInfo;
import com.soltabex.share.R;
import com.soltabex.share.model.ShareAuthInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class WeChatMiniProgramShareAuth extends WeChatAuth {
    public WeChatMiniProgramShareAuth(Activity activity, IAuthInfo authInfo) {
        super(activity, authInfo);
    }

    @Override
    protected void fillMessage(WXMediaMessage message, List<String> imageList) {
        String url = getShareInfo().getUrl();   // 分享网页富媒体跳转链接
        MiniProgramInfo miniProgramInfo = getShareInfo().getMiniProgram();
        if (miniProgramInfo != null) {
            // 设置微信小程序类型的消息体
            WXMiniProgramObject mini = new WXMiniProgramObject();
            // The card's webpageUrl is set from the share URL even when that URL is empty or null.
            mini.webpageUrl = url;
            mini.miniprogramType = MiniProgramInfo.parseType(miniProgramInfo.miniProgramType);
            mini.userName = miniProgramInfo.userName;
            mini.path = miniProgramInfo.path;
            message.mediaObject = mini;
            // The thumbnail comes from the second image when there is more than one, otherwise
            // from the first: [a, b] gives b, [a] gives a.
            String path = imageList.size() > 1 ? imageList.get(1) : imageList.get(0);
            message.thumbData = loadThumbnail(path, true);
        } else {
            // 图片路径
            String path = imageList.get(0);
            if (!TextUtils.isEmpty(url)) {
                WXWebpageObject webPageObject = new WXWebpageObject();
                webPageObject.webpageUrl = url;
                message.mediaObject = webPageObject;
                message.thumbData = loadThumbnail(path, false);
            } else {
                WXImageObject imageObject = new WXImageObject();
                imageObject.imagePath = path;
                message.mediaObject = imageObject;
            }
        }
    }

    @Override
    public int getScene() {
        return 0;
    }

    public Observable<AuthResult> shareMiniProgram(final Activity activity, final MiniProgramInfo miniProgramInfo) {
        return Observable.create(new Observable.OnSubscribe<AuthResult>() {
            @Override
            public void call(Subscriber subscriber) {
                if (!MiniProgramInfo.hasUserName(miniProgramInfo)) {
                    subscriber.onError(new Throwable("参数不合法"));
                    // An invalid MiniProgramInfo both fails the subscriber and finishes the
                    // activity.
                    getActivity().finish();
                    return;
                }
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniProgramInfo.userName; // 填小程序原始id
                req.path = miniProgramInfo.path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = MiniProgramInfo.parseType(miniProgramInfo.miniProgramType);// 可选打开 开发版，体验版和正式版
                IAuthInfo authInfo = getAuthInfo();
                // A missing app key fails without finishing the activity, unlike the invalid-info
                // and not-installed error paths.
                if (authInfo == null || TextUtils.isEmpty(authInfo.getAppKey())){
                    subscriber.onError(new Throwable("app key未注册"));
                    return;
                }

                IWXAPI api = WXAPIFactory.createWXAPI(activity, authInfo.getAppKey(), true);
                api.registerApp(authInfo.getAppKey());
                boolean success = api.sendReq(req);
                // success only means sendReq returned true; the subscriber then gets one
                // ShareAuthInfo with status success and completes.
                if (success) {
                    ShareAuthInfo info = new ShareAuthInfo(new AuthResult());
                    info.setStatus("success");
                    subscriber.onNext(info);
                    subscriber.onCompleted();
                } else{
                    // When the request is not sent, an installed WeChat app yields the
                    // open-failure message, while a missing app yields the not-installed message
                    // and also finishes the activity.
                    if (api.isWXAppInstalled()){
                        subscriber.onError(new Throwable(getActivity().getResources().getString(R.string.cs_open_mini_fail)));
                    }else{
                        subscriber.onError(new Throwable(getActivity().getResources().getString(R.string.cs_weixinNotInstalledError)));
                        getActivity().finish();
                    }
                }
            }
        });
    }
}
