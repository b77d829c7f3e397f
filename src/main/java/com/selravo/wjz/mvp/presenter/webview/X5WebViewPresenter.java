/*
 * Plain web page on the x5webview layout with title updates and refresh turned off. It finds its
 * views by position rather than by id.
 */
package com.selravo.wjz.mvp.presenter.webview;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.fragment.BaseFragment;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.ui.view.X5WebView;

public class X5WebViewPresenter extends WebViewPresenter {
    public X5WebViewPresenter(WebViewView view, Bundle args) {
        super(view, args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x5webview;
    }

    @Override
    protected boolean shouldUpdateTitle() {
        return false;
    }

    @Override
    protected X5WebView getWebView() {
        // The root view must be a RelativeLayout holding the web view at child 0 and the progress
        // bar at child 1, and getView must be a BaseFragment.
        return (X5WebView) ((RelativeLayout) ((BaseFragment) getView()).getRootView()).getChildAt(0);
    }

    @Override
    protected ProgressBar getProgressBar() {
        return (ProgressBar) ((RelativeLayout) ((BaseFragment) getView()).getRootView()).getChildAt(1);
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }
}
