/*
 * Shows a landing screen with login and register links, which open LoginActivity or
 * RegistActivity, and QQ and Weixin buttons, which go straight to RecommendActivityPresenter.
 * onCreate builds the presenter after super.onCreate, calls IntentHelper.redirectToGuideIfFirst,
 * and only then wires the four clicks. isApplyEventBus returns true, and each link unregisters
 * this activity from the default EventBus before leaving.
 */
package com.selravo.wjz.activity.launch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.mvp.presenter.RecommendActivityPresenter;
import com.selravo.wjz.mvp.view.RecommendActivityView;
import com.selravo.wjz.utils.IntentHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RecommendActivity extends Base implements View.OnClickListener, RecommendActivityView {

    private RecommendActivityPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new RecommendActivityPresenter(this);
        setPresenter(mPresenter);
        IntentHelper.redirectToGuideIfFirst(this);
        getView(R.id.tv_login_id).setOnClickListener(this);
        getView(R.id.tv_regist_id).setOnClickListener(this);
        getView(R.id.btn_qq_login).setOnClickListener(this);
        getView(R.id.btn_weixin_login).setOnClickListener(this);
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_login_id:
                // Unregistering before navigation stops this screen from receiving EventBus events
                // while the next one is open; the QQ and Weixin paths keep the registration.
                EventBus.getDefault().unregister(this);
                LoginClick();
                break;
            case R.id.tv_regist_id:
                EventBus.getDefault().unregister(this);
                RegistClick();
                break;
            case R.id.btn_qq_login:

                mPresenter.loginWithQq();
                break;
            case R.id.btn_weixin_login:
                mPresenter.loginWithWeixin();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isApplyEventBus() {
        return true;
    }

    //注册跳转
    private void RegistClick() {
        MyApplication.getInstance().directDown = true;//用户直接点击注册或登录时置为true
        // Both the app-wide directDown flag and the Direct_down extra are set; LoginClick does the
        // same for LoginActivity.
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("Direct_down", true);
        IntentHelper.startActivityWithParams(this, RegistActivity.class, extras);
    }

    //登录跳转
    private void LoginClick() {
        MyApplication.getInstance().directDown = true;//用户直接点击注册或登录时置为true
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("Direct_down", true);
        IntentHelper.startActivityWithParams(this, LoginActivity.class, extras);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All results go to the presenter unchanged.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recommend;
    }

    @Override
    protected boolean needCreateNavigationBar() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
