/*
 * JavaScript bridge block that binds a WeChat account. A call from the page goes through a
 * handler, which either reports that WeChat is missing or sends an OAuth request through the
 * WeChat SDK. The result arrives later as an EventPayload with code 56. Its code is exchanged for
 * a token and then for the user's profile, and the account is then registered for visitors or
 * bound for users who are logged in. Each result handled here ends with a call to the page's
 * onGetBindWechatInfo function, with 0 for success and 1 for any failure.
 */
package com.selravo.wjz.mvp.presenter.webview.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selravo.wjz.R;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.util.ComponentManager;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.AuthModel;
import com.selravo.wjz.api.model.WeixinResponseToken;
import com.selravo.wjz.api.model.WeixinUserInfoResponse;
import com.selravo.wjz.model.api.request.ReqReg;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.webview.base.IBaseEvent;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: <微信绑定相关Js中间件>
 */

public class BindWechatBridgeBundle extends SecurityJsBridgeBundle {
    public static final String BLOCK_BIND_WECHAT = "bindWechat";
    /**
     * These codes stay inside this class; notifyBindWeChatResult collapses them so the page sees 0
     * for CODE_SUCCESS and 1 for the other three.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_WECHAT_NOT_INSTALLED = 1;
    public static final int CODE_WECHAT_AUTH_FAILURE = 2;
    public static final int CODE_BIND_WECHAT_FAILURE = 3;

    private static final String JS_CALLBACK_FUNCTION = "onGetBindWechatInfo";
    private static final String JS_LOAD = "javascript:";


    /**
     * These hold the same web view and context that the base class stores, and the methods here
     * read these copies.
     */
    private X5WebView mWebView;
    private Context mContext;
    /**
     * The handler is built with the no-argument constructor, so it runs on the looper of the
     * thread that constructs this bundle. onCallMethod routes through it, so the WeChat check and
     * request run on that thread and not on the caller's.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no web view, wxApi was never created either, so nothing happens.
            if(mWebView == null) {
                return;
            }
            if (!wxApi.isWXAppInstalled()) {
                if(mContext != null) {
                    showToast(mContext.getResources().getString(R.string.tips_not_install_wechat));
                }
                notifyBindWeChatResult(CODE_WECHAT_NOT_INSTALLED);
            } else {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";//snsapi_userinfo(获取用户资料)
                // WeChat returns state unchanged with its authorization response.
                req.state = "huaerapp";
                wxApi.sendReq(req);
            }
        }
    };
    private IWXAPI wxApi;

    public BindWechatBridgeBundle(String blockName, X5WebView webView) {
        super(blockName, webView);
        if(webView != null) {
            mWebView = webView;
            mContext = webView.getContext();

            // The SDK gets the application context from ComponentManager rather than the web
            // view's context, and the true flag turns on its signature check.
            wxApi = WXAPIFactory.createWXAPI(ComponentManager.getInstance().getContext(), "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    private void notifyBindWeChatResult(int code) {
        // For example, CODE_BIND_WECHAT_FAILURE (3) loads
        // javascript:onGetBindWechatInfo({"code":1}).
        mWebView.loadUrl(createJsCallback(code == CODE_SUCCESS ? 0 : 1));
    }

    //获取微信授权信息
    private void notifyWehchatCodeGet(String code) {
        // Two chained requests: the authorization code is exchanged for a token, and that token's
        // access token then fetches the profile. Both are tagged with mContext.hashCode(), while
        // the later register and bind calls pass this bundle's hashCode().
        ApiInterfaceMethods.requestWeixinToken(code, new ApiCallback<WeixinResponseToken>() {
            @Override
            public void finish(final WeixinResponseToken weixinResponseToken) {
                // A nonzero errcode at either step ends the flow as an authorization failure, with
                // a toast and the loading view hidden.
                if (weixinResponseToken.getErrcode() == 0) {
                    //继续获取暱称等信息
                    ApiInterfaceMethods.requestWeixinUserInfo(weixinResponseToken.getAccess_token(),
                            new ApiCallback<WeixinUserInfoResponse>() {
                                @Override
                                public void finish(WeixinUserInfoResponse weixinUserInfoResponse) {
                                    if (weixinUserInfoResponse.getErrcode() == 0) {
                                        // The openid comes from the token response and the unionid
                                        // from the profile, and both must be present before
                                        // registering or binding.
                                        if(TextUtils.isEmpty(weixinResponseToken.getOpenid())
                                                || TextUtils.isEmpty(weixinUserInfoResponse.getUnionid())) {
                                            hideLoadingView(true);
                                            showToast("授权失败");
                                            notifyBindWeChatResult(CODE_WECHAT_AUTH_FAILURE);
                                            return;
                                        }

                                        // Visitors get a new account built from the WeChat
                                        // profile; logged-in users have WeChat attached to their
                                        // existing account.
                                        if(AppUtil.isVisitor()) {
                                            AuthModel authModel = new AuthModel();
                                            authModel.setOpenId(weixinResponseToken.getOpenid());
                                            authModel.setUnionId(weixinUserInfoResponse.getUnionid());
                                            authModel.setName(weixinUserInfoResponse.getNickname());
                                            authModel.setAvator(weixinUserInfoResponse.getHeadimgurl());
                                            authModel.setSex(weixinUserInfoResponse.getSex());
                                            registerWechatImpl(authModel);
                                        } else {
                                            bindWechatImpl(weixinResponseToken.getOpenid(), weixinUserInfoResponse.getUnionid(), weixinUserInfoResponse.getNickname());
                                        }
                                    } else {
                                        hideLoadingView(true);
                                        showToast("授权失败");
                                        notifyBindWeChatResult(CODE_WECHAT_AUTH_FAILURE);
                                    }
                                }
                            }, mContext.hashCode());
                } else {
                    hideLoadingView(true);
                    showToast("授权失败");
                    notifyBindWeChatResult(CODE_WECHAT_AUTH_FAILURE);
                }
            }
        }, mContext.hashCode());
    }

    private void registerWechatImpl(final AuthModel authModel) {
        //注册
        ReqReg req = AppUtil.buildRegRequest();
        req.setUnionid(authModel.getUnionId());
        req.setOpenid(authModel.getOpenId());
        req.setNick(authModel.getName());
        req.setHeadfile(authModel.getAvator());
        req.setSex(authModel.getSex());
        req.setOauth("weixin");
        ApiInterfaceMethods.register(req, new ApiCallback<RespTBase<HpUser>>() {
            @Override
            public void finish(RespTBase<HpUser> respTBase) {
                // The status string "0000" means success, compared without regard to case.
                if ("0000".equalsIgnoreCase(respTBase.getStatus())) {
                    SkyLineManager.getInstance().sendEvent("wjz_reg_success");

                    // On success the returned user becomes the current user, the last login type
                    // is stored as 2, the WeChat identity is saved, and the login is marked as
                    // manual, all before the page is told.
                    UserInfoUtil.getInstance().setUserData(respTBase.getData(), false);
                    UserInfoUtil.getInstance().saveLastLoginType(2);
                    UserInfoUtil.getInstance().saveWeixinOauth(authModel.getOpenId(),
                            authModel.getUnionId(),
                            authModel.getName());
                    PresenterController.getInstance().setHandWorkLogin(true);
                    notifyBindWeChatResult(CODE_SUCCESS);
                } else {
                    showToast(respTBase.getMessage());
                    SkyLineManager.getInstance().sendEvent("wjz_weixin_reg_fail");
                    notifyBindWeChatResult(CODE_BIND_WECHAT_FAILURE);

                }
                // This runs after both branches, so the loading view closes whatever the status.
                hideLoadingView(true);
            }
        }, hashCode());
    }

    private void showToast(String msg) {
        // An empty or null message, such as a missing server message, shows no toast.
        if(!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void bindWechatImpl(final String openId, final String unionId, final String name) {
        ApiCallback<RespBase> callback = new ApiCallback<RespBase>() {
            @Override
            public void finish(RespBase respBase) {
                if ("0000".equalsIgnoreCase(respBase.getStatus())) {
                    UserInfoUtil.getInstance().saveWeixinOauth(openId, unionId, name);
                    notifyBindWeChatResult(CODE_SUCCESS);
                } else {
                    showToast(respBase.getMessage());
                    notifyBindWeChatResult(CODE_BIND_WECHAT_FAILURE);
                }
                hideLoadingView(true);
            }
        };
        callback.setCount(1);

        ApiInterfaceMethods.bindOauth("weixin", openId, unionId, name, callback,
                hashCode());
    }

    /**
     * For example, code 0 gives javascript:onGetBindWechatInfo({"code":0}); null is returned only
     * if building the JSON throws.
     */
    private String createJsCallback(int code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            return JS_LOAD + JS_CALLBACK_FUNCTION + "(" + jsonObject.toString() + ")";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public void onCallMethod(String msg) {
        // The page's msg and the message contents are both unused; the empty message only triggers
        // the handler.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Registration is delegated to the base class, which puts this bundle on the default EventBus
     * so it can receive the EventPayload.
     */
    @Override
    public void onRegister() {
        super.onRegister();
    }

    @Override
    public void onUnRegister() {
        super.onUnRegister();
    }

    /**
     * The body is empty, so this bundle ignores IBaseEvent events.
     */
    @Override
    public <T extends IBaseEvent> void onEventSubscribe(T t) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPayload payload ){
        // A code 56 payload holds an Intent. When its outhok extra is true, its code extra starts
        // the token exchange; when it is false or the Intent is null, the page gets an
        // authorization failure.
        if(payload.getCode() == 56){
            Intent intent = (Intent) payload.getPayload();
            if(intent != null && intent.getBooleanExtra("outhok",false)){
                String res = intent.getStringExtra("code");
                // The loading view shown here is hidden on each exit of the token flow.
                showLoadingView(true);
                notifyWehchatCodeGet(res);
            } else {
                notifyBindWeChatResult(CODE_WECHAT_AUTH_FAILURE);
            }
        }
    }
}
