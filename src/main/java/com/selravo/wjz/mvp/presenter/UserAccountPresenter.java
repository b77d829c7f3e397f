/*
 * Drives a registration form that works in either phone or email mode, requests verification codes
 * and builds the registration request. The constructor looks up the form widgets and subscribes to
 * observer event 1, which is meant to set the country code. A code request first calls
 * checkAccount, and only the expected status leads on to sendVerifyCode. In phone mode the
 * codeRequesting flag blocks overlapping requests until a failure response or the end of the
 * button timer. buildRegRequest reads the same widgets that isFormValid checks, choosing between
 * the two sets by isPhoneMode. The observer is removed either when event 1 arrives or when the
 * view is destroyed.
 */
package com.selravo.wjz.mvp.presenter;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;

import com.igexin.sdk.PushManager;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.db.service.CountryExchangeService;
import com.selravo.wjz.greendao.CountryExchangeDb;
import com.selravo.wjz.model.api.request.ReqReg;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.mvp.model.LoginActivityModel;
import com.selravo.wjz.mvp.view.UserAccountActivityView;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.ui.tint.TintClearEditText;
import com.selravo.wjz.ui.view.TimerButton;
import com.selravo.wjz.utils.DigestUtil;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.StringUtil;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.wjz.common.logger.LoggerManager;

public class UserAccountPresenter extends ThirdPartyLoginPresenter<UserAccountActivityView, LoginActivityModel> implements CustomObserver{
    TintClearEditText phoneAccountInput;
    TintClearEditText phoneCodeInput;
    TintClearEditText phonePasswordInput;
    TintClearEditText emailAccountInput;
    TintClearEditText emailPasswordInput;
    TintClearEditText emailCodeInput;
    TimerButton emailCodeButton;

    /**
     * Stays null until update handles event 1 and finds a matching country record, and it is
     * copied into the request as is.
     */
    String countryCode;

    /**
     * Chooses which widget set isFormValid and buildRegRequest read. It starts in phone mode.
     */
    boolean isPhoneMode = true;

    View phoneLayout = null;
    View emailLayout = null;

    TimerButton phoneCodeButton = null;

    CheckBox phonePasswordEye = null;
    CheckBox emailPasswordEye = null;

    private static final String TAG = "bj";

    public ReqReg regRequest = null;
    /**
     * Set true before the phone checkAccount call. It is cleared by a failure response or by the
     * timer finishing, and a successful send leaves it true until onTimerFinish.
     */
    private boolean codeRequesting = false;

    public UserAccountPresenter(UserAccountActivityView userAccountViewBase) {
        super(userAccountViewBase);
        // initViews relies on super having stored the view, because every widget is looked up
        // through getPresenterView.
        initViews();
        buildAuthModel();
    }

    public void initViews() {
        phoneLayout = getPresenterView().getView(R.id.rl_regist_phone);
        phoneAccountInput = (TintClearEditText) getPresenterView().getView(R.id.et_regist_phone_account);
        phoneCodeButton = (TimerButton) getPresenterView().getView(R.id.btn_get_verification_code);
        phoneCodeInput = (TintClearEditText) getPresenterView().getView(R.id.et_regist_phone_verification_code);
        phonePasswordInput = (TintClearEditText) getPresenterView().getView(R.id.et_regist_phone_password);
        phonePasswordEye = (CheckBox) getPresenterView().getView(R.id.cb_regist_phone_pswd_eye);

        emailLayout = getPresenterView().getView(R.id.rl_regist_email);
        emailAccountInput = (TintClearEditText) getPresenterView().getView(R.id.et_regist_email_account);
        emailCodeInput = (TintClearEditText) getPresenterView().getView(R.id.et_regist_email_verification_code);
        emailCodeButton = (TimerButton) getPresenterView().getView(R.id.btn_get_email_verification_code);
        emailPasswordInput = (TintClearEditText) getPresenterView().getView(R.id.et_regist_email_password);
        emailPasswordEye = (CheckBox) getPresenterView().getView(R.id.cb_regist_email_pswd_eye);

        // Only the phone button gets a listener, so only the phone flow is released by a timer.
        phoneCodeButton.setOnTimerListener(new TimerButton.OnTimerListener() {
            @Override
            public void onTimerFinish() {
                LoggerManager.withTag(TAG).i("==> onTimerFinish");
                // Clearing the flag here lets the user request a new phone code once the countdown
                // ends.
                codeRequesting = false;
            }

            @Override
            public void onTimerStart() {
                LoggerManager.withTag(TAG).i("==> onTimerStart");
            }

            @Override
            public void onTimer(long l) {
                LoggerManager.withTag(TAG).i("==> onTimer:" + l);
            }
        });
    }

    public boolean isFormValid() {
        boolean valid = true;
        if (isPhoneMode) {
            String account = String.valueOf(phoneAccountInput.getText());
            String code = String.valueOf(phoneCodeInput.getText());
            String password = String.valueOf(phonePasswordInput.getText());
            // A phone form needs an 11-character account, a code of at least 4 characters and a
            // password of at least 6. For example, a 3-digit code fails even when the other fields
            // pass.
            if (!isPhoneNumber(account) || code.length() < 4 || password.length() < 6) {
                valid = false;
            }
        } else {
            String account = String.valueOf(emailAccountInput.getText());
            String password = String.valueOf(emailPasswordInput.getText());
            // An email form needs a non-empty account containing "@" and a password of at least 6
            // characters. The email code field is not checked.
            if (account.length() <= 0 || !account.contains("@") || password.length() < 6) {
                valid = false;
            }
        }

        return valid;
    }



    @Override
    public void onDestory() {
        super.onDestory();
        unregisterObserver();
    }

    public void requestPhoneCode(final String account, final boolean isRetry) {
        // A tap that arrives while a check or countdown is running is dropped with only a log
        // line.
        if (codeRequesting) {
            LoggerManager.withTag(TAG).i("==> is getting auth_code now");
            return;
        }
        // 监测输入的非空性和合法性
        if (isPhoneNumber(account)) {
            // The flag is set before the network call so that a second tap during the account
            // check is ignored. An invalid number skips the call silently and leaves the flag
            // false.
            codeRequesting = true;
            ApiInterfaceMethods.checkAccount(account, new ApiCallback() {
                public void handleResponse(RespBase resp) {
                    // A retry expects checkAccount to return "0098" and a first attempt expects
                    // "0000". Any other status shows the server message and releases the flag.
                    if (isRetry) {
                        if ("0098".equalsIgnoreCase(resp.getStatus())) {
                            startPhoneTimer(account);
                        } else {
                            getContext().showToast(resp.getMessage());
                            codeRequesting = false;
                        }
                    } else {
                        if ("0000".equalsIgnoreCase(resp.getStatus())) {
                            startPhoneTimer(account);
                        } else {
                            getContext().showToast(resp.getMessage());
                            codeRequesting = false;
                        }
                    }
                }

                @Override
                public void finish(Object ret) {
                    RespBase resp = (RespBase) ret;
                    handleResponse(resp);
                }
            }, getContext().hashCode());
        }
    }

    /**
     * Sends the code for an account that passed the check. On "0000" the button is marked clicked
     * and disabled and the flag stays set. On failure the message is shown and the flag is cleared
     * so the user can try again.
     */
    public void startPhoneTimer(String account) {
        ApiInterfaceMethods.sendVerifyCode(account, new ApiCallback() {
            @Override
            public void finish(Object o) {
                RespBase resp = (RespBase) o;
                handleResponse(resp);
            }

            public void handleResponse(RespBase resp) {
                if ("0000".equalsIgnoreCase(resp.getStatus())) {
                    phoneCodeButton.setClick(true);
                    phoneCodeButton.setEnabled(false);
                } else {
                    getContext().showToast(resp.getMessage());
                    codeRequesting = false;
                }
            }
        }, getContext().hashCode());
    }

    /**
     * The email flow uses the same status rules as the phone flow but has no in-flight flag, so
     * repeated taps can each start a check. An address with no "@" is ignored silently.
     */
    public void requestEmailCode(final String account, final boolean isRetry) {
        if (account.length() > 0 && account.contains("@")) {
            ApiInterfaceMethods.checkAccount(account, new ApiCallback() {
                public void handleResponse(RespBase resp) {
                    if (isRetry) {
                        if ("0098".equalsIgnoreCase(resp.getStatus())) {
                            loginWithWeixinCode(account);
                        } else {
                            getContext().showToast(resp.getMessage());
                        }
                    } else {
                        if ("0000".equalsIgnoreCase(resp.getStatus())) {
                            loginWithWeixinCode(account);
                        } else {
                            getContext().showToast(resp.getMessage());
                        }
                    }
                }

                @Override
                public void finish(Object ret) {
                    RespBase resp = (RespBase) ret;
                    handleResponse(resp);
                }
            }, this.hashCode());
        }
    }

    /**
     * Sends the verification code to the given email account. On "0000" it marks emailCodeButton
     * as clicked and disables it; otherwise it shows the server message.
     */
    private void loginWithWeixinCode(String account) {
        ApiInterfaceMethods.sendVerifyCode(account, new ApiCallback() {
            @Override
            public void finish(Object o) {
                RespBase resp = (RespBase) o;
                handleResponse(resp);
            }

            public void handleResponse(RespBase resp) {
                if ("0000".equalsIgnoreCase(resp.getStatus())) {
                    emailCodeButton.setClick(true);
                    emailCodeButton.setEnabled(false);
                } else {
                    getContext().showToast(resp.getMessage());
                }
            }
        }, this.hashCode());
    }

    public void buildRegRequest() {
        regRequest = new ReqReg();
        regRequest.setClient("android");
        regRequest.setModel(Build.MODEL);
        regRequest.setOs(Build.VERSION.RELEASE);
        regRequest.setUuid(ScreenUtils.getDeviceUuid());
        regRequest.setCountry_code(countryCode);
        // Any exception from the version, channel or push client id lookups is printed and skips
        // the setters after it in this block. For example, if getVersionName throws, the channel
        // and client id stay unset, yet the account fields below are still filled.
        try {
            String versionName = ScreenUtils.getVersionName();
            regRequest.setVersion(versionName);
            regRequest.setChannel(SdkManager.getInstance().getMarketCode());
            String clientId = PushManager.getInstance().getClientid(getContext());
            regRequest.setGetuiClientId(clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String account;
        String code;
        String password;
        if (isPhoneMode) {
            account = String.valueOf(phoneAccountInput.getText());
            code = String.valueOf(phoneCodeInput.getText());
            password = String.valueOf(phonePasswordInput.getText());
            regRequest.setAccount(account);
            regRequest.setCode(code);
            // Only the MD5 digest of the password is stored in the request, never the typed text.
            regRequest.setPasswd(DigestUtil.md5(password));
            // The nickname is set to the account itself in both modes.
            regRequest.setNick(account);
        } else {
            account = String.valueOf(emailAccountInput.getText());
            password = String.valueOf(emailPasswordInput.getText());
            regRequest.setAccount(account);
            regRequest.setCode(String.valueOf(emailCodeInput.getText()));
            regRequest.setPasswd(DigestUtil.md5(password));
            regRequest.setNick(account);
        }

    }

    public boolean isPhoneNumber(String phoneNo){
        // Only the length is tested, so any 11 characters pass, digits or not, and 10 or 12 digits
        // fail.
        return phoneNo.length() == 11;
    }

    private void buildAuthModel(){
        // Registration depends on isObserverEnabled, which is protected and returns true here, so
        // subclasses can turn it off.
        if (isObserverEnabled()){
            ObserverRegistry.registerObserver(this, 1);
        }
    }

    @Override
    public void update(Object data, int event){
        // Only event 1 is handled. The presenter unregisters after the first event 1, so later
        // notifications no longer reach it.
        switch (event){
            case 1:
                String country = "";
                if (StringUtil.isNotEmpty(country)){
                    CountryExchangeDb countryC = CountryExchangeService.getInstance().findByName(country);
                    if(countryC != null) {
                        countryCode = countryC.getCountry_code();
                    }
                }
                unregisterObserver();
                break;
            default:break;
        }
    }

    @Override
    protected Base getContext(){
        // The presenter view must be a Base, or this cast throws the first time a toast or a
        // hash-code tag is needed.
        return (Base) getPresenterView();
    }

    public void unregisterObserver(){
        // Called from both update and onDestory, so it can run twice for one presenter.
        ObserverRegistry.unregisterObserver(this, 1);
    }

    protected boolean isObserverEnabled() {
        return true;
    }
}
