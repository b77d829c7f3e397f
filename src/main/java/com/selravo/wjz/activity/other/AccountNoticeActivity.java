/*
 * Shows an announcement screen that the user cannot dismiss by swiping or by pressing back. It is
 * driven by AccountNoticePresenter through getView, setVisibility and setText, and it opens from
 * the bottom. The presenter is created before super.onCreate, so it already exists while the base
 * class sets up. Its API setup waits until the decor view has been posted. All activity results go
 * to the presenter.
 */
package com.selravo.wjz.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.AccountNoticePresenter;
import com.selravo.wjz.mvp.view.AccountNoticeView;

public class AccountNoticeActivity extends BaseSwipeBackActivity implements AccountNoticeView {

    private AccountNoticePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = new AccountNoticePresenter(this);

        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setPresenter(mPresenter);
    }

    @Override
    protected void initAfterDecorViewPost() {
        // Runs after the view is laid out, not in onCreate, so the presenter starts its API work
        // against a ready screen.
        mPresenter.initWeixinApi();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_account_notice;
    }

    @Override
    public <T extends View> T getView(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    public void setVisibility(int viewId, int visibility) {
        View v = getView(viewId);
        // A missing view is ignored, and visibility is only written when it actually changes.
        if (v != null && v.getVisibility() != visibility)
            v.setVisibility(visibility);
    }

    @Override
    public void setText(int contentViewId, String contentDesc) {
        TextView tv = getView(contentViewId);
        if (tv != null)
            tv.setText(contentDesc);
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.BOTTOM;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int flag) {
        navigationBar.setTitle(R.string.announcement);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key and skipping super means back never closes this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }
}
