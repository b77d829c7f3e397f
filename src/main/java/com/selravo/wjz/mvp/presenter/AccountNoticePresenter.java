/*
 * Drives an account screen with four rows (QQ, WeChat, phone and email), shows which accounts the
 * stored user data already has, and turns a tap on a row into a login. initWeixinApi must run
 * first, because it fills the rows and sets hasBoundAccount, which every later branch reads. If an
 * account is bound, QQ and WeChat taps send a register request built from the stored open ids, and
 * phone or email taps log in with the stored passport. If none is bound, taps start the inherited
 * loginWithQq or loginWithWeixin, or open BindPhoneActivity. Each successful path saves the
 * returned user, opens MainViewActivity and calls finishAllExceptMain.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.setting.BindPhoneActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.AuthModel;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.model.api.request.ReqLogin;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.model.LoginActivityModel;
import com.selravo.wjz.mvp.view.AccountNoticeView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.HashMap;

public class AccountNoticePresenter extends ThirdPartyLoginPresenter<AccountNoticeView, LoginActivityModel> implements View.OnClickListener {

    /**
     * Only updateAccountRows sets this, and only to true, so once set it stays true for this
     * presenter. onClick, onAccountLogin, buildAuthModel and loginAccount all branch on it.
     */
    private boolean hasBoundAccount;

    public AccountNoticePresenter(AccountNoticeView iView) {
        super(iView);
        setViewModel(new LoginActivityModel());
    }

    /**
     * The rows are updated before the listeners are attached, so hasBoundAccount is already set
     * when the first click arrives.
     */
    public void initWeixinApi() {
        UserPassport passport = UserInfoUtil.getInstance().getUserPassport();
        updateAccountRows(passport);

        getView().getView(R.id.tv_qq).setOnClickListener(this);
        getView().getView(R.id.tv_wechat).setOnClickListener(this);
        getView().getView(R.id.tv_phone).setOnClickListener(this);
        getView().getView(R.id.tv_email).setOnClickListener(this);
    }

    /**
     * QQ and WeChat presence comes from stored open ids, and phone and email come from the
     * passport. A null passport leaves phone and email empty. For example, if only a phone is
     * stored, hasBoundAccount becomes true, the phone row shows the number and the other three
     * rows are hidden. If nothing is stored, no row is hidden.
     */
    private void updateAccountRows(UserPassport passport) {
        String qqAccount = UserInfoUtil.getInstance().getQqOpenid();
        String weixinAccount = UserInfoUtil.getInstance().getOpenid();
        String phone = null;
        String email = null;
        if (passport != null) {
            phone = passport.getPhone();
            email = passport.getEmail();
        }

        if (StringUtil.isNotEmpty(qqAccount) || StringUtil.isNotEmpty(weixinAccount) || StringUtil.isNotEmpty(phone) || StringUtil.isNotEmpty(email)) {
            hasBoundAccount = true;
        }

        // The QQ row shows the nickname only when an open id exists. If the open id is set but the
        // nickname is empty, the row counts as unbound and is hidden whenever another account is
        // bound.
        updateAccountRow(R.id.tv_qq, R.id.tv_qq_account, R.id.rl_qq, StringUtil.isEmpty(qqAccount) ? "" : UserInfoUtil.getInstance().getQqNickName(), hasBoundAccount);
        updateAccountRow(R.id.tv_wechat, R.id.tv_wechat_account, R.id.rl_weixin, StringUtil.isEmpty(weixinAccount) ? "" : UserInfoUtil.getInstance().getNickName(), hasBoundAccount);
        updateAccountRow(R.id.tv_phone, R.id.tv_phone_account, R.id.rl_phone, phone,hasBoundAccount);
        updateAccountRow(R.id.tv_email, R.id.tv_email_account, R.id.rl_email, email,hasBoundAccount);
    }

    /**
     * A non-empty account shows its text and relabels the row with the login string. An empty
     * account hides the whole row only when isEmptyGone is true; otherwise the row is left
     * untouched.
     */
    private void updateAccountRow(int labelViewId, int accountViewId, int rowViewId,String account, boolean isEmptyGone) {
        if (StringUtil.isNotEmpty(account)) {
            getView().setVisibility(accountViewId, View.VISIBLE);
            getView().setText(accountViewId, account);
            getView().setText(labelViewId, getContext().getContext().getString(R.string.login));
        } else if (isEmptyGone) {
            getView().setVisibility(rowViewId, View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qq:
                if (hasBoundAccount) {
                    AuthModel authModel = new AuthModel();
                    authModel.setOpenId(UserInfoUtil.getInstance().getQqOpenid());
                    // QQ has no separate union id stored here, so the open id fills both fields.
                    authModel.setUnionId(authModel.getOpenId());
                    onAccountLogin(authModel, "qq");
                } else {
                    loginWithQq();
                }
                break;
            case R.id.tv_wechat:
                if (hasBoundAccount) {
                    AuthModel authModel = new AuthModel();
                    authModel.setOpenId(UserInfoUtil.getInstance().getOpenid());
                    authModel.setUnionId(UserInfoUtil.getInstance().getUnionid());
                    onAccountLogin(authModel, "weixin");
                } else {
                    loginWithWeixin();
                }
                break;
            case R.id.tv_phone:
                if (hasBoundAccount) {
                    // Phone and email taps both go through buildAuthModel, which uses the phone if
                    // the passport has one and the email otherwise, whichever row was tapped.
                    buildAuthModel();
                } else {
                    // With no bound account, this opens BindPhoneActivity with the password field
                    // shown. The email row also adds the is_email flag.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("is_show_pwd", Boolean.TRUE);
                    IntentHelper.startActivityWithParams((Activity) getContext(), BindPhoneActivity.class, map);
                }
                break;
            case R.id.tv_email:
                if (hasBoundAccount) {
                    buildAuthModel();
                } else {
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("is_email", Boolean.TRUE);
                    map1.put("is_show_pwd", Boolean.TRUE);
                    IntentHelper.startActivityWithParams((Activity) getContext(), BindPhoneActivity.class, map1);
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(EventPayload payload2) {
        // Event code 31 triggers the same stored-account login as a phone or email tap.
        if (payload2.getCode() == 31) {
            buildAuthModel();
        }
    }

    private void buildAuthModel() {
        getContext().showLoadingView(false, getContext().getContext().getString(R.string.logining_by_bind_account));
        UserPassport userPassport = UserInfoUtil.getInstance().getUserPassport();
        if (userPassport != null) {
            if (!StringUtil.isEmpty(userPassport.getPhone())) {
                // The password comes from the passport when an account is bound and from the
                // stored user otherwise.
                loginAccount(userPassport.getPhone(), hasBoundAccount ? userPassport.getPasswd() : UserInfoUtil.getInstance().getUser().getPassword());
            } else {
                loginAccount(userPassport.getEmail(), hasBoundAccount ? userPassport.getPasswd() : UserInfoUtil.getInstance().getUser().getPassword());
            }
        }
    }

    /**
     * Builds the request from AppUtil's defaults and sets auto to 1 for a bound account and 0
     * otherwise. On status "0000", this account and password are written onto the returned user
     * before it is saved, so the stored user carries the credentials used here. Any other status
     * shows the server message.
     */
    public void loginAccount(String phone, String pwd) {
        ReqLogin reqLogin = AppUtil.buildLoginRequest();
        reqLogin.setAuto(hasBoundAccount ? 1 : 0);
        reqLogin.setAccount(phone);
        reqLogin.setPasswd(pwd);
        ApiInterfaceMethods.login(reqLogin, new ApiCallback<RespTBase<HpUser>>() {
            @Override
            public void finish(RespTBase<HpUser> respTBase) {
                getContext().hideLoadingView(true);
                if ("0000".equalsIgnoreCase(respTBase.getStatus())) {
                    SkyLineManager.getInstance().sendEvent("wjz_reg_success");
                    respTBase.getData().getUser().setAccount(phone);
                    respTBase.getData().getUser().setPassword(pwd);
                    saveUserAndEnter(respTBase.getData());
                } else {
                    getContext().showToast(respTBase.getMessage());
                }
            }
        }, getContext().hashCode());
    }

    private void saveUserAndEnter(HpUser hpUser) {
        UserInfoUtil.getInstance().setUserData(hpUser, false);
        IntentHelper.startActivity((Activity) getContext(), MainViewActivity.class);
        ActivityStackManager.getInstance().finishAllExceptMain();
    }

    @Override
    protected void onAccountLogin(AuthModel authModel, String authWay) {
        if (hasBoundAccount) {
            getContext().showLoadingView(false, getContext().getContext().getString(R.string.logining_by_bind_account));
            ApiInterfaceMethods.register(getViewModel().getReqReg(authModel, authWay), regCallback, getContext().hashCode());
        } else {
            getContext().showLoadingView(false, getContext().getContext().getString(R.string.bind_account));
            bindThirdPartyAccount(authModel, authWay);
        }
    }

    /**
     * On "0000", the QQ or WeChat open id and name are saved locally, then the same register call
     * as the bound path runs under a fresh loading view. Otherwise the message is toasted and no
     * register is sent.
     */
    private void bindThirdPartyAccount(final AuthModel authModel, final String way) { //绑定
        ApiCallback callback;
        callback = new ApiCallback<RespBase>() {
            @Override
            public void finish(RespBase respBase) {
                getContext().hideLoadingView(true);
                if ("0000".equalsIgnoreCase(respBase.getStatus())) {
                    switch (way) {
                        case "qq":
                            UserInfoUtil.getInstance().saveQqOauth(authModel.getOpenId(), authModel.getName());
                            break;
                        case "weixin":
                            UserInfoUtil.getInstance().saveWeixinOauth(authModel.getOpenId(), authModel.getUnionId(), authModel.getName());
                            break;
                    }
                    getContext().showLoadingView(false, getContext().getContext().getString(R.string.logining_by_bind_account));
                    ApiInterfaceMethods.register(getViewModel().getReqReg(authModel, way), regCallback, getContext().hashCode());
                } else {
                    // The concatenation turns a null message into the text "null".
                    Toast.makeText(getContext().getContext(), "" + respBase.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        };
        callback.setCount(1);
        ApiInterfaceMethods.bindOauth(way, authModel.getOpenId(), authModel.getUnionId(), authModel.getName(), callback, hashCode());
    }

    /**
     * Both register paths share this callback, so success and failure are handled the same way. A
     * failure toasts the message and records a fail event.
     */
    private ApiCallback regCallback = new ApiCallback<RespTBase<HpUser>>() {
        @Override
        public void finish(RespTBase<HpUser> respTBase) {
            getContext().hideLoadingView(true);
            if ("0000".equalsIgnoreCase(respTBase.getStatus())) {
                onRegisterSuccess(respTBase.getData());
            } else {
                Toast.makeText(getContext().getContext(), "" + respTBase.getMessage(), Toast.LENGTH_SHORT).show();
                SkyLineManager.getInstance().sendEvent("wjz_weixin_reg_fail");
            }
        }
    };

    /**
     * Reads the auth data and the way back from the view model rather than the response. Ways
     * other than "weixin" and "qq" save no credentials before MainViewActivity opens.
     */
    private void onRegisterSuccess(HpUser hpUser) {
        SkyLineManager.getInstance().sendEvent("wjz_reg_success");
        UserInfoUtil.getInstance().setUserData(hpUser, false);
        AuthModel authModel = getViewModel().getAuthModel();
        String authWay = getViewModel().getAuthWay();
        switch (authWay) {
            case "weixin":
                UserInfoUtil.getInstance().saveWeixinOauth(authModel.getOpenId(), authModel.getUnionId(), authModel.getName());
                break;
            case "qq":
                UserInfoUtil.getInstance().saveQqOauth(authModel.getOpenId(), authModel.getName());
                break;
        }
        IntentHelper.startActivity((Activity) getContext(), MainViewActivity.class);
        ActivityStackManager.getInstance().finishAllExceptMain();
    }
}
