/*
 * Web view presenter that adds a phone query parameter to its URL when the signed-in passport has
 * a phone. It finds its web view and progress bar by their position inside the fragment's root
 * layout. Navigation bar changes are ignored, and refreshing and title updates are turned off.
 */
package com.selravo.wjz.mvp.presenter;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.fragment.BaseFragment;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.mvp.presenter.webview.WebViewPresenter;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.HashMap;

public class X5WebViewPresenter extends WebViewPresenter {
    public X5WebViewPresenter(WebViewView view, Bundle extra) {
        super(view, extra);
    }

    @Override
    protected String getUrl() {
        UserPassport userPassport = UserInfoUtil.getInstance().getUserPassport();
        // With no passport or an empty phone, the base URL is used unchanged. Otherwise "?" and
        // the query built from the single phone entry are appended.
        String phone = null;
        if (userPassport != null) {
            phone = userPassport.getPhone();
        }
        if (!StringUtil.isNotEmpty(phone)) {
            return super.getUrl();
        }else {
            HashMap params = new HashMap<>();
            params.put("phone", phone);

            return super.getUrl() + "?" + buildQueryString(params);
        }
    }

    @Override
    protected X5WebView getWebView() {
        // The view must be a BaseFragment whose root is a RelativeLayout with the web view as
        // child 0 and the progress bar as child 1.
        return (X5WebView) ((RelativeLayout) ((BaseFragment) getView()).getRootView()).getChildAt(0);
    }

    @Override
    protected ProgressBar getProgressBar() {
        return (ProgressBar) ((RelativeLayout) ((BaseFragment) getView()).getRootView()).getChildAt(1);

    }

    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int operator) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.x5webview;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    protected boolean shouldUpdateTitle() {
        return false;
    }
}
