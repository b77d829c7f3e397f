/*
 * Declares what the SDK asks of the screen around a web view: its activity, context and nav bar,
 * closing and results, starting activities, loading, progress and error views, back key handling,
 * bottom bar and swipe refresh.
 */
package com.android.lanrovan.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import rx.functions.Action0;
import rx.functions.Func0;

/**
 * The screen that holds a web view: nav bar, loading and error views, back key and results.
 */
public interface WebViewHost {

    Activity getAndroidContext();

    WebViewContext getWebViewContext();

    NavBar getNavBar();

    View getRootView();

    /**
     * WebViewContext.Interceptor lets the page take the back key only while this returns false.
     */
    boolean isDestroyed();

    /** Closes the host. */
    void destroy();

    void setResult(int resultCode, Intent data);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void showLoading(String message);

    void dismissLoadingDialog();

    void setLoadingView(ILoadingView loadingView, ILoadingView.Style style);

    ILoadingView getLoadingView();

    void setProgressView(IProgressView progressView);

    IProgressView getProgressView();

    void setErrorView(View view);

    /**
     * The error view can be given either as a ready view or as a function that returns one.
     */
    void setErrorViewCreator(Func0<View> errorViewCreator);

    void showErrorView();

    void hideErrorView();

    void customBackAction(Action0 back);

    void customBackFunction(Func0<Boolean> back);

    void resetBackFunction();

    void setBottomBar(View view);

    void setSwipeRefreshEnable(boolean enable);

    boolean isSwipeRefreshEnable();
}
