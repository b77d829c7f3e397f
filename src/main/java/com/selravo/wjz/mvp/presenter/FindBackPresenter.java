/*
 * Drives the password-recovery form on top of UserAccountPresenter, reusing its phone and email
 * inputs, layouts and the isPhoneMode flag. One text watcher and one click listener are shared by
 * every input and button. After each edit the send-code and confirm buttons are re-enabled or
 * disabled for the current mode. The tv_change click switches modes, and confirm sends the
 * account, code and md5 of the new password to changePassword. Status "0000" closes the screen,
 * and the server message is shown as a toast in every case.
 */
package com.selravo.wjz.mvp.presenter;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.mvp.view.UserAccountActivityView;
import com.selravo.wjz.ui.tint.TintClearEditText;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintTextView;
import com.selravo.wjz.ui.view.TimerButton;
import com.selravo.wjz.utils.DigestUtil;
import com.selravo.wjz.utils.StringUtil;

import java.lang.ref.WeakReference;

public class FindBackPresenter extends UserAccountPresenter {

    /**
     * Holds the email send-code button; the phone one is phoneCodeButton.
     */
    TimerButton sendCodeButton;
    TintClearEditText verificationCodeEdit;
    Toolbar toolbar;
    /**
     * Sent as the code-type argument of every changePassword call.
     */
    String codeType = "code";

    public FindBackPresenter(UserAccountActivityView view) {
        super(view);

        initFindBackViews();
    }

    private void initFindBackViews() {
        verificationCodeEdit = (TintClearEditText) getView().getView(R.id.et_regist_email_verification_code);
        phoneCodeButton.setEnabled(false);
        sendCodeButton = (TimerButton) getView().getView(R.id.btn_get_email_verification_code);
        sendCodeButton.setOnClickListener(buttonClickListener);
        sendCodeButton.setText(getContext().getString(R.string.send_email));
        sendCodeButton.setPhoneBackTime(false);
        sendCodeButton.setEnabled(false);

        // Every input shares one watcher, so an edit in either mode re-checks the buttons for
        // whichever mode is active.
        phoneAccountInput.addTextChangedListener(inputWatcher);
        phoneCodeInput.addTextChangedListener(inputWatcher);
        phonePasswordInput.addTextChangedListener(inputWatcher);
        verificationCodeEdit.addTextChangedListener( inputWatcher );
        emailAccountInput.addTextChangedListener( inputWatcher );
        emailPasswordInput.addTextChangedListener( inputWatcher );
        phoneCodeButton.setOnClickListener(buttonClickListener);
        phoneCodeButton.setEnabled( false );

        // Recovery by email needs a code, so the email verification row is made visible.
        getView().getView( R.id.rl_email_verification).setVisibility( View.VISIBLE );
        getView().getView(R.id.tv_change).setOnClickListener(buttonClickListener);
        TintTextView tv_sure = (TintTextView) getView().getView(R.id.tv_sure);
        tv_sure.setOnClickListener(buttonClickListener);
        tv_sure.setEnabled(false);
        // The listener rebuilds a state drawable from the darker and normal theme colours with a
        // four-dp size, and the next line applies the current one.
        tv_sure.setTintBackgroundListener(()->createTintBackground());
        tv_sure.setTintBackground(tv_sure.getDrawableRef());
    }

    private WeakReference createTintBackground(){
        int defaultRes = getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);
        return new WeakReference<>(TintHelper.createBackgroundStateDrawable(TintHelper.getDarkerThemeColor(), TintHelper.getThemeColor(), defaultRes));
    }

    public void initWeixinApi() {

        if (isPhoneMode) {
            phoneLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.GONE);

            getView().setText(R.id.tv_change, getContext().getString(R.string.find_back_by_email));
            if (toolbar != null) {
                toolbar.setTitle(getContext().getString(R.string.find_back_by_phone));
            }
        } else {
            phoneLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.VISIBLE);

            getView().setText(R.id.tv_change, getContext().getString(R.string.find_back_by_phone));
            if (toolbar != null) {
                toolbar.setTitle(getContext().getString(R.string.find_back_by_email));
            }
        }

    }

    public void setEmailMode(boolean b) {

        isPhoneMode = b;
    }




    public void loginWithWeixinCode(String codeStr){

        if(isPhoneMode){
            phoneAccountInput.setText( codeStr );
        }else{
            emailAccountInput.setText( codeStr );
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_get_email_verification_code:
                    String email = String.valueOf(emailAccountInput.getText());
                    requestEmailCode(email, false);
                    break;
                case R.id.btn_get_verification_code:
                    String phone = String.valueOf(phoneAccountInput.getText());
                    requestPhoneCode(phone, false);
                    break;
                case R.id.tv_change:
                    // Each branch recomputes the button states for the mode being entered before
                    // showing its layout, so confirm matches that mode's fields.
                    if (isPhoneMode) {    //切换至邮箱登录
                        isPhoneMode = false;

                        updateEmailCodeState();
                        phoneLayout.setVisibility(View.GONE);
                        emailLayout.setVisibility(View.VISIBLE);

                        getView().setText(R.id.tv_change, getContext().getString(R.string.find_back_by_phone));
                        if (toolbar != null) {
                            toolbar.setTitle(getContext().getString(R.string.find_back_by_email));
                        }
                    } else {    //切换至手机登录
                        isPhoneMode = true;

                        updatePhoneCodeState();
                        phoneLayout.setVisibility(View.VISIBLE);
                        emailLayout.setVisibility(View.GONE);

                        getView().setText(R.id.tv_change, getContext().getString(R.string.find_back_by_email));
                        if (toolbar != null) {
                            toolbar.setTitle(getContext().getString(R.string.find_back_by_phone));
                        }
                    }
                    break;
                case R.id.tv_sure:
                    // Email mode also requires a code of at least 4 characters here. In phone mode
                    // the same length is only enforced through the button-enable check.
                    if( isFormValid() ) {
                        if (!isPhoneMode) {            //邮箱登录
                            if (verificationCodeEdit.getText().length() < 4) {
                                return;
                            }
                        }
                        initAppIfNeeded();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initAppIfNeeded() {
        // Reads account, code and password from the active mode's fields. In email mode the code
        // comes from verificationCodeEdit, not phoneCodeInput.
        String account;
        String code;
        String pwd;
        if(isPhoneMode){
            account = String.valueOf( phoneAccountInput.getText() );
            code = String.valueOf( phoneCodeInput.getText() );
            pwd = String.valueOf(phonePasswordInput.getText());
        } else {
            account = String.valueOf( emailAccountInput.getText() );
            code = String.valueOf( verificationCodeEdit.getText() );
            pwd = String.valueOf( emailPasswordInput.getText() );
        }

        // Only the md5 digest of the new password is sent, with an empty fourth argument and this
        // presenter's hash code last.
        ApiInterfaceMethods.changePassword( account, code, DigestUtil.md5(pwd), "", codeType, new ApiCallback() {
            @Override
            public void finish(Object o) {
                handleResponse( (RespBase)o );
            }

            public void handleResponse(RespBase baseModel) {
                // Status "0000", compared case-insensitively, finishes the activity. The message
                // toast is shown whether or not it succeeded.
                if ("0000".equalsIgnoreCase(baseModel.getStatus())) {
                    getContext().finish();
                }
                getContext().showToast(baseModel.getMessage());
            }
        } ,hashCode());
    }

    /**
     * 更新按钮状态 - 手机验证码
     */
    private void updatePhoneCodeState() {
        // This local copy looks up the phone code button and hides the field of the same name,
        // which holds the email button.
        TimerButton sendCodeButton = (TimerButton) getView().getView(R.id.btn_get_verification_code);
        String phoneStr = phoneAccountInput.getText().toString();
        // Only an exact length of 11 enables sending. A 10- or 12-character entry disables both
        // the send button and confirm.
        boolean b = phoneStr.length() == 11;
        sendCodeButton.setTextContent(phoneStr, b);

        if (b) {    //按钮可用
            sendCodeButton.setEnabled(true);
            // Confirm needs a password of at least 6 characters and a code of at least 4;
            // otherwise it stays disabled even with a valid phone.
            if (phonePasswordInput.getText().length() >= 6 && phoneCodeInput.getText().length() >= 4) {
                getView().getView(R.id.tv_sure).setEnabled(true);
            } else {
                getView().getView(R.id.tv_sure).setEnabled(false);
            }
        } else {    //按钮不可用
            sendCodeButton.setEnabled(false);
            getView().getView(R.id.tv_sure).setEnabled(false);
        }
    }


    /**
     * 更新按钮状态 - 邮箱验证码
     */
    private void updateEmailCodeState() {
        TimerButton sendCodeButton = (TimerButton) getView().getView(R.id.btn_get_email_verification_code);
        String email = emailAccountInput.getText().toString();
        // The send button's enabled state follows StringUtil.isEmail, and an invalid address also
        // disables confirm.
        boolean isEmail = StringUtil.isEmail(email);
        sendCodeButton.setTextContent(email, isEmail);

        if (isEmail) {    //按钮可用
            sendCodeButton.setEnabled(true);
            // Same thresholds as phone mode: 6 or more password characters and 4 or more code
            // characters.
            if (emailPasswordInput.getText().length() >= 6 && verificationCodeEdit.getText().length() >= 4) {
                getView().getView(R.id.tv_sure).setEnabled(true);
            } else {
                getView().getView(R.id.tv_sure).setEnabled(false);
            }
        } else {    //按钮不可用
            sendCodeButton.setEnabled(false);
            getView().getView(R.id.tv_sure).setEnabled(false);
        }
    }

    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (isPhoneMode) {
                updatePhoneCodeState();
            } else {
                updateEmailCodeState();
            }
        }
    };



}
