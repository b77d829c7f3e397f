/*
 * Shows the login form and sends the entered account and password to the server. onCreate fills
 * one ReqLogin with device details once: IMEI, client, model, OS release, UUID, version name and
 * channel. Each tap on the login button copies the current field values into that same object. If
 * both values are non-empty, it shows a loading view and calls ApiClient.login with a
 * LoginCallback.
 */
package com.selravo.wjz.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.api.client.ApiClient;
import com.selravo.wjz.model.api.request.ReqLogin;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.ui.view.ToastUtils;
import com.selravo.wjz.utils.AppVersionHelper;
import com.selravo.wjz.utils.DisplayUtils;
import com.lanrovan.wjz.tool.StringUtils;

public class LoginActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Reused across taps, so each attempt overwrites the account and password from the previous
     * one instead of building a new request.
     */
    ReqLogin mReqLogin;

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_login).setOnClickListener(this);

        DisplayUtils mDisplayUtils = new DisplayUtils(this);
        mReqLogin = new ReqLogin();
        mReqLogin.setImei(mDisplayUtils.getImei());
        mReqLogin.setClient("android");
        mReqLogin.setModel(Build.MODEL);
        mReqLogin.setOs(Build.VERSION.RELEASE);
        mReqLogin.setUuid(mDisplayUtils.getUuid());
        // Both lookups share one try, so if the version name throws, the channel is not set
        // either. Login still proceeds without them.
        try {
            mReqLogin.setVersion(DisplayUtils.getVersionName(this));
            mReqLogin.setChannel(new AppVersionHelper().getChannel(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return PendingTransitionHolder.TransitionMode.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                requestLogin(getEditText(R.id.et_account), getEditText(R.id.et_password));
                break;

        }

    }

    private String getEditText(int resId) {
        EditText editText = (EditText) findViewById(resId);
        return editText.getText().toString();
    }

    private void requestLogin(String account, String passwd) {

        // The account is checked before the password, so with both empty only the username prompt
        // is shown.
        if (StringUtils.isNotEmpty(account)) {
            mReqLogin.setAccount(account);

            if (StringUtils.isNotEmpty(passwd)) {

                mReqLogin.setPasswd(passwd);
                showLoadingView(false);
                ApiClient apiClient = new ApiClient();
                // The response goes to a LoginCallback that is given this activity.
                apiClient.login(mReqLogin, new LoginCallback(this));

            } else {
                ToastUtils.getInstance().show("请输入密码");
            }
        } else {
            ToastUtils.getInstance().show("请输入用户名");
        }
    }
}
