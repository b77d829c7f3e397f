/*
 * Drives the screen that binds or updates the user's phone number or email, with an optional
 * password. The constructor reads three intent extras (bind, email, showPwd), which pick the
 * title, the field styles and whether the phone or email path is used. Requesting a code validates
 * the field locally, then checkAccount runs, and only on status "0098" does sendVerifyCode follow.
 * Submitting validates all fields, then bindAccount sends the MD5 of the password; on success it
 * updates the stored passport and then either shows the prebuilt dialog or finishes with
 * RESULT_OK.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.setting.BindPhoneActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.dialog.BindingDialog;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.databinding.ConfirmDialogBaseBinding;
import com.selravo.wjz.model.api.AccountBindData;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.model.api.response.RespAccountBind;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.presenter.webview.dispatch.BridgeDispatcher;
import com.selravo.wjz.mvp.view.BindPhoneView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.AccountHistory;
import com.selravo.wjz.utils.DigestUtil;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;

public class BindPhonePresenter extends BasePresenter<BindPhoneView, ViewModel> {

    /**
     * The three mode flags come only from the intent extras and stay false when the activity was
     * started without extras.
     */
    private boolean bind;
    private boolean email;
    private boolean showPwd;
    private Dialog unbindDialog;
    /**
     * Holds the last password read in bindAccount; it is overwritten only while rl_pwd is shown,
     * so otherwise it keeps its earlier value or stays null.
     */
    private String password = null;
    private Context context;


    public BindPhonePresenter(BindPhoneView me) {
        super(me);
        Bundle bundle = getContext().getIntent().getExtras();
        if (bundle != null) {
            bind = bundle.getBoolean("is_bind", false);
            email = bundle.getBoolean("is_email", false);
            showPwd = bundle.getBoolean("is_show_pwd", false);
        }
        // context must be set before createUnbindDialog, because the dialog builder and the string
        // lookups read this field; swapping the two lines would hand them null.
        context = getContext();
        unbindDialog = createUnbindDialog();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The password row is styled by showPwd, and the phone style is applied exactly when the
        // email flag is false.
        getView().setPasswordStyle(showPwd);
        getView().setPhoneStyle(!email);
    }

    public void submit() {
        if (email) {
            submitEmailBind();
        } else {
            submitPhoneBind();
        }
    }

    public void requestCode() {
        if (email) {
            requestEmailCode();
        } else {
            requestPhoneCode();
        }
    }

    /**
     * Four titles are possible: bind mode picks bind_email or bind_phone, otherwise update_email
     * or update_phone, each chosen by the email flag.
     */
    public void setupNavigationBar(INavigationBar me) {
        me.setLeftIcon(R.drawable.ic_back_black);
        if (bind) {
            me.setTitle(getContext().getString(email ? R.string.bind_email : R.string.bind_phone));
        } else {
            me.setTitle(getContext().getString(email ? R.string.update_email : R.string.update_phone));
        }
    }

    private void submitPhoneBind() {
        final String account = getView().getEditText(R.id.et_bind_phone);
        final String verifyCode = getView().getEditText(R.id.et_regist_phone_verification_code);
        if (isPhoneInputValid(account, verifyCode)) {
            bindAccount(account, verifyCode);
        }
    }

    private void submitEmailBind() {
        final String account = getView().getEditText(R.id.et_bind_email);
        final String verifyCode = getView().getEditText(R.id.et_regist_phone_verification_code);
        if (isBindInputValid(account, verifyCode)) {
            bindAccount(account, verifyCode);
        }
    }

    /**
     * Invalid input returns with no message to the user; only a non-empty, email-shaped account
     * reaches the server check.
     */
    private void requestEmailCode() {
        final String account = getView().getEditText(R.id.et_bind_email);
        if (StringUtil.isEmpty(account)) {
            return;
        }
        if (!StringUtil.isEmail(account)) {
            return;
        }
        checkAccount(account); // 检测帐号是否可用
    }

    /**
     * The phone check is length only: any 11-character string passes, and "1380013800" (10 chars)
     * returns without a request.
     */
    private void requestPhoneCode() {
        final String account = getView().getEditText(R.id.et_bind_phone);
        if (StringUtil.isEmpty(account)) {
            return;
        }
        if (account.length() != 11) {
            return;
        }
        checkAccount(account); // 检测帐号是否可用
    }

    /**
     * The tag passed last is this presenter's hashCode, while sendVerifyCode and bindAccount pass
     * the activity's hashCode.
     */
    private void checkAccount(final String account) {
        ApiInterfaceMethods.checkAccount(account, new ApiCallback() {
            @Override
            public void finish(Object obj) {
                handleResponse((RespBase) obj);
            }

            public void handleResponse(RespBase response) {
                // The constant is on the left, so a null status compares false and falls through
                // to the toast instead of throwing.
                if ("0098".equalsIgnoreCase(response.getStatus())) {
                    sendVerifyCode(account);
                } else {
                    BindPhonePresenter.this.getContext().showToast(response.getMessage());
                }
            }
        }, hashCode());
    }

    private void sendVerifyCode(String account) {
        ApiInterfaceMethods.sendVerifyCode(account, new ApiCallback() {
            @Override
            public void finish(Object obj) {
                handleResponse((RespBase) obj);
            }

            public void handleResponse(RespBase response) {
                // The server message is toasted whatever the status, so a failure still shows its
                // text.
                if (StringUtil.isNotEmpty(response.getMessage())) {
                    BindPhonePresenter.this.getContext().showToast(response.getMessage());
                }
                // On "0000" the old code is cleared and the timer button is marked clicked and
                // disabled, so no second code can be requested at once.
                if ("0000".equalsIgnoreCase(response.getStatus())) {
                    BindPhonePresenter.this.getView().setText(R.id.et_regist_phone_verification_code, "");
                    BindPhonePresenter.this.getView().getCodeTimerButton().setClick(true);
                    BindPhonePresenter.this.getView().getCodeTimerButton().setEnabled(false);
                }
            }
        }, getContext().hashCode());
    }

    private boolean isBindInputValid(final String account, final String verifyCode) {

        if (StringUtil.isEmpty(account)) {
            return false;
        }
        if (!StringUtil.isEmail(account)) {
            return false;
        }
        if (StringUtil.isEmpty(verifyCode)) {
            return false;
        }
        if (verifyCode.length() < 4) {
            return false;
        }

        // The password rules apply only while rl_pwd is on screen; a hidden row skips them
        // entirely.
        if (getView().getView(R.id.rl_pwd).isShown()) {
            final String pwd = getView().getEditText(R.id.et_bind_pwd);
            if (StringUtil.isEmpty(pwd)) {
                return false;
            }
            if (pwd.length() < 6) {
                return false;
            }
        }
        return true;
    }


    /**
     * 验证并绑定登录帐号
     *
     * @param account    登录帐号
     * @param verifyCode 验证码
     */
    private void bindAccount(final String account, final String verifyCode) {
        // The password field is read only when its row is visible, mirroring the validation rule.
        if (getView().getView(R.id.rl_pwd).isShown()) {
            password = getView().getEditText(R.id.et_bind_pwd);
        }
        ApiInterfaceMethods.bindAccount(account, verifyCode,
                DigestUtil.md5(password), new ApiCallback() {

                    @Override
                    public void finish(Object obj) {
                        handleBindResponse((RespAccountBind) obj);
                    }

                    public void handleBindResponse(RespAccountBind response) {
                        if (StringUtil.isNotEmpty(response.getMessage())) {
                            BindPhonePresenter.this.getContext().showToast(response.getMessage());
                        }
                        if ("0000".equalsIgnoreCase(response.getStatus())) {
                            // Without a stored passport a new one is created, and the account is
                            // stored on UserInfoUtil only when there is no user or the user has no
                            // account yet.
                            UserPassport userPassport = UserInfoUtil.getInstance().getUserPassport();
                            if (userPassport == null) {
                                userPassport = new UserPassport();
                                if ((UserInfoUtil.getInstance().getUser() == null)
                                        || (UserInfoUtil.getInstance().getUser().getAccount() == null))
                                    UserInfoUtil.getInstance().setAccount(account);
                            }
                            // The email flag decides which passport field receives the newly bound
                            // account.
                            if (email) {
                                userPassport.setEmail(account);
                            } else {
                                userPassport.setPhone(account);
                            }
                            // The passport password and setPassword are updated only for a
                            // non-empty password.
                            if (StringUtil.isNotEmpty(password)) {
                                userPassport.setPasswd(DigestUtil.md5(password));
                            }
                            // The account is added to the login history before the passport is
                            // saved.
                            AccountHistory.addHistoryAccount(account);// 帐号选择保存
                            UserInfoUtil.getInstance().setUserPassport(userPassport);
                            if (StringUtil.isNotEmpty(password)) {
                                UserInfoUtil.getInstance().setPassword(DigestUtil.md5(password));
                            }
                            // The event and bridge message go out after UserInfoUtil is updated,
                            // so any listener reading it already sees the new passport; the bridge
                            // message carries 0 here and 1 on failure, for email binds too.
                            EventBus.getDefault().post(new EventPayload(31, null));
                            BridgeDispatcher.sendBridgeMessage("bindPhone", 0);
                            AccountBindData binfData = response.getData();
                            // When the server reports isRegisterLanrovan, the dialog is shown
                            // instead; its dismiss listener finishes the activity without setting
                            // a result, so RESULT_OK is set only on the direct path.
                            if (binfData != null && binfData.isRegisterLanrovan()) {
                                unbindDialog.show();
                            } else {
                                BindPhonePresenter.this.getContext().setResult(Activity.RESULT_OK);
                                BindPhonePresenter.this.getContext().finish();
                            }
                        } else {
                            BridgeDispatcher.sendBridgeMessage("bindPhone", 1);
                        }
                    }
                }, getContext().hashCode());
    }

    /**
     * Built once in the constructor and reused. It can be dismissed by the back key but not by
     * touching outside, and it is shown at the top over a 0.4 dim.
     */
    private Dialog createUnbindDialog() {
        BindingDialog.Builder builder = new BindingDialog.Builder();
        builder.setDimEnabled(true)
               .setCanceledOnTouchOutside(false)
               .setContext(context)
               .setDimAmount(0.4f)
               .setCancelable(true)
               .setGravity(Gravity.TOP)
               .setLayoutId(R.layout.dialog_confirm_template)
               .setViewModel((BaseItemVM) null);
        BindingDialog dialog = builder.build();
        ConfirmDialogBaseBinding dialogBinding = (ConfirmDialogBaseBinding) dialog.getBinding();
        dialogBinding.titleText.setText(context.getResources().getString(R.string.label_title_unbind_lanrovan_account));
        dialogBinding.messageText.setText(context.getResources().getString(R.string.label_message_unbind_lanrovan_account));
        dialogBinding.confirmButton.setText(context.getResources().getString(R.string.label_confirm_unbind_lanrovan_account));
        // The confirm button only dismisses; finishing the activity is left to the dismiss
        // listener below.
        dialogBinding.confirmButton.setOnClickListener(v -> dismissDialog(dialog, v));
        // Android runs this listener on both confirm and cancel, so any way of closing the dialog
        // finishes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BindPhonePresenter.this.getContext().finish();
            }
        });

        return dialog;
    }

    private static void dismissDialog(BindingDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Same rules as isBindInputValid, except that the account must be exactly 11 characters long
     * instead of email-shaped.
     */
    private boolean isPhoneInputValid(final String account, final String verifyCode) {
        if (StringUtil.isEmpty(account)) {
            return false;
        }
        if (account.length() != 11) {
            return false;
        }
        if (StringUtil.isEmpty(verifyCode)) {
            return false;
        }
        if (verifyCode.length() < 4) {
            return false;
        }

        if (getView().getView(R.id.rl_pwd).isShown()) {
            final String pwd = getView().getEditText(R.id.et_bind_pwd);
            if (StringUtil.isEmpty(pwd)) {
                return false;
            }
            if (pwd.length() < 6) {
                return false;
            }
        }
        return true;
    }

    /**
     * The view is cast to the activity, so this presenter only works when its view is a
     * BindPhoneActivity; any other view throws ClassCastException.
     */
    @Override
    protected BindPhoneActivity getContext() {
        return (BindPhoneActivity) getView();
    }

    public boolean isEmail() {
        return email;
    }

    public boolean isShowPwd() {
        return showPwd;
    }

}
