/*
 * Drives the register screen, with phone and email forms plus QQ and WeChat sign-in. The
 * constructor wires every view through initView and only then installs a LoginActivityModel, so
 * the wiring must not touch the model. A shared text watcher re-checks the visible form on each
 * edit and enables the register button. The click listener lets registration through only after
 * the network, agreement and form checks, then builds the request, submits it and logs the click,
 * and a status of "0000" stores the user and leaves for the main screen. The inherited isPhoneMode
 * flag picks the form, the back behaviour and the event names, while guestMode only picks the
 * event names.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.activity.tourist.TouristActivity;
import com.selravo.wjz.agreement.AgreementHelper;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.base.MarketChannel;
import com.selravo.wjz.cons.AnalyticsEvents;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.AuthModel;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.LoginActivityModel;
import com.selravo.wjz.mvp.view.UserAccountActivityView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintTextView;
import com.selravo.wjz.ui.view.TimerButton;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Presenter for the register screen. It switches between the phone and email forms using
 * isPhoneMode and the input fields it inherits from UserAccountPresenter.
 */
public class RegisterPresenter extends UserAccountPresenter {
    /**
     * Read only when switching back to the phone form: true shows the back arrow there and false
     * the close icon. The email form always shows the back arrow.
     */
    private boolean useBackIcon = false;

    /**
     * One listener serves every clickable view on the screen and dispatches by view id, so a new
     * button needs both this listener in initView and a case here.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_look://游客登陆
                    IntentHelper.startActivity(getContext(), TouristActivity.class);
                    break;
                case R.id.btn_get_verification_code://获取手机验证码
                    requestPhoneCode(String.valueOf(phoneAccountInput.getText()),true);
                    break;
                case R.id.btn_get_email_verification_code:
                    requestEmailCode(String.valueOf(emailAccountInput.getText()),true);
                    break;
                case R.id.tv_regist://注册
                    // The checks short-circuit in this order, so with no network only the
                    // no-network toast shows and neither the agreement box nor the form is
                    // checked.
                    if (isNetworkAvailable() && isAgreementChecked() && isFormValid()) {
                        getView().hideInput();
                        // buildRegRequest must run first, because submitRegister sends regRequest
                        // and its success path reads the account and password back from it.
                        buildRegRequest();
                        submitRegister();
                        logRegisterClick();
                    }
                    break;
                case R.id.btn_qq_login://qq
                    if (isAgreementChecked()) {
                        loginWithQq();
                        logQqClick();
                    }
                    break;
                case R.id.btn_weixin_login://微信登陆
                    if (isAgreementChecked()) {
                        loginWithWeixin();
                        logWechatClick();
                    }
                    break;
                case R.id.tv_aleady_regist://已注册
                    // LoginActivity receives these flags as intent extras keyed by string, so the
                    // keys have to match the ones that screen reads.
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("have_a_look_visible", Boolean.valueOf(false));
                    hashMap.put("regist_visible", Boolean.valueOf(true));
                    hashMap.put("start_from_register", Boolean.valueOf(true));
                    IntentHelper.startActivityWithParams(getContext(), LoginActivity.class, hashMap);
                    break;
                case R.id.tv_change_regist://转换输入方式
                    // Logging comes before the switch because logSwitchClick reads isPhoneMode.
                    // Leaving the phone form therefore logs "MobileRegisterPage_Mail".
                    logSwitchClick();
                    initAppIfNeeded();
                    break;
                case R.id.iv_ic_back:
                    // On the phone form, back hides the keyboard and closes the screen. On the
                    // email form it returns to the phone form instead.
                    if (isPhoneMode) {
                        hideKeyboard();
                        getContext().finish();
                    } else {
                        initAppIfNeeded();
                    }
                    logBackClick();
                    break;
            }
        }
    };

    /**
     * Attached to all six inputs of both forms. Only afterTextChanged acts, and it re-checks
     * whichever form isPhoneMode marks as visible, whichever field changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isPhoneMode) {
                updateMobileState();//更新手机态UI
            } else {
                updateEmailState();//更新邮箱态UI
            }
        }
    };

    /**
     * Only selects the "Guest_" prefixed event names in the log methods and changes no other
     * behaviour.
     */
    private boolean guestMode = false;

    /**
     * Assigned in initView; isAgreementChecked treats a null box as agreed.
     */
    private TextView agreeTextView;
    private CheckBox agreeCheckBox;


    /**
     * Expects the superclass constructor to have set the inherited inputs, layouts and code
     * buttons, since initView uses them at once.
     */
    public RegisterPresenter(UserAccountActivityView activityView) {
        super(activityView);
        initView();
        setViewModel(new LoginActivityModel());


    }

    /**
     * Third-party path, where the model turns the AuthModel and login type into a register
     * request. The reply hides the loading view. "0000" goes to handleRegisterSuccess, and any
     * other status shows the server message and sends a failure event.
     */
    @Override
    protected void onAccountLogin(AuthModel authModel, String loginType) {
        ApiCallback callback=new ApiCallback() {
            @Override
            public void finish(Object object) {
                handleResponse((RespTBase<HpUser>)object);
            }

            private void handleResponse(RespTBase<HpUser> respTBase) {
                getContext().hideLoadingView(true);
                if ("0000".equalsIgnoreCase(respTBase.getStatus())) {
                    handleRegisterSuccess(respTBase.getData());
                } else {
                    // Concatenating with "" shows the text "null" rather than throwing when the
                    // message is null.
                    Toast.makeText(getContext(), "" + respTBase.getMessage(), Toast.LENGTH_SHORT).show();
                    SkyLineManager.getInstance().sendEvent("wjz_weixin_reg_fail");
                }
            }
        };
        ApiInterfaceMethods.register(getViewModel().getReqReg(authModel,loginType), callback, getContext().hashCode());
        // This success event is sent as soon as the request is issued, before any reply. Its type
        // is 3 for "weixin" and 2 for any other login type.
        SkyLineManager.create(false).put("wjz_loginregister_type", Integer.valueOf("weixin".equals(loginType)?3:2)).sendEvent("wjz_register_success");
    }
    private void hideKeyboard(){
        // The null check skips hiding when the input method service is unavailable.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getContext().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Order matters here: agreeTextView is assigned before setupAgreementLinks uses it. The
     * register button starts disabled and stays so until the text watcher enables it.
     */
    private void initView() {
        if (!AppUtil.isWjzPackage(getContext())){
            getView().getView(R.id.iv_logo).setBackgroundResource(R.mipmap.ic_logo);
        }else {
            getView().getView(R.id.iv_logo).setBackgroundResource(R.drawable.ic_login_logo);
        }

        TintTextView registerButton = (TintTextView) getView().getView(R.id.tv_regist);
        registerButton.setEnabled(false);

        RegisterPresenter registerPresenter = this;
        // The tint background drawable is produced on demand through createTintBackground.
        registerButton.setTintBackgroundListener(() -> registerPresenter.createTintBackground());

        registerButton.setTintBackground(registerButton.getDrawableRef());

        registerButton.setOnClickListener(clickListener);
        (getView().getView(R.id.tv_change_regist)).setOnClickListener(clickListener);

        //邮箱验证
        emailCodeButton.setOnClickListener(clickListener);
        emailCodeButton.setPhoneBackTime(false);
        emailCodeButton.setEnabled(false);
        getView().getView(R.id.rl_email_verification).setVisibility(View.VISIBLE);

        //手机验证
        phoneCodeButton.setButtonNotChangeColor();
        phoneCodeButton.setOnClickListener(clickListener);

        agreeTextView = (TextView) getView().getView(R.id.tv_agree);
        agreeCheckBox = (CheckBox) getView().getView(R.id.cb_agree);
        getView().getView(R.id.btn_get_verification_code).setEnabled(false);

        setupAgreementLinks();




        (getView().getView(R.id.tv_look)).setOnClickListener(clickListener);
        (getView().getView(R.id.iv_ic_back)).setOnClickListener(clickListener);
        (getView().getView(R.id.tv_aleady_regist)).setOnClickListener(clickListener);

        //添加输入框变化监听器
        phoneAccountInput.addTextChangedListener(textWatcher);
        phoneCodeInput.addTextChangedListener(textWatcher);
        phonePasswordInput.addTextChangedListener(textWatcher);

        emailCodeInput.addTextChangedListener(textWatcher);
        emailAccountInput.addTextChangedListener(textWatcher);
        emailPasswordInput.addTextChangedListener(textWatcher);

        // The WeChat button is shown and given the listener only when WeChat is installed, so its
        // click case cannot fire otherwise.
        if (isWeixinInstalled()) {
            (getView().getView(R.id.btn_weixin_login)).setVisibility(View.VISIBLE);
            (getView().getView(R.id.btn_weixin_login)).setOnClickListener(clickListener);
        } else {
            (getView().getView(R.id.btn_weixin_login)).setVisibility(View.GONE);
        }
        (((TextView)getView().getView(R.id.tv_tip))).setText(R.string.register_by_other_way);
        updateQqLoginVisibility();
    }

    /**
     * Interpolates from the darker theme colour to the theme colour, with corners of four_dp
     * converted to pixels. The WeakReference lets the drawable be collected once nothing else
     * holds it strongly.
     */
    private WeakReference createTintBackground() {
        int roundCorner = getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);
        return new WeakReference(TintHelper.interpolate(
                TintHelper.getDarkerThemeColor(),
                TintHelper.getThemeColor(),
                roundCorner));
    }

    /**
     * 更新qq登陆的可见性
     */
    private void updateQqLoginVisibility() {
        // QQ sign-in is offered only in the package "com.selravo.wjz" on a channel other than the
        // Google market. Any exception is only printed, which leaves the QQ views as inflated.
        if ("com.selravo.wjz".equals(getContext().getPackageName())) {//如果是原生包
            try {
                if (getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA) != null) {
                    String channel = MyApplication.getComponent().getBuildConfigHolder().getChannel();
                    // The Google channel hides the whole rl_qq_login row. Other channels show and
                    // wire only btn_qq_login, and the row keeps the visibility the layout gave it.
                    if (MarketChannel.MARKET_GOOGLE.getName().equals(channel)) {
                        (getView().getView(R.id.rl_qq_login)).setVisibility(View.GONE);
                    } else {
                        (getView().getView(R.id.btn_qq_login)).setVisibility(View.VISIBLE);
                        (getView().getView(R.id.btn_qq_login)).setOnClickListener(clickListener);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            (getView().getView(R.id.rl_qq_login)).setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isObserverEnabled() {
        return false;
    }

    /**
     * Forces the phone form without animation. It sets isPhoneMode, labels the switch for email,
     * swaps the layouts and hides both third-party tip texts. It does not run updateMobileState,
     * so the register button keeps its last state until the next edit.
     */
    public void buildAuthModel() {

        isPhoneMode = true;
        getView().setText(R.id.tv_change_regist, getContext().getString(R.string.regist_by_email));
        phoneLayout.setVisibility(View.VISIBLE);
        emailLayout.setVisibility(View.GONE);
        (getView().getView(R.id.tv_wechat_login_tip)).setVisibility(View.GONE);
        (getView().getView(R.id.tv_qq_login_tip)).setVisibility(View.GONE);
    }

    /**
     * 返回键日志记录
     */
    private void logBackClick() {
        // The event name comes from the pair guestMode and isPhoneMode. The other log methods
        // below follow the same four-way pattern.
        if (guestMode) {
            if (isPhoneMode) {
                EventLogger.logEvent("Guest_MobileRegisterPage_Back");
            } else {
                EventLogger.logEvent("Guest_MailRegisterPage_Back");
            }
        } else {
            if (isPhoneMode) {
                EventLogger.logEvent("MobileRegisterPage_Back");
            } else {
                EventLogger.logEvent("MailRegisterPage_Back");
            }
        }
    }

    /**
     * 注册点击日志记录
     */
    private void logRegisterClick() {
        // The type value is 1 for the email form and 0 for the phone form. The QQ and WeChat
        // clicks use 2 and 3, matching the values sent on success.
        SkyLineManager.create(false).put("wjz_loginregister_type", Integer.valueOf(!isPhoneMode ? 1 : 0)).sendEvent("wjz_register_buttonclick");
        if (guestMode) {
            if (isPhoneMode) {
                EventLogger.logEvent("Guest_MobileRegisterPage_Register");
            } else {
                EventLogger.logEvent("Guest_MailRegisterPage_Register");
            }
        } else {
            if (isPhoneMode) {
                EventLogger.logEvent("MobileRegisterPage_Register");
            } else {
                EventLogger.logEvent("MailRegisterPage_Register");
            }
        }

    }

    /**
     * 切换点击日志记录
     */
    private void logSwitchClick() {
        if (guestMode) {
            if (isPhoneMode) {
                EventLogger.logEvent("Guest_MobileRegisterPage_Mail");
            } else {
                EventLogger.logEvent("Guest_MailRegisterPage_Mobile");
            }
        } else {
            if (isPhoneMode) {
                EventLogger.logEvent("MobileRegisterPage_Mail");
            } else {
                EventLogger.logEvent("MailRegisterPage_Mobile");
            }
        }

    }

    /**
     * qq登录点击日志记录
     */
    private void logQqClick() {
        SkyLineManager.create(false).put("wjz_loginregister_type", Integer.valueOf(2)).sendEvent("wjz_register_buttonclick");
        if (guestMode) {
            if (isPhoneMode) {
                EventLogger.logEvent("Guest_MobileRegisterPage_QQ");
            } else {
                EventLogger.logEvent("Guest_MailRegisterPage_QQ");
            }
        } else {
            if (isPhoneMode) {
                EventLogger.logEvent("MobileRegisterPage_QQ");
            } else {
                EventLogger.logEvent("MailRegisterPage_QQ");
            }
        }

    }

    /**
     * 微信登录点击日志记录
     */
    private void logWechatClick() {
        SkyLineManager.create(false).put("wjz_loginregister_type", Integer.valueOf(3)).sendEvent("wjz_register_buttonclick");
        if (guestMode) {
            if (isPhoneMode) {
                EventLogger.logEvent("Guest_MobileRegisterPage_Wechat");
            } else {
                EventLogger.logEvent("Guest_MailRegisterPage_Wechat");
            }
        } else {
            if (isPhoneMode) {
                EventLogger.logEvent("MobileRegisterPage_Wechat");
            } else {
                EventLogger.logEvent("MailRegisterPage_Wechat");
            }
        }

    }

    /**
     * 同意按钮是否被选中
     */
    private boolean isAgreementChecked() {
        // Only an existing, unchecked box blocks, and it shows a toast when it does. A null box
        // passes.
        if (agreeCheckBox != null && !agreeCheckBox.isChecked()) {
            ToastManager.getInstance().showBottomToast(getContext().getResources().getString(R.string.agree_no_permission_tips));
            return false;
        }
        return true;
    }

    /**
     * 网络是否可用
     */
    private boolean isNetworkAvailable() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastManager.getInstance().showBottomToast(getContext().getResources().getString(R.string.have_no_network));
            return false;
        }
        return true;
    }

    /**
     * 在手机注册和邮箱注册之间切换
     */
    public void initAppIfNeeded() {
        // Toggles between the two forms. The incoming layout is made visible before its slide-in
        // starts. isPhoneMode is flipped before the state update, so the register button is
        // re-checked against the newly shown form.
        ImageView backIcon = (ImageView) getView().getView(R.id.iv_ic_back);
        if (isPhoneMode) {
            emailLayout.setVisibility(View.VISIBLE);

            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_left_out);
            phoneLayout.startAnimation(outAnimation);

            Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_right_in);
            emailLayout.startAnimation(inAnimation);

            phoneLayout.setVisibility(View.GONE);

            getView().setText(R.id.tv_change_regist, getContext().getString(R.string.regist_by_phone));

            isPhoneMode = false;
            // Needed because the register button still reflects the phone form. An empty email
            // form disables it here.
            updateEmailState();
            backIcon.setImageResource(R.drawable.ic_back_gray);
            EventLogger.logEvent(AnalyticsEvents.Companion.getRegisterMailEvent());

        } else {

            phoneLayout.setVisibility(View.VISIBLE);

            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_right_out);
            emailLayout.startAnimation(outAnimation);

            Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_left_in);
            phoneLayout.startAnimation(inAnimation);

            emailLayout.setVisibility(View.GONE);

            getView().setText(R.id.tv_change_regist, getContext().getString(R.string.regist_by_email));

            isPhoneMode = true;
            phoneLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.GONE);

            updateMobileState();
            if(useBackIcon) {
                backIcon.setImageResource(R.drawable.ic_back_gray);
            }else{
                backIcon.setImageResource(R.drawable.ic_close_gray);
            }
            EventLogger.logEvent(AnalyticsEvents.Companion.getRegisterMobileEvent());
        }
    }

    /**
     * 是否是手机态
     *
     * @return true：是，false：否
     */
    public boolean isMobileMode() {
        return isPhoneMode;
    }


    public void setUseBackIcon(boolean useBackIcon) {
        this.useBackIcon = useBackIcon;
    }

    /**
     * 提交注册信息
     */
    private void submitRegister() {
        // On "0000" the returned user gets the account, password and country code from the local
        // request before it is stored. The manual-login flag is then set, onLoginSuccess runs and
        // navigation follows. Any other status shows the server message.
        ApiCallback callback=new ApiCallback() {
            @Override
            public void finish(Object object) {
                handleResponse((RespTBase<HpUser>)object);
            }

            private void handleResponse(RespTBase<HpUser> respTBase) {
                if ("0000".equalsIgnoreCase(respTBase.getStatus())) {
                    SkyLineManager.getInstance().sendEvent("wjz_reg_success");
                    respTBase.getData().getUser().setAccount(regRequest.getAccount());
                    respTBase.getData().getUser().setPassword(regRequest.getPasswd());
                    respTBase.getData().getUser().setCountry_code(countryCode);
                    UserInfoUtil.getInstance().setUserData(respTBase.getData(), false);
                    PresenterController.getInstance().setHandWorkLogin(true);
                    SkyLineManager.create(false).put("wjz_loginregister_type", Integer.valueOf(regRequest.getAccount().contains("@") ? 1 : 0)).sendEvent("wjz_register_success");
                    onLoginSuccess();
                    navigateToMain();
                } else {
                    getContext().showToast(respTBase.getMessage());
                }
            }
        };
        ApiInterfaceMethods.register(regRequest, callback, getContext().hashCode());
    }

    /**
     * 跳转到主页面
     */
    private void navigateToMain() {
        // The main screen is started only when the stack holds no instance of it, looked up by
        // class name, so no second copy is created. Every other activity is then finished.
        if (ActivityStackManager.getInstance().getActivity("com.selravo.wjz.activity.MainViewActivity") == null) {
            IntentHelper.startActivity(getContext(), MainViewActivity.class);
        }
        UserInfoUtil.getInstance().setIsLockScreen(false);
        ActivityStackManager.getInstance().finishAllExceptMain();
    }

    /**
     * 设置协议条款相关联接
     */
    private void setupAgreementLinks() {
        // Builds the agreement line from agree_text, the terms link, the "and" string and the
        // privacy link. Each span covers its whole string, so the full title is the tap target.
        CharSequence agreementText = getContext().getString(R.string.register_privacy);
        SpannableString agreementSpan = new SpannableString(agreementText);
        agreementSpan.setSpan(new NoUnderlineLinkSpan() {
            @Override
            public void onClick(View widget) {
                AgreementHelper.AgreementManager.openAgreement(getContext(), ApiUrls.serviceTermsUrl);
            }
        }, 0, agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#41a1db")), 0, agreementText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence guidelinesText = getContext().getString(R.string.secret);
        SpannableString guidelinesSpan = new SpannableString(guidelinesText);
        guidelinesSpan.setSpan(new NoUnderlineLinkSpan() {
            @Override
            public void onClick(View widget) {
                AgreementHelper.AgreementManager.openPrivacyPolicy(getContext());
            }
        }, 0, guidelinesText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        guidelinesSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#41a1db")), 0, guidelinesText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreeTextView.setText(getContext().getContext().getString(R.string.agree_text));
        agreeTextView.append(agreementSpan);
        agreeTextView.append(getContext().getString(R.string.and));
        agreeTextView.append(guidelinesSpan);
        // ClickableSpan taps are delivered only when the TextView uses LinkMovementMethod.
        agreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Also turns any web, email or phone patterns in the text into links.
        Linkify.addLinks(agreeTextView, Linkify.ALL);
    }

    /**
     * Base for the two agreement links. It draws in the paint's link colour with no underline, and
     * each anonymous subclass overrides the empty onClick.
     */
    class NoUnderlineLinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

        }
    }

    /**
     * 设置游客可见性
     *
     * @param visible 是否显示
     */
    public void setTouristVisible(boolean visible) {
        getView().getView(R.id.tv_look).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新手机模式
     */
    private void updateMobileState() {
        // A phone counts as valid at 11 or more characters, and the characters themselves are not
        // checked. Registration is enabled only when the password also has at least 6 characters
        // and the code at least 4. For example, "12345678901", "abc123" and "1234" enable it,
        // while a 3-digit code does not.
        TimerButton timerButton = (TimerButton) getView().getView(R.id.btn_get_verification_code);
        String phone = phoneAccountInput.getText().toString();
        boolean isValidPhone = phone.length() >= 11;
        timerButton.setTextContent(phone, isValidPhone);

        if (isValidPhone) {
            if (phonePasswordInput.getText().length() >= 6 && phoneCodeInput.getText().length() >= 4) {
                (getView().getView(R.id.tv_regist)).setEnabled(true);
            } else {
                (getView().getView(R.id.tv_regist)).setEnabled(false);
            }
        } else {
            (getView().getView(R.id.tv_regist)).setEnabled(false);
        }
    }

    /**
     * 更新邮箱界面
     */
    private void updateEmailState() {
        // Uses the same password and code thresholds as the phone form, with StringUtil.isEmail
        // judging the account.
        String email = emailAccountInput.getText().toString();
        boolean isValidEmail = StringUtil.isEmail(email);
        emailCodeButton.setTextContent(email, isValidEmail);
        boolean isRegister = isValidEmail && emailPasswordInput.getText().length() >= 6 && emailCodeInput.getText().length() >= 4;
        (getView().getView(R.id.tv_regist)).setEnabled(isRegister);
    }

    /**
     * 处理注册成功
     *
     * @param hpUser 用户数据
     */
    private void handleRegisterSuccess(HpUser hpUser) {
        // Stores the user, and for "qq" or "weixin" also the last login type and OAuth identity;
        // other auth ways store neither. The saved type is 1 for QQ and 2 for WeChat, unlike the
        // analytics values 2 and 3. It then refreshes the widget and ends with the same navigation
        // steps as navigateToMain.
        SkyLineManager.getInstance().sendEvent("wjz_reg_success");
        UserInfoUtil.getInstance().setUserData(hpUser, false);
        AuthModel authModel = getViewModel().getAuthModel();

        switch (getViewModel().getAuthWay()) {
            case "qq":
                UserInfoUtil.getInstance().saveLastLoginType(1);
                UserInfoUtil.getInstance().saveQqOauth(authModel.getOpenId(), authModel.getName());
                break;
            case "weixin":
                UserInfoUtil.getInstance().saveLastLoginType(2);
                UserInfoUtil.getInstance().saveWeixinOauth(authModel.getOpenId(), authModel.getUnionId(), authModel.getName());
                break;
        }

        WidgetUpdater.getInstance().refreshWidget();
        PresenterController.getInstance().setHandWorkLogin(true);
        onLoginSuccess();
        if (ActivityStackManager.getInstance().getActivity("com.selravo.wjz.activity.MainViewActivity") == null) {
            IntentHelper.startActivity(getContext(), MainViewActivity.class);
        }
        UserInfoUtil.getInstance().setIsLockScreen(false);
        ActivityStackManager.getInstance().finishAllExceptMain();
    }

    /**
     * 设置游客模式
     *
     * @param guestMode 是否游客模式
     */
    public void setGuestMode(boolean guestMode) {
        // Read at each log call, so a change affects only events logged after it.
        this.guestMode = guestMode;
    }
}
