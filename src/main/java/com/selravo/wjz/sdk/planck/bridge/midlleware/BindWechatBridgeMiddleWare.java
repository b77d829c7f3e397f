/*
 * Serves the web page's "bindWechat" call. It checks that WeChat is installed, sends a WeChat
 * login request and waits on EventBus for the answer. The answer's code is exchanged for an access
 * token, and the token for user info. A visitor then registers with that info, while a logged-in
 * user binds the WeChat identity to the account. The page's callback waits in pendingCallback
 * between the call and the answer, and each later step ends in finish, which answers {"code":0} or
 * {"code":1}.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.content.Intent;
import android.text.TextUtils;

import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.api.model.WeixinResponseToken;
import com.selravo.wjz.api.model.WeixinUserInfoResponse;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.request.ReqReg;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * h5 绑定微信：微信授权后，游客用微信注册，已登录用户把微信绑定到账号；页面收到 {"code":0} 成功、{"code":1} 失败
 */
public class BindWechatBridgeMiddleWare extends BridgeInitMiddleWare {

    private static final BindWechatBridgeMiddleWare instance = new BindWechatBridgeMiddleWare();

    /**
     * Only the latest page call's callback is held here, and finish clears it after answering, so
     * it is answered at most once.
     */
    private JsResponseCallback pendingCallback;

    public static BindWechatBridgeMiddleWare getInstance() {
        return instance;
    }

    private final JsCallHandler jsCallHandler = (context, jsonObject, callback) -> {
        // A new API object is made for every call and is registered with the app id just before
        // the request is sent.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance().getAppContext(), "YOUR_WECHAT_APP_ID", true);
        if (!wxApi.isWXAppInstalled()) {
            ToastManager.getInstance().showCenterToast(context.getHost().getAndroidContext().getString(R.string.tips_not_install_wechat));
            // Without the WeChat app the page gets {"code":1} at once, and nothing is registered
            // to wait for an answer.
            callback.callback(result(false));
            return;
        }
        // The callback is stored and the subscriber registered before sendReq, so both are ready
        // when the answer is posted.
        pendingCallback = callback;
        // The check stops a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is the WeChat scope that permits the later user-info request.
        req.scope = "snsapi_userinfo";
        req.state = "huaerapp";
        wxApi.sendReq(req);
    };

    /** WeChat's auth answer, posted by WXEntryActivity as event 56. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPayload payload) {
        // Other events pass through untouched and leave the subscription in place.
        if (payload.getCode() != 56) {
            return;
        }
        // The subscriber unregisters on the first matching event, so one page call gets one
        // answer, and a new call registers again.
        EventBus.getDefault().unregister(this);
        Intent intent = (Intent) payload.getPayload();
        // A missing intent or a false "outhok" extra ends in failure without a toast, because
        // finish gets a null message.
        if (intent == null || !intent.getBooleanExtra("outhok", false)) {
            finish(false, null);
            return;
        }
        ApiInterfaceMethods.requestWeixinToken(intent.getStringExtra("code"), new ApiCallback<WeixinResponseToken>() {
            @Override
            public void finish(WeixinResponseToken token) {
                // A null token or a non-zero errcode fails with a toast; otherwise the access
                // token goes on to the user-info step.
                if (token == null || token.getErrcode() != 0) {
                    BindWechatBridgeMiddleWare.this.finish(false, "授权失败");
                    return;
                }
                requestUserInfo(token);
            }
        }, hashCode());
    }

    private void requestUserInfo(final WeixinResponseToken token) {
        ApiInterfaceMethods.requestWeixinUserInfo(token.getAccess_token(), new ApiCallback<WeixinUserInfoResponse>() {
            @Override
            public void finish(WeixinUserInfoResponse info) {
                // Both the openid from the token and the unionid from the user info must be
                // present; if either is empty, the whole flow fails.
                if (info == null || info.getErrcode() != 0
                        || TextUtils.isEmpty(token.getOpenid()) || TextUtils.isEmpty(info.getUnionid())) {
                    BindWechatBridgeMiddleWare.this.finish(false, "授权失败");
                } else if (AppUtil.isVisitor()) {
                    register(token.getOpenid(), info);
                } else {
                    bind(token.getOpenid(), info.getUnionid(), info.getNickname());
                }
            }
        }, hashCode());
    }

    private void register(final String openId, final WeixinUserInfoResponse info) {
        // The register request starts from the app's base request and adds the WeChat identity and
        // profile fields, with oauth set to "weixin".
        ReqReg req = AppUtil.buildRegRequest();
        req.setUnionid(info.getUnionid());
        req.setOpenid(openId);
        req.setNick(info.getNickname());
        req.setHeadfile(info.getHeadimgurl());
        req.setSex(info.getSex());
        req.setOauth("weixin");
        ApiInterfaceMethods.register(req, new ApiCallback<RespTBase<HpUser>>() {
            @Override
            public void finish(RespTBase<HpUser> resp) {
                // Only the status "0000", compared ignoring case, counts as success.
                if (resp != null && "0000".equalsIgnoreCase(resp.getStatus())) {
                    // On success the returned user is stored, last login type 2 is saved, the
                    // WeChat identity is saved and a manual login is flagged, all before the page
                    // is told of success.
                    UserInfoUtil.getInstance().setUserData(resp.getData(), false);
                    UserInfoUtil.getInstance().saveLastLoginType(2);
                    UserInfoUtil.getInstance().saveWeixinOauth(openId, info.getUnionid(), info.getNickname());
                    PresenterController.getInstance().setHandWorkLogin(true);
                    BindWechatBridgeMiddleWare.this.finish(true, null);
                } else {
                    // On failure the server's message is shown as a toast when there is one; a
                    // null response fails without a toast.
                    BindWechatBridgeMiddleWare.this.finish(false, resp == null ? null : resp.getMessage());
                }
            }
        }, hashCode());
    }

    private void bind(final String openId, final String unionId, final String name) {
        // Binding sends only the openid, unionid and nickname, with no profile picture or sex.
        ApiInterfaceMethods.bindOauth("weixin", openId, unionId, name, new ApiCallback<RespBase>() {
            @Override
            public void finish(RespBase resp) {
                if (resp != null && "0000".equalsIgnoreCase(resp.getStatus())) {
                    // The WeChat identity is stored locally only on success, so a failed bind
                    // leaves the saved identity as it was.
                    UserInfoUtil.getInstance().saveWeixinOauth(openId, unionId, name);
                    BindWechatBridgeMiddleWare.this.finish(true, null);
                } else {
                    BindWechatBridgeMiddleWare.this.finish(false, resp == null ? null : resp.getMessage());
                }
            }
        }, hashCode());
    }

    private void finish(boolean success, String message) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showCenterToast(message);
        }
        // The null check makes any finish after the page has been answered do nothing beyond the
        // toast.
        if (pendingCallback != null) {
            pendingCallback.callback(result(success));
            pendingCallback = null;
        }
    }

    private static String result(boolean success) {
        // Builds the JSON by joining strings; for example, true gives {"code":0} and false gives
        // {"code":1}.
        return "{\"code\":" + (success ? 0 : 1) + "}";
    }

    @Override
    public boolean allowDestroyCallback() {
        return false;
    }

    @Override
    public String getBridgeName() {
        return "bindWechat";
    }

    @Override
    public JsCallHandler getJsCallHandler() {
        return jsCallHandler;
    }
}
