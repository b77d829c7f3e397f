/*
 * Checks the old and new passwords typed on the change-password screen against the model, then
 * sends both to the server as MD5 digests. On a "0000" status it stores the new digest, logs the
 * user out, opens the login screen and closes this activity. The model supplies the account and
 * the stored old password, and the view supplies the two field values.
 */
package com.selravo.wjz.mvp.presenter;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.activity.other.ChangePasswordActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.ChangePasswordModel;
import com.selravo.wjz.mvp.view.ChangePasswordView;
import com.selravo.wjz.utils.DigestUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView, ChangePasswordModel> {
    public ChangePasswordPresenter(ChangePasswordView view) {
        super(view);
        // The model must be set here because submitPassword() reads the account and the stored old
        // password from getViewModel().
        setViewModel(new ChangePasswordModel());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected ChangePasswordActivity getContext() {
        return (ChangePasswordActivity) getView();
    }

    public void submitPassword() {
        final String oldPwdEntered = getView().getEditText(R.id.et_old_password);
        final String newPwdEntered = getView().getEditText(R.id.et_new_password);
        // If either field is empty, the method returns without any toast.
        if (StringUtil.isEmpty(oldPwdEntered) || StringUtil.isEmpty(newPwdEntered)) {
            return;
        }
        if (newPwdEntered.length() < 6) {
            getContext().showToast(getContext().getString(R.string.password_length_must_not_be_less_than_six));
            return;
        }

        // The typed old password passes if the stored value equals it either as typed or as its
        // MD5 digest, so the stored value can be kept in either form.
        if (!oldPwdEntered.equals(getViewModel().getOldPassword())
                && !DigestUtil.md5(oldPwdEntered).equals(getViewModel().getOldPassword())) {
            getContext().showToast(getContext().getString(R.string.input_old_curret_password));
            return;
        }

        if (newPwdEntered.equals(oldPwdEntered)) {
            getContext().showToast(getContext().getString(R.string.new_old_password_not_equal));
            return;
        }

        // Both passwords go out only as MD5 digests, with an empty second argument and the literal
        // "passwd", and the activity's hashCode is the final argument.
        ApiInterfaceMethods.changePassword(getViewModel().getAccount(),
            "", DigestUtil.md5(newPwdEntered), DigestUtil.md5(oldPwdEntered), "passwd",
            new ApiCallback() {

                @Override
                public void finish(Object object) {
                    handleResponse((RespBase) object);

                }

                public void handleResponse(RespBase respBase) {
                    // On "0000" the new digest is saved before logout; the activity finishes at
                    // once, while the login screen opens only when the logout listener fires. The
                    // server message is toasted for every response.
                    if ("0000".equalsIgnoreCase(respBase.getStatus())) {
                        UserInfoUtil.getInstance().setPassword(DigestUtil.md5(newPwdEntered));
                        UserInfoUtil.getInstance().logout(new UserInfoUtil.OnExitListener() {
                            @Override
                            public void exit() {
                                //回到登录页面
                                getContext().hideLoadingView(true);
                                IntentHelper.startActivity(getContext(), LoginActivity.class);
                            }
                        });
                        getContext().finish();
                    }
                    getContext().showToast(respBase.getMessage());
                }
            }, getContext().hashCode());
    }
}
