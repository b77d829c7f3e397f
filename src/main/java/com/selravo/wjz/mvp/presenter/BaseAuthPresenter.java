/*
 * Drives third-party sign-in through the WeChat OpenSDK and the Tencent QQ SDK. It collects open
 * id, union id, nickname, avatar and sex into shared fields, then passes them as an AuthModel to
 * onLoginModelReady, which subclasses override. WeChat sign-in starts in startWeixinLogin and
 * comes back as an event with code 56. requestWeixinToken then trades the returned code for a
 * token and user info in two chained HTTP calls. QQ sign-in starts in startQqLogin, and the host
 * must forward its activity result to dispatchActivityResult so the SDK reaches qqLoginListener,
 * then handleQqToken, then qqUserInfoListener.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.HttpListener;
import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.common.Log;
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
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 三方登录presenter
 */
public class BaseAuthPresenter<T extends IView, U extends ViewModel> extends BasePresenter<T, U> {


    /**
     * Starts at 1; the QQ flow maps gender to 1 or 2, while the WeChat flow copies whatever number
     * the user-info response holds.
     */
    private int sex = 1;

    /**
     * The WeChat API is created and registered here, so wxApi is ready before any login or install
     * check; onDestory unregisters it.
     */
    public BaseAuthPresenter(T view) {
        super(view);
        initWxApi();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        this.wxApi.unregisterApp();
    }

    @Override
    public void onEventMainThread(com.selravo.wjz.other.EventPayload event) {


        // The payload is cast to an Intent; a null Intent or an absent or false "outhok" extra
        // takes the failure branch, which hides the loading view.
        if (event.getCode() == 56) {
            Intent intent = (Intent) event.getPayload();
            if (intent != null && intent.getBooleanExtra("outhok", false)) {
                // On this path the loading view is hidden only by the failure branches of
                // requestWeixinToken; the success path leaves it showing for onLoginModelReady.
                getBaseHost().showLoadingView(true);
                SkyLineManager.getInstance().sendEvent("wjz_weixin_auth_success");
                String code = intent.getStringExtra("code");
                requestWeixinToken(code);
            } else {
                SkyLineManager.getInstance().sendEvent("wjz_weixin_auth_fail");
                getBaseHost().hideLoadingView(true);
            }

        } else if (event.getCode() == 25) {
            // The payload is unboxed to int, so a null or non-Integer payload throws; value 1
            // takes no action, while 2 and 3 choose the dialog message.
            int errorType = (Integer) event.getPayload();
            switch (errorType) {
                case 1:

                    break;
                case 2:
                    showErrorDialog(R.string.account_info_check_error);
                    break;
                case 3:
                    showErrorDialog(R.string.account_info_time_out);
                    break;
            }
        }
    }

    @Override
    public void onComponentEventMainThread(com.lanrovan.wjz.event.event.CodedEvent componentEventCenter) {

        // Same handling as key 25 in onEventMainThread, but the key is compared as a long.
        if (componentEventCenter.getKey() == 25L) {
            int errorType = (Integer) componentEventCenter.getPayload();
            switch (errorType) {
                case 1:

                    break;
                case 2:
                    showErrorDialog(R.string.account_info_check_error);
                    break;
                case 3:
                    showErrorDialog(R.string.account_info_time_out);
                    break;
            }
        }

    }

    /**
     * The parameter is a string resource id used as the dialog message. The current user is
     * cleared for every view, but the dialog appears only when the view is an AccountSettingView.
     */
    private void showErrorDialog(int errorType) {

        if (UserInfoUtil.getInstance().getCurrentUser() != null) {
            UserInfoUtil.getInstance().setCurrentUser(null, false);
        }
        if (getView() instanceof AccountSettingView) {
            ((AccountSettingView) getView()).showDialog(R.string.exit_prompt, errorType, 0, R.string.sure, 4);
        }
    }


    /*微信*/
    private IWXAPI wxApi;
    /*腾讯*/
    private Tencent mTencent;

    /**
     * Both login flows write these fields, and each successful flow overwrites all five that
     * buildAuthModel reads before building the model.
     */
    private String openId;
    private String nickname;
    private String unionId;
    private String avatarUrl;
    /**
     * Set by the start methods and read by dispatchActivityResult, which clears it after
     * dispatching.
     */
    private String loginType;
    /**
     * When true, the WeChat failure branches skip hiding the loading view, logging the event and
     * toasting.
     */
    protected boolean stopped = false;

    /**
     * Reads access_token, expires_in and openid. A missing key throws JSONException, which is
     * caught and ends the flow silently. The union id is set to the open id, and the token is
     * applied only when all three are non-empty, though the user-info request is sent either way.
     * mTencent must already exist from startQqLogin.
     */
    public void handleQqToken(JSONObject jo) {

        try {
            String token = jo.getString("access_token");
            String expires = jo.getString("expires_in");
            openId = jo.getString("openid");
            unionId=openId;
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
            UserInfo info = new UserInfo(getBaseHost().getContext(), mTencent.getQQToken());
            info.getUserInfo(qqUserInfoListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a "qq" login forwards the result to the SDK; a "weixin" value is simply cleared, since
     * WeChat answers through the code 56 event.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        Log.debug(TAG, "onActivityResult resultCode " + resultCode + " resultCode " + resultCode);
        if (StringUtil.isNotEmpty(loginType)) {
            switch (loginType) {
                case "qq":
                    mTencent.onActivityResult(requestCode, resultCode, data);
                    break;
            }
            // Clearing keeps a later, unrelated activity result from being forwarded to the QQ
            // SDK.
            loginType = null;
        }

    }

    protected boolean isWxAppInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * Empty hook; receives the built model and "weixin" or "qq".
     */
    protected void onLoginModelReady(AuthModel authModel, String thirparty){

    }

    @Override
    protected boolean shouldRegisterEvents() {
        return true;
    }

    /**
     * For either BaseFragment type, the fragment's context is cast to IBase; otherwise the view
     * itself must implement IBase, or the cast throws.
     */
    @Override
    protected IBase getBaseHost() {

        if (getView() instanceof BaseFragment) {
            return (IBase) ((BaseFragment) getView()).getContext();
        } else if (getView() instanceof com.selravo.wjz.basicres.base.BaseFragment) {
            return (IBase) ((com.selravo.wjz.basicres.base.BaseFragment) getView()).getContext();
        } else {
            return (IBase) getView();
        }
    }

    /**
     * Works only when the resolved host is an Activity.
     */
    protected Bundle getActivityExtras() {
        return ((Activity) getBaseHost()).getIntent().getExtras();
    }

    public void startWeixinLogin(){
        loginType = "weixin";
        SkyLineManager.getInstance().sendEvent("wjz_weixin_click");
        // If WeChat is missing, the flow only logs the event and shows a toast; no request is
        // sent.
        if (!wxApi.isWXAppInstalled()) {
            SkyLineManager.getInstance().sendEvent("wjz_weixin_not_install");
            ToastManager.getInstance().showCenterToast(getBaseHost().getContext().getResources().getString(R.string.tips_not_install_wechat));
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // The scope asks for profile access, which the user-info call in requestWeixinToken
            // relies on.
            req.scope = "snsapi_userinfo";
            req.state = "huaerapp";
            wxApi.sendReq(req);
        }
    }

    public void startQqLogin(){
        try {
            loginType = "qq";
            // Created lazily on the first QQ login and reused afterwards.
            if (mTencent == null) {
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getBaseHost().getContext());
            }

            // Any valid session is logged out first, so each login goes through authorization
            // again and returns a fresh token.
            if (mTencent.isSessionValid()) {
                mTencent.logout(getBaseHost().getContext());
            }
            // The result comes back through dispatchActivityResult, which the host Activity must
            // call.
            mTencent.login((Activity) getBaseHost(), "all", qqLoginListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both requests are tagged with the host's hashCode. An errcode of 0 in the token response
     * leads to the user-info request, and an errcode of 0 there fills the fields and calls
     * onLoginModelReady.
     */
    private void requestWeixinToken(String code) {
        ApiInterfaceMethods.requestWeixinAccessToken(code, new HttpListener<WeixinResponseToken>() {

            @Override
            public void finish(WeixinResponseToken responseToken) {
                if (responseToken.getErrcode() == 0) {
                    SkyLineManager.getInstance().sendEvent("wjz_reg_success");
                    ApiInterfaceMethods.requestWeixinUserInfo(responseToken.getAccess_token(), new HttpListener<WeixinUserInfoResponse>() {
                        @Override
                        public void finish(WeixinUserInfoResponse response) {
                            if (response.getErrcode() == 0) {//获取微信用户信息成功
                                // The open id comes from the token response, not the user-info
                                // response.
                                openId = responseToken.getOpenid();
                                nickname = response.getNickname();
                                Log.debug("unionid:", response.getUnionid() + "");
                                unionId = response.getUnionid();
                                sex = response.getSex();
                                avatarUrl = response.getHeadimgurl();
                                onLoginModelReady(buildAuthModel(), "weixin");
                            } else {
                                if (!stopped) {
                                    SkyLineManager.getInstance().sendEvent("wjz_weixin_get_user_info_fail");
                                    getBaseHost().hideLoadingView(false);
                                    getBaseHost().showToast("登录失败");
                                }
                            }
                        }
                    }, getBaseHost().hashCode());

                } else {
                    if (!stopped) {
                        getBaseHost().hideLoadingView(true);
                        SkyLineManager.getInstance().sendEvent("wjz_weixin_auth_fail");
                    }

                }
            }

        }, getBaseHost().hashCode());

    }

    /**
     * Built on the application context rather than the host's.
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance().getAppContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private final IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // Only a non-null, non-empty JSONObject proceeds; anything else is dropped with no
            // callback or UI change.
            if (response != null && (response == null || ((JSONObject) response).length() != 0)) {
                Log.debug("evenlog", "登录成功");
                handleQqToken((JSONObject) response);
            }
        }

        @Override
        public void onError(UiError error) {
            Log.debug("evenlog", "onError" + error);
        }

        @Override
        public void onCancel() {
            Log.debug("evenlog", "onCancel");
        }
    };

    /**
     * A gender containing "女" maps to sex 2 and any other value to 1. A missing key throws
     * JSONException, which is caught, so onLoginModelReady is not called; onError and onCancel do
     * nothing.
     */
    private final IUiListener qqUserInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            JSONObject response = (JSONObject) o;
            try {
                if (StringUtil.isNotEmpty(response.toString())) {
                    avatarUrl = response.getString("figureurl_qq_2");
                    if (response.getString("gender").contains("女")) {
                        sex = 2;
                    } else {
                        sex = 1;
                    }
                    nickname = response.getString("nickname");
                    onLoginModelReady(buildAuthModel(),"qq");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };


    /**
     * Copies the current field values into a new AuthModel each time it is called.
     */
    private AuthModel buildAuthModel() {
        AuthModel aqm = new AuthModel();
        aqm.setOpenId(openId);
        aqm.setUnionId(unionId);
        aqm.setName(nickname);
        aqm.setAvator(avatarUrl);
        aqm.setSex(sex);
        return aqm;
    }

}
