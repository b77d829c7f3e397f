/*
 * Runs the account-and-password login screen and passes each login action (submit, QQ, Weixin and
 * activity results) to LoginPresenter, which is built with this activity. onCreate reads the
 * intent extras that control back navigation, the register link and the guest-style analytics.
 * Views are wired later, in initView, once the base class reaches initAfterDecorViewPost. A single
 * text watcher on both fields enables the login button, and the back arrow and swipe-back are
 * settled from the activity stack. Tracked clicks log an EventLogger event whose name gains a
 * Guest_ prefix when start_from_register was set.
 */
package com.selravo.wjz.activity.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.other.FindPswdBackActivity;
import com.selravo.wjz.base.MarketChannel;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.mvp.presenter.LoginPresenter;
import com.selravo.wjz.mvp.view.LoginActivityView;
import com.selravo.wjz.ui.tint.TintBackgroundListener;
import com.selravo.wjz.ui.tint.TintClearEditText;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintTextView;
import com.selravo.wjz.ui.view.AutoCompleteEditText;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LoginActivity extends BaseSwipeBackActivity implements View.OnClickListener, LoginActivityView {

    /**
     * When false, onKeyDown also swallows the back key, and initView ties the back arrow and
     * swipe-back to this flag in most stack cases.
     */
    private boolean isCanBack;//是否可以回退
    /**
     * Sent to RegistActivity as have_a_look_visible and, inverted, as already_regist.
     */
    private boolean lookViewVisible = true;
    /**
     * Stays false only when the intent carries no extras; with extras a missing key reads as true.
     * When false, initView hides the register link.
     */
    private boolean registVisible = false;
    /**
     * Chooses the Guest_ analytics names and makes the register link close this screen instead of
     * opening registration.
     */
    private boolean startFromRegister = false;

    private LoginPresenter mPresenter;

    private String mInterfaceUrl;
    private String mImageUrl;
    private InputMethodManager mImm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no extras at all, isCanBack keeps its default false and the back key is blocked; a
        // bundle that merely lacks is_can_back gives true.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isCanBack = bundle.getBoolean("is_can_back", true);
            lookViewVisible = bundle.getBoolean("have_a_look_visible", true);
            registVisible = bundle.getBoolean("regist_visible", true);
            startFromRegister = bundle.getBoolean("start_from_register", false);
        }
        // Built before super.onCreate, so it is already non-null if the base class calls
        // getOverridePendingTransitionMode, which dereferences it, during its own setup.
        mPresenter = new LoginPresenter(this);
        super.onCreate(savedInstanceState);

        setPresenter(mPresenter);

        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is only an early hide: initView sets the arrow's visibility again in every stack
        // case.
        if (!isCanBack) {
            getView(R.id.iv_ic_back).setVisibility(View.GONE);
        }
        if (getIntent() != null) {
            AppUtil.openNavUrl(this, getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning to this screen logs the page view again.
        SkyLineManager.create(false).sendPageEvent("wjz_login_page", "登录页");
    }

    /**
     * Unchecked cast: the type the caller assigns to must match the real view, or a
     * ClassCastException is thrown at that call site; a missing id gives null.
     */
    @Override
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    protected boolean needCreateNavigationBar() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    /**
     * initView runs here rather than in onCreate, so the listeners, the disabled login button and
     * the back behaviour exist only after the base class reaches this hook.
     */
    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        initView();
    }

    private void initView() {
        TintClearEditText pTxtPswd = getView(R.id.et_password);
        // Both fields share textWatcher, and the password starts masked; the eye checkbox toggles
        // the mask.
        pTxtPswd.addTextChangedListener(textWatcher);
        pTxtPswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        CheckBox pCbEye = getView(R.id.cb_login_phone_pswd_eye);
        pCbEye.setOnCheckedChangeListener(new PasswordVisibilityListener());
        AutoCompleteEditText accountView = (AutoCompleteEditText) getView(R.id.et_account);
        accountView.getEditText().addTextChangedListener(textWatcher);

        TintTextView loginView = (TintTextView) getView(R.id.tv_login);
        // Builds a new rounded state drawable from the darker and normal theme colours, with a
        // four_dp corner radius, on every call, and hands it back wrapped in a WeakReference.
        loginView.setTintBackgroundListener(new TintBackgroundListener() {
            @Override
            public WeakReference<Drawable> getDrawableRef() {
                int radius = getResources().getDimensionPixelSize(R.dimen.four_dp);
                Drawable drawable =
                        TintHelper.createBackgroundStateDrawable(TintHelper.getDarkerThemeColor(), TintHelper.getThemeColor(), radius);
                return new WeakReference<>(drawable);
            }
        });
        // Applied once now; the button stays disabled until textWatcher sees valid input.
        loginView.setTintBackground(loginView.getDrawableRef());
        loginView.setEnabled(false);

        loginView.setOnClickListener(this);
        // Must run before setLastLoginView at the end of this method, because setTipShown decides
        // on the last-login tip from the QQ button's visibility, which this call sets. It is also
        // the only place in this class where the QQ button gets its click listener.
        setQQLoginVisible();
        getView(R.id.tv_register).setOnClickListener(this);
        getView(R.id.tv_forget_password).setOnClickListener(this);

        getView(R.id.btn_weixin_login).setOnClickListener(this);

        ImageView backView = (ImageView) getView(R.id.iv_ic_back);
        backView.setOnClickListener(this);

        if (!registVisible) {
            setVisibility(R.id.tv_register, View.GONE);
        }
        // Worked cases: with this screen alone on the stack, the arrow and swipe-back are off
        // whatever isCanBack says. With a LockActivity present, both follow isCanBack; failing
        // that, a SplashActivity turns both off; in the last case the arrow follows isCanBack and
        // swipe-back is only switched off, never on.
        if (ActivityStackManager.getInstance().getStackSize() <= 1) {
            backView.setVisibility(View.GONE);
            setSwipeBackEnable(false);
        } else if (ActivityStackManager.getInstance().getStackSize() >= 2) {
            String lockActivityName = "com.selravo.wjz.activity.setting.LockActivity";
            Activity lockActivity = ActivityStackManager.getInstance().getActivity(lockActivityName);
            String splashActivityName = "com.selravo.wjz.activity.launch.SplashActivity";
            Activity splashActivity = ActivityStackManager.getInstance().getActivity(splashActivityName);
            if (lockActivity != null) {
                backView.setVisibility(isCanBack ? View.VISIBLE : View.GONE);
                setSwipeBackEnable(isCanBack);
            } else if (splashActivity != null) {
                backView.setVisibility(View.GONE);
                setSwipeBackEnable(false);
            } else {
                backView.setVisibility(isCanBack ? View.VISIBLE : View.GONE);
                if (!isCanBack) {
                    setSwipeBackEnable(false);
                }
            }
        }
        //显示上次登录方式
        setLastLoginView(UserInfoUtil.getInstance().getLastLoginType());
        initInterfaceProduction();
    }

    /**
     * Null-safe, and skips the call when the view already has the requested visibility.
     */
    @Override
    public void setVisibility(int viewId, int visibility) {
        View v = getView(viewId);
        if (v != null && v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    /**
     * A clearStyle of true only disables swipe-back and leaves the arrow icon as it is; false
     * swaps in the gray arrow and enables swipe-back.
     */
    @Override
    public void setFinishStyle(boolean clearStyle) {
        ImageView pIvBack = getView(R.id.iv_ic_back);
        if (clearStyle) {
            setSwipeBackEnable(false);
        } else {
            pIvBack.setImageResource(R.drawable.ic_back_gray);
            setSwipeBackEnable(true);
        }
    }

    /**
     * Shared by the account and password fields. On any change it rereads both, so it does not
     * matter which field fired. Example: account "a" with password "12345" keeps login disabled,
     * and typing a sixth password character enables it.
     */
    private TextWatcher
            textWatcher =
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    AutoCompleteEditText pAcetPhoneOrUname = getView(R.id.et_account);
                    TintClearEditText pTxtPswd = getView(R.id.et_password);
                    int lengthAccount = pAcetPhoneOrUname.getEditText().getText().length();
                    int lengthPwd = pTxtPswd.getText().length();
                    // The password needs at least 6 characters, counted as typed with no trimming,
                    // and the account needs just one.
                    if (lengthAccount > 0 && lengthPwd >= 6) {
                        getView(R.id.tv_login).setEnabled(true);
                    } else {
                        getView(R.id.tv_login).setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            };

    /**
     * Switches the password field between masked and visible text whenever the eye checkbox
     * changes.
     */
    private class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TintClearEditText pPswdView = getView(R.id.et_password);
            if (isChecked) {
                pPswdView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                pPswdView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing the input type can reset the caret, so it is moved back to the end of the
            // text.
            Selection.setSelection(pPswdView.getText(), pPswdView.getText().length());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super leaves the back key unhandled by the activity, so
        // it cannot close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isCanBack) {//禁止back键
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Type 1 when the account text contains '@', otherwise 0. For example, "name@mail" gives 1,
     * while a digits-only account or a null result gives 0.
     */
    private void reportLoginEvent() {
        //0手机登陆  1含@的账号登陆  2QQ登陆  3微信登陆
        String phone = getInputText(R.id.et_account);
        SkyLineManager.create(false).put("wjz_loginregister_type", phone != null && phone.contains("@") ? 1 : 0)
                .sendEvent("wjz_login_buttonclick");
        if (startFromRegister) {
            EventLogger.logEvent("Guest_LoginPage_Login");
        } else {
            EventLogger.logEvent("LoginPage_Login");
        }
    }

    private void reportNewUserRegister() {
        SkyLineManager.create(false).sendEvent("wjz_login_newregister");
        if (startFromRegister) {
            EventLogger.logEvent("Guest_LoginPage_NewUser");
        } else {
            EventLogger.logEvent("LoginPage_NewUser");
        }
    }

    private void reportForgetPwd() {
        SkyLineManager.create(false).sendEvent("wjz_login_forgetpassword");
        if (startFromRegister) {
            EventLogger.logEvent("Guest_LoginPage_ForgetPassword");
        } else {
            EventLogger.logEvent("LoginPage_ForgetPassword");
        }
    }

    /**
     * Uses fixed type 2 from the code list in reportLoginEvent; reportWechatLogin uses 3 the same
     * way.
     */
    private void reportQQLogin() {
        SkyLineManager.create(false).put("wjz_loginregister_type", 2).sendEvent("wjz_login_buttonclick");
        if (startFromRegister) {
            EventLogger.logEvent("Guest_LoginPage_QQ");
        } else {
            EventLogger.logEvent("LoginPage_QQ");
        }
    }

    private void reportWechatLogin() {
        SkyLineManager.create(false).put("wjz_loginregister_type", 3).sendEvent("wjz_login_buttonclick");
        if (startFromRegister) {
            EventLogger.logEvent("Guest_LoginPage_Wechat");
        } else {
            EventLogger.logEvent("LoginPage_Wechat");
        }
    }

    /**
     * Unlike the other report methods, it sends no SkyLineManager event.
     */
    private void reportBackClick() {
        if (startFromRegister) {
            EventLogger.logEvent("Guest_LoginPage_Back");
        } else {
            EventLogger.logEvent("LoginPage_Back");
        }
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> extras = null;
        switch (v.getId()) {
            case R.id.tv_login:
                // Sends the raw field texts unchanged, then reports the click.
                mPresenter.submitLogin(getInputText(R.id.et_account), getInputText(R.id.et_password));
                reportLoginEvent();
                break;
            case R.id.tv_register:
                reportNewUserRegister();
                // With start_from_register set, the register link only finishes this screen rather
                // than starting RegistActivity.
                if (startFromRegister) {
                    finish();
                } else {
                    extras = new HashMap<>();
                    // Example: with lookViewVisible true, RegistActivity gets have_a_look_visible
                    // true and already_regist false; the two extras are always opposite.
                    extras.put("have_a_look_visible", lookViewVisible);
                    extras.put("already_regist", !lookViewVisible);
                    IntentHelper.startActivityWithParams(this, RegistActivity.class, extras);
                    mPresenter.initWeixinApi();
                }
                break;
            case R.id.tv_forget_password:
                extras = new HashMap<>();
                // Whatever is in the account field at the time of the tap reaches the next screen
                // as login_account.
                extras.put("login_account", getInputText(R.id.et_account));
                IntentHelper.startActivityWithParams(this, FindPswdBackActivity.class, extras);
                reportForgetPwd();
                break;
            case R.id.acet_right_view:
                // The tag must hold a Boolean, since unboxing a missing tag throws; the presenter
                // receives the inverted flag.
                boolean tag = (boolean) v.getTag();
                mPresenter.updateAccountSuggestions(!tag, null);
                break;
            case R.id.btn_qq_login:
                // The login and its analytics run only when initAppIfNeeded returns true;
                // otherwise the tap does nothing here.
                if (mPresenter.initAppIfNeeded()) {
                    mPresenter.loginWithQq();
                    reportQQLogin();
                }
                break;
            case R.id.btn_weixin_login:
                if (mPresenter.initAppIfNeeded()) {
                    mPresenter.loginWithWeixin();
                    reportWechatLogin();
                }
                break;
            case R.id.iv_ic_back:
                // Acts only while the arrow and all its ancestors are visible, then finishes and
                // logs the back event.
                if (getView(R.id.iv_ic_back).isShown()) {
                    finish();
                    reportBackClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter unchanged; this class handles none itself.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before super.onDestroy, while the views that supply the window token
        // are still attached.
        hideInput();
        super.onDestroy();
    }

    @Override
    public void hideInput() {
        if (null != mImm) {
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED; acet_input only
            // supplies the window token.
            mImm.hideSoftInputFromWindow(getView(R.id.acet_input).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void setQQLoginVisible() {
        // Runs only when the runtime package name matches exactly; any other package hides the
        // whole rl_qq_login container.
        if ("com.selravo.wjz".equals(getPackageName())) {
            //仅在该包名下显示QQ登陆按钮
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (null != applicationInfo) {
                    // On the MARKET_GOOGLE channel the whole rl_qq_login container is hidden; on
                    // any other channel the button is shown and given its click listener. If the
                    // lookup throws, the stack trace is printed and the layout's own visibility
                    // stays.
                    String channel =
                            MyApplication.getComponent()
                                    .getBuildConfigHolder()
                                    .getChannel();
                    //谷歌渠道隐藏QQ登陆
                    if (!MarketChannel.MARKET_GOOGLE.getName().equals(channel)) {
                        setVisibility(R.id.btn_qq_login, View.VISIBLE);
                        getView(R.id.btn_qq_login).setOnClickListener(this);
                    } else {
                        setVisibility(R.id.rl_qq_login, View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setVisibility(R.id.rl_qq_login, View.GONE);
        }
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        // The transition mode comes from the presenter, so mPresenter must be set before this is
        // asked for.
        return mPresenter.buildAuthModel();
    }

    /**
     * Example: login 2 with both buttons visible shows the Weixin tip and makes the QQ tip
     * INVISIBLE. If the QQ button is not visible, its tip is GONE instead. Any value other than 1
     * or 2 hides both tips.
     */
    private void setLastLoginView(int login) {
        //1 腾讯登录  2 微信登录
        if (login == 1) {
            //腾讯按钮展示提示
            setTipShown(R.id.btn_qq_login, R.id.tv_qq_login_tip, R.id.btn_weixin_login, R.id.tv_wechat_login_tip);
        } else if (login == 2) {
            setTipShown(R.id.btn_weixin_login, R.id.tv_wechat_login_tip, R.id.btn_qq_login, R.id.tv_qq_login_tip);
        } else {
            setTipsGone();
        }
    }

    private void setTipShown(int thisBtn, int thisTip, int anotherBtn, int anotherTip) {
        // If the button for the last login type is missing or not VISIBLE, no tip is shown at all.
        // The other tip becomes INVISIBLE, keeping its space, when its button is visible, and GONE
        // otherwise.
        if (getView(thisBtn) != null && getView(thisBtn).getVisibility() == View.VISIBLE) {
            getView(thisTip).setVisibility(View.VISIBLE);
            if (getView(anotherBtn).getVisibility() == View.VISIBLE) {
                getView(anotherTip).setVisibility(View.INVISIBLE);
            } else {
                getView(anotherTip).setVisibility(View.GONE);
            }
        } else {
            setTipsGone();
        }
    }

    private void setTipsGone() {
        getView(R.id.tv_wechat_login_tip).setVisibility(View.GONE);
        getView(R.id.tv_qq_login_tip).setVisibility(View.GONE);
    }

    private String getInputText(int viewId) {
        String result;
        View v = getView(viewId);
        if (v != null) {
            if (v instanceof TintClearEditText) {
                result = ((TintClearEditText) getView(R.id.et_password)).getText().toString();
            } else if (v instanceof AutoCompleteEditText) {
                // Reads through the inner EditText, the same one textWatcher listens to.
                result = ((AutoCompleteEditText) v).getEditText().getText().toString();
            } else {
                result = ((EditText) v).getText().toString();
            }
            return result;
        }
        result = ((EditText) v).getText().toString();
        return result;
    }

    private void initInterfaceProduction() {
    }
}
