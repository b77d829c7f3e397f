/*
 * Runs third-party sign-in through the WeChat and QQ SDKs and collects the user's openId, unionId,
 * nickname, sex and avatar into shared fields. For WeChat, loginWithWeixin sends an auth request,
 * and the result comes back as event 56 carrying an Intent with the code. loginWithWeixinCode then
 * exchanges that code for a token and fetches the profile. For QQ, loginWithQq starts the SDK
 * login, and the host must pass its activity result to handleActivityResult. The token then
 * triggers a profile fetch through qqUserInfoListener. Both paths end in buildAuthModel and the
 * onAccountLogin hook. onLoginSuccess then sets the agreement and tourist flags and runs app
 * initialisation.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.InitDelegate;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.agreement.AgreementHelper.AgreementManager;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.fragment.BaseFragment;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.model.api.AuthModel;
import com.selravo.wjz.api.model.WeixinResponseToken;
import com.selravo.wjz.api.model.WeixinUserInfoResponse;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.view.AccountSettingView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.AppBootstrap.AppInitializer;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.lanrovan.wjz.event.event.CodedEvent;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第3方登入
 */
public class ThirdPartyLoginPresenter<T extends IView, U extends ViewModel> extends BasePresenter<T, U> {
    /**
     * Created and registered in the constructor, and unregistered in onDestory.
     */
    private IWXAPI wxApi;
    /**
     * Created lazily by loginWithQq; handleQqLoginSuccess reads it, so it must run after a QQ
     * login has started.
     */
    private Tencent tencent;
    /**
     * Starts at 1. The QQ profile sets 2 when the gender text contains 女 and 1 otherwise; WeChat
     * copies the response's value as it is.
     */
    private int sex = 1;

    /**
     * Set in onDestory. The WeChat failure branches return early or skip their UI calls when it is
     * true.
     */
    protected boolean destroyed = false;
    /**
     * The profile fields below are overwritten by whichever platform finishes last and are read
     * together by buildAuthModel.
     */
    private String openId;
    private String unionId;
    private String nickname;
    private String avatar;
    /**
     * Set by both login methods and cleared by handleActivityResult. Only "qq" is routed there,
     * because the WeChat result arrives as event 56.
     */
    private String pendingPlatform;

    public ThirdPartyLoginPresenter(T t){
        super(t);
        // Registers WeChat at construction so isWeixinInstalled and loginWithWeixin can use wxApi
        // straight away.
        initWeixinApi();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public void onDestory() {
        destroyed = true;
        super.onDestory();
        wxApi.unregisterApp();
    }

    @Override
    public void onEventMainThread(EventPayload p) {
        if (p.getCode() == 56) {
            Intent intent = (Intent) p.getPayload();
            // The Intent extra "outhok" decides the branch: success keeps the loading view up
            // while the code is exchanged, and failure hides it.
            if (intent!=null && intent.getBooleanExtra("outhok", false)) {//判断授权是否成功
                getContext().showLoadingView(true);
                SkyLineManager.getInstance().sendEvent("wjz_weixin_auth_success");
                loginWithWeixinCode(intent.getStringExtra("code"));
            } else {//处理用户取消或其他错误
                SkyLineManager.getInstance().sendEvent("wjz_weixin_auth_fail");
                getContext().hideLoadingView(true);
            }
        } else if (p.getCode() == 25) {
            // Result 2 and result 3 each show their own error dialog; 1 and any other value show
            // nothing.
            int deviceCheckResult = (int) p.getPayload();
            if(deviceCheckResult == 2){
                showErrorDialog(R.string.account_info_check_error);
            }else if(deviceCheckResult==1){
                // 结果为 1 时不提示
            }else if(deviceCheckResult==3){
                showErrorDialog(R.string.account_info_time_out);
            }

        }
    }

    @Override
    public void onComponentEventMainThread(CodedEvent event) {
        // Same mapping as event 25 above, but for component events keyed 25L.
        if(event.getKey() == 25L){
            int deviceCheckResult = (int) event.getPayload();

            if(deviceCheckResult == 2){
                showErrorDialog(R.string.account_info_check_error);
            }else if(deviceCheckResult==1){
                // 结果为 1 时不提示
            }else if(deviceCheckResult==3){
                showErrorDialog(R.string.account_info_time_out);
            }

        }
    }

    private void showErrorDialog(int alertId) {
        // Clears any stored user data first. The dialog appears only when the view is an
        // AccountSettingView; for any other view the data is cleared without a dialog.
        if(UserInfoUtil.getInstance().getUserData()!=null) {
            UserInfoUtil.getInstance().setUserData(null,false);
        }

       if (getView() instanceof AccountSettingView){
           ((AccountSettingView) getView()).showDialog(R.string.exit_prompt, alertId, 0, R.string.sure, 4);
       }
    }

    protected boolean isWeixinInstalled() {
        return wxApi.isWXAppInstalled();
    }

    @Override
    protected IBase getContext() {
        // Fragments supply their host context; any other view must itself implement IBase, or the
        // cast throws ClassCastException.
        if (getView() instanceof BaseFragment) {
            return (IBase) ((BaseFragment) getView()).getContext();
        } else if(getView() instanceof com.selravo.wjz.basicres.base.BaseFragment) {
            return (IBase) ((com.selravo.wjz.basicres.base.BaseFragment) getView()).getContext();
        } else {
            return (IBase) getView();
        }
    }

    protected Bundle getLaunchExtras() {
        // Casts the context to Activity, so this only works when getContext resolves to an
        // Activity.
        return ((Activity) getContext()).getIntent().getExtras();
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LiveLog.logWithTag(presenterName, "onActivityResult resultCode " + resultCode + " resultCode " + resultCode);
        // An empty or null pendingPlatform skips forwarding. Any non-empty value is cleared
        // afterwards, so a later unrelated activity result is not passed to the QQ SDK.
        if(StringUtil.isNotEmpty(pendingPlatform)) {
            switch (pendingPlatform) {
                case "qq":
                    Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
                    break;
            }
            pendingPlatform = null;
        }
    }

    public void loginWithWeixin() {
        pendingPlatform = "weixin";
        SkyLineManager.getInstance().sendEvent("wjz_weixin_click");

        // Without WeChat installed, the user gets a centred toast and no auth request is sent.
        if (!wxApi.isWXAppInstalled()) {
            SkyLineManager.getInstance().sendEvent("wjz_weixin_not_install");
            ToastManager.getInstance().showCenterToast(getContext().getContext().getResources().getString(R.string.tips_not_install_wechat));
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info scope, which the later profile request needs. The state string is
        // sent with the request.
        req.scope = "snsapi_userinfo";
        req.state = "huaerapp";
        wxApi.sendReq(req);
    }

    /**
     * QQ 登录
     */
    public void loginWithQq() {
        try {
            pendingPlatform = "qq";
            if (tencent == null) {
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext().getContext());
            }
            // Logs out a still-valid session so each call starts a new authorization instead of
            // reusing the stored one.
            if (tencent.isSessionValid()) {
                tencent.logout(getContext().getContext());
            }
            // Requests "all" scope; the result reaches qqListener only after handleActivityResult
            // forwards it.
            tencent.login((Activity) getContext(), "all", qqListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当qq 三方调用 登录时 返回token 的回调
     */
    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A null or empty JSON response ends the flow silently, with no profile fetch.
            if (null == response) {
                return;
            }

            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            LiveLog.logWithTag("evenlog", "登录成功");
            handleQqLoginSuccess((JSONObject) response);
        }

        @Override
        public void onError(UiError error) {
            LiveLog.logWithTag("evenlog", "onError" + error);
        }

        @Override
        public void onCancel() {
            LiveLog.logWithTag("evenlog", "onCancel");
        }

        @Override
        public void onWarning(int i) {

        }
    };

    public void handleQqLoginSuccess(JSONObject response) {
        try {
            // getString throws JSONException when a key is missing; the catch below then only
            // prints it and ends the login.
            String token = response.getString("access_token");
            String expires =response.getString("expires_in");
            openId = response.getString("openid");
            // The QQ path has no separate union id here, so openId fills both fields.
            unionId = openId;
            // The token and openid are applied only when all three values are non-empty, but the
            // profile request below is made either way.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
            QQToken qqToken = tencent.getQQToken();

            UserInfo userInfo = new UserInfo(getContext().getContext(), qqToken);
            userInfo.getUserInfo(qqUserInfoListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取该qq的 基本信息
     */
    private final IUiListener qqUserInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {

            JSONObject jsonObject = (JSONObject) response;
            try {
                if (StringUtil.isNotEmpty(jsonObject.toString())) {
                    // A missing figureurl_qq_2, gender or nickname key throws JSONException, so
                    // onAccountLogin is not called.
                    avatar = jsonObject.getString("figureurl_qq_2");

                    String sex = jsonObject.getString("gender");
                    if (sex.contains("女"))
                        ThirdPartyLoginPresenter.this.sex = 2;
                    else
                        ThirdPartyLoginPresenter.this.sex = 1;
                    nickname = jsonObject.getString("nickname");

                    onAccountLogin(buildAuthModel(), "qq");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Profile errors and cancels do nothing, so the login stops without reaching
        // onAccountLogin.
        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWarning(int i) {

        }
    };


    /**
     * 用微信授权 code 换取 token 并获取用户信息
     *
     * @param code
     */
    private void loginWithWeixinCode(String code) {
        // Two chained requests, token first and then profile. Both pass the context's hashCode as
        // their last argument.
        ApiInterfaceMethods.requestWeixinToken(code, new ApiCallback<WeixinResponseToken>() {
            @Override
            public void finish(WeixinResponseToken token) {
                // errcode 0 means success; any other value takes the failure branch.
                if (token.getErrcode() == 0) { //ok
                    SkyLineManager.getInstance().sendEvent("wjz_reg_success");

                    ApiInterfaceMethods.requestWeixinUserInfo(token.getAccess_token(), new ApiCallback<WeixinUserInfoResponse>() {
                        @Override
                        public void finish(WeixinUserInfoResponse response) {
                            if (response.getErrcode() == 0) { //ok
                                // openId comes from the token response, while unionId and the rest
                                // of the profile come from the user-info response.
                                openId = token.getOpenid();
                                nickname = response.getNickname();
                                LiveLog.logWithTag("unionid:",""+response.getUnionid());
                                unionId = response.getUnionid();
                                sex = response.getSex();
                                avatar = response.getHeadimgurl();

                                onAccountLogin(buildAuthModel(), "weixin");

                            } else {//fail
                                if(destroyed){
                                    return;
                                }
                                SkyLineManager.getInstance().sendEvent("wjz_weixin_get_user_info_fail");
                                getContext().hideLoadingView(false);
                                getContext().showToast("登录失败");
                            }
                        }
                    }, getContext().hashCode());
                } else if(!destroyed) {
                    getContext().hideLoadingView(true);
                    SkyLineManager.getInstance().sendEvent("wjz_weixin_auth_fail");
                }
            }
        }, getContext().hashCode());
    }

    private void initWeixinApi() {
        // The third argument true enables signature checking in the WeChat SDK.
        wxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance().getAppContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Empty hook; subclasses must override it to use the built AuthModel, otherwise the login
     * result goes unused.
     */
    protected void onAccountLogin(AuthModel authModel, String platform) {

    }

    private AuthModel buildAuthModel() {
        // Takes a snapshot of the shared fields at call time, so it must run after the platform
        // callback has filled them.
        AuthModel authModel = new AuthModel();
        authModel.setOpenId(openId);
        authModel.setUnionId(unionId);

        authModel.setName(nickname);

        authModel.setAvator(avatar);
        authModel.setSex(sex);
        return authModel;
    }

    public void onLoginSuccess() {

        // The agreement-accepted and non-tourist flags are written to preferences and also to
        // AgreementManager.
        new SharedPrefsHelper(getContext().getContext()).put("ACCEPT_PRIVACY_AGREEMENT", true);
        new SharedPrefsHelper(getContext().getContext()).put("IS_TOURIST_MODE", false);
        AgreementManager.setAgreementAccepted(true);

        AgreementManager.setTouristMode(false);

        AgreementManager.tryChooseHost();

        SdkManager.getInstance().setAuthorize(true);


        // Runs after agreement acceptance and SDK authorization are set, so initialisation sees
        // the accepted state.
        initAppIfNeeded();

        // Unlike the guarded block above, AppInitializer.initialize runs on every call.
        AppInitializer.initialize();

    }

    private void initAppIfNeeded() {
        // Returns early when InitDelegate.initialized is already true, skipping the main-process
        // setup and InitDelegate.init.
        if (InitDelegate.initialized) {
            return;
        }
        MyApplication.getInstance().initOnMainProcess();
        InitDelegate.init(MyApplication.getInstance());
    }
}
