/*
 * Routed screen that hands its work to LanrovanFinancePresenter, built with an SDK manager for
 * this activity, and starts the auth-info request as soon as it is created. The presenter drives
 * it back through the view contract: toasts, a single loading overlay, the intent extras it needs,
 * and onDestory to close the screen. While the overlay is showing, back presses are swallowed.
 */
package com.selravo.wjz.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.mvp.contract.LanrovanFinanceContract;
import com.selravo.wjz.mvp.presenter.LanrovanFinancePresenter;
import com.selravo.wjz.op.toast.ToastUtil;
import com.selravo.wjz.sdk.finance.LanrovanSdkManager;
import com.selravo.wjz.ui.view.dialog.LoadingOverlay;

import java.util.HashMap;

@Router(value = {"app-wjz/financeSDK"}, longParams = {"uid"}, stringParams = {"message", "phone_num"})
public class LanrovanFinanceActivity extends AppCompatActivity implements LanrovanFinanceContract.ILanrovanFinanceView {

    LanrovanFinanceContract.ILanrovanFinancePresenter mPresenter;
    private LoadingOverlay mLoadingDialog;
    // True from showLoadingDialog until hideLoadingDialog. It blocks a second overlay and the back
    // key.
    private boolean isLoadingShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The presenter is built here with this activity as its view, not passed in through
        // attachPresenter.
        mPresenter = new LanrovanFinancePresenter(this, new LanrovanSdkManager(this));
        mPresenter.startGetAuthInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void attachPresenter(LanrovanFinanceContract.ILanrovanFinancePresenter presenter) {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void onToastShow(CharSequence text) {
        ToastUtil.showToast(this, text);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public LanrovanFinanceContract.ILanrovanFinancePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void showLoadingDialog(String strReason, boolean cancelable) {
        // A second call while the overlay is up is ignored, even if its text or cancelable flag
        // differ.
        if (isLoadingShow) {
            return;
        }
        isLoadingShow = true;
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingOverlay.create(this);
        }
        mLoadingDialog.showDismissable(cancelable);
        mLoadingDialog.showPrompt(strReason);
    }

    @Override
    public void hideLoadingDialog() {
        if (isLoadingShow && mLoadingDialog != null) {
            isLoadingShow = false;
            mLoadingDialog.removeFromWindow();
            // The overlay is dropped after removal, so the next show builds a fresh one.
            mLoadingDialog = null;
        }
    }

    @Override
    public void onDestory() {
        finish();
    }

    @Override
    public HashMap<String, Object> getIntentParams() {
        // Returns null when the intent has no extras. Otherwise all four keys are present, with
        // getLong giving 0 for a missing uid and getString giving null for a missing string,
        // including code, which is read as well.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return null;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("message", bundle.getString("message"));
        params.put("uid", bundle.getLong("uid"));
        params.put("phone_num", bundle.getString("phone_num"));
        params.put("code", bundle.getString("code"));
        return params;
    }

    @Override
    public void onBackPressed() {
        if (isLoadingShow) {
            return;
        }
        super.onBackPressed();

    }
}
