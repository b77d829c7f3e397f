/*
 * Loads a web page inside a fragment and adds the signed-in user's phone to the URL when one is
 * known. Loading itself is inherited from WebViewPresenter, and the web view and progress bar are
 * found by their positions in the fragment's content view.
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

public class MakeMoneyPresenter extends WebViewPresenter {
    public MakeMoneyPresenter(WebViewView view, Bundle bundle) {
        super(view, bundle);
    }

    @Override
    public void onNavigationBarAction(INavigationBar actionBar, int action) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.x5webview;
    }

    @Override
    protected String getUrl() {
        // With a non-empty phone the URL becomes the base URL, then "?", then toQueryString of a
        // one-entry map holding phone. With no passport or an empty phone the base URL is used
        // unchanged.
        String url;
        UserPassport up = UserInfoUtil.getInstance().getUserPassport();
        String phone = null;
        if (up != null) {
            phone = up.getPhone();
        }
        if (StringUtil.isNotEmpty(phone)) {
            HashMap param = new HashMap();
            param.put("phone", phone);
            url = super.getUrl() + "?" + toQueryString(param);
        } else {
            url = super.getUrl();
        }
        return url;
    }

    @Override
    protected X5WebView getWebView() {
        // The content view must be a RelativeLayout holding the X5WebView at index 0 and the
        // ProgressBar at index 1, or these casts fail.
        return (X5WebView) ((RelativeLayout) ((BaseFragment) getView()).getContentView()).getChildAt(0);
    }

    @Override
    protected ProgressBar getProgressBar() {
        return (ProgressBar) ((RelativeLayout) ((BaseFragment) getView()).getContentView()).getChildAt(1);
    }

    @Override
    public boolean shouldHideTitleBar() {
        return false;
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        // Returns false, so no page load starts during onCreate.
        return false;
    }
}
