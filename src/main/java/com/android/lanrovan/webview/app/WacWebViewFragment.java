/*
 * Implements WebViewHost around one web view. It inflates a layout with a nav bar, a swipe-refresh
 * layout and a container, gets a web view from WebViewEnvironment's provider, and hands it to a
 * WebViewController, which it then drives through lifecycle calls (create, resume, pause, activity
 * result, destroy). The controller calls back into this host to show loading, progress and error
 * views, set the activity result, finish the activity and replace back-key handling. Arguments
 * come from WacWebViewActivity: either HTML, or a URL with a namespace and POST data.
 */
package com.android.lanrovan.webview.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lanrovan.webview.ILoadingView;
import com.android.lanrovan.webview.IProgressView;
import com.android.lanrovan.webview.IWacWebView;
import com.android.lanrovan.webview.NavBar;
import com.android.lanrovan.webview.R;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.WebViewEnvironment;
import com.android.lanrovan.webview.WebViewHost;
import com.android.wacai.webview.webview.WebViewController;
import com.lanrovan.android.auth.IAuthOnAuthCallBack;
import com.lanrovan.android.auth.IAuthOnCancelCallBack;
import com.lanrovan.lib.common.util.ViewUtil;

import rx.functions.Action0;
import rx.functions.Func0;
import rx.internal.util.SubscriptionList;

public final class WacWebViewFragment extends Fragment implements WebViewHost, IAuthOnAuthCallBack, IAuthOnCancelCallBack {
    /**
     * Package-private so that RefreshListener and ScrollListener can reach it, like refreshLayout
     * and swipeRefreshEnabled below.
     */
    IWacWebView webView;
    private Activity activity;
    private WebViewController webViewPresenter;
    private NavBar navBar;
    private View rootView;
    /**
     * When set, it takes every back press before any other check in handleBackPressed.
     */
    private Action0 backAction;
    private Func0<Boolean> backFunction;
    /**
     * Keeps one level of history for customBackFunction and resetBackFunction; see
     * customBackFunction for how older entries are lost.
     */
    private Func0<Boolean> previousBackFunction;

    private View overlayView;

    private View errorView;
    private Func0<View> errorViewCreator;

    private ILoadingView loadingView;
    private ILoadingView.Style loadingPosition;
    /**
     * Released in onDestroy.
     */
    private SubscriptionList subscriptions = new SubscriptionList();

    private ViewGroup container;
    SwipeRefreshLayout refreshLayout;
    /**
     * Off by default, so pull-to-refresh stays disabled until setSwipeRefreshEnable(true);
     * ScrollListener reads it on every scroll.
     */
    boolean swipeRefreshEnabled = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which calls WebViewEnvironment.getInstance() inside
        // initWebView.
        WebViewEnvironment.init();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.webv_webview, container, false);
        // container has to be assigned before initWebView, which adds the web view to it.
        this.container = (ViewGroup) ViewUtil.findView(rootView, R.id.webview_container);
        initNavBar();
        initWebView();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Caches the activity so that host methods such as destroy and setResult can reach it.
        this.activity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
    }

    private void initWebView() {

        refreshLayout = (SwipeRefreshLayout) ViewUtil.findView(rootView, R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_red_light,
                android.R.color.holo_blue_light
        );

        webView = WebViewEnvironment.getInstance().getWebViewProvider().createWebView(rootView.getContext());
        // Inserted at index 1, after the container's first child. addView throws if the container
        // has no child yet, so the layout must supply at least one.
        container.addView(webView.asView(), 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webViewPresenter = new WebViewController(webView);

        // Same precedence as the activity: empty HTML means the URL form, with POST data that may
        // be null.
        if (TextUtils.isEmpty(getArguments().getString(WacWebViewActivity.FROM_HTML)))
            webViewPresenter.onHostCreate(this,
                    getArguments().getString(WacWebViewActivity.FROM_NAME_SPACE),
                    getArguments().getString(WacWebViewActivity.FROM_URL),
                    getArguments().getByteArray(WacWebViewActivity.POST_DATA));
        else
            webViewPresenter.onHostCreate(this,
                    getArguments().getString(WacWebViewActivity.FROM_NAME_SPACE),
                    getArguments().getString(WacWebViewActivity.FROM_HTML));

        // Applies the default (off) state until the controller or host turns it on.
        refreshLayout.setEnabled(swipeRefreshEnabled);
    }

    private void initNavBar() {
        navBar = (NavBar) ViewUtil.findView(rootView, R.id.navbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers the case where view creation never ran, so the controller does not
        // exist.
        if (webViewPresenter != null) webViewPresenter.onHostResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webViewPresenter != null) webViewPresenter.onHostPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViewPresenter != null) webViewPresenter.onHostDestroy(this);
        // Runs after the controller has been told the host is destroyed.
        subscriptions.unsubscribe();
    }

    // 处理返回键事件
    public boolean handleBackPressed() {
        // Checked in order: custom action, custom function, web history, visible overlay.
        // Returning false lets the activity do its default back behaviour.
        if (backAction != null) {
            backAction.call();
            return true;
        }

        if (backFunction != null && backFunction.call()) {
            return true;
        }

        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
            return true;
        }

        return false;
    }


    @Override
    public void dismissLoadingDialog() {
        if (loadingView == null) return;
        loadingView.hide();
    }

    private boolean isActivityAlive() {
        // "Alive" means the activity is attached and not finishing; isDestroyed below is the
        // inverse of this, not Activity.isDestroyed.
        return activity != null && !activity.isFinishing();
    }

    @Override
    public boolean isDestroyed() {
        return !isActivityAlive();
    }

    @Override
    public void destroy() {
        if (isActivityAlive()) activity.finish();
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        if (activity != null) activity.setResult(resultCode, data);
    }

    @Override
    public void startActivity(Intent intent) {
        // While detached, the intent is silently dropped.
        if(getActivity()==null||isDetached()){
            return;
        }
        // Dial intents start plainly. Everything else goes through startActivityForResult with
        // request code 10000, so the controller sees a result for it in onActivityResult.
        if (Intent.ACTION_DIAL.equals(intent.getAction())) {   //action_dial 不需要返回结果
            super.startActivity(intent);
        } else {
            startActivityForResult(intent, 10000);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(getActivity()==null||isDetached()){
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if(getActivity()==null||isDetached()){
            return;
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including those for code 10000, is passed to the controller.
        webViewPresenter.onHostResult(requestCode, resultCode, data);
    }

    @Override
    public WebViewContext getWebViewContext() {
        // Returns null until onCreateView has created the controller.
        return webViewPresenter != null ? webViewPresenter.getWebViewContext() : null;
    }

    @Override
    public Activity getAndroidContext() {
        // Falls back to getActivity() if the cached activity was never set.
        return activity == null ? getActivity() : activity;
    }

    @Override
    public NavBar getNavBar() {
        // NavBar.EMPTY stands in for a missing nav bar, so callers need no null check.
        return navBar != null ? navBar : NavBar.EMPTY;
    }

    @Override
    public View getRootView() {
        // Returns the top of the whole view hierarchy, not this fragment's rootView.
        return rootView.getRootView();
    }

    //***************************** LOADING ******************************//
    @Override
    public void showLoading(String message) {
        if (!isActivityAlive()) return;
        if (loadingView == null) return;
        // A null or empty message is shown as "".
        loadingView.show(TextUtils.isEmpty(message) ? "" : message);
    }

    @Override
    public void setErrorView(View view) {
        if (view == null) return;
        // The old error view is taken out of the container at once; the new one is only added when
        // showErrorView runs.
        if (errorView != null) container.removeView(errorView);
        errorView = view;
    }

    @Override
    public void setErrorViewCreator(Func0<View> errorViewCreator) {
        // null is ignored, so once a creator is set it cannot be cleared.
        if (errorViewCreator == null) return;
        this.errorViewCreator = errorViewCreator;
    }

    @Override
    public void setProgressView(IProgressView progressView) {
        if (progressView == null) return;
        // The progress view is wrapped as a loading view and always placed at the top.
        showTopLoading(ViewAdapters.toLoadingView(progressView));
    }

    @Override
    public void setLoadingView(ILoadingView loadingView, ILoadingView.Style position) {
        if (loadingView == null) return;
        // Styles other than TOP and CENTER are ignored.
        if (position == ILoadingView.Style.TOP) {
            showTopLoading(loadingView);
        } else if (position == ILoadingView.Style.CENTER) {
            showCenterLoading(loadingView);
        }
    }

    /**
     * loadingView and its position are saved only when asView returns a view. Clearing the top
     * container keeps a single top loading view, and the view is detached from its old parent
     * first because a view with a parent cannot be added again.
     */
    private void showTopLoading(final ILoadingView loadingView) {
        if (getContext() == null) return;
        View view = loadingView.asView(getContext());
        if (view == null) return;
        this.loadingPosition = ILoadingView.Style.TOP;
        this.loadingView = loadingView;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        final ViewGroup llTopContainer = (ViewGroup) ViewUtil.findView(rootView, R.id.llTopContainer);
        llTopContainer.removeAllViews();
        llTopContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showCenterLoading(final ILoadingView loadingView) {
        if (getContext() == null) return;
        final View view = loadingView.asView(getContext());
        if (view == null) return;
        this.loadingPosition = ILoadingView.Style.CENTER;
        this.loadingView = loadingView;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Center views use WRAP_CONTENT in a FrameLayout, unlike the full-width top bar.
        final FrameLayout flCenterContainer = (FrameLayout) rootView.findViewById(R.id.flCenterContainer);
        flCenterContainer.removeAllViews();
        flCenterContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public IProgressView getProgressView() {
        if (getContext() == null) return null;
        // Only a TOP loading view is exposed as a progress view; a CENTER one gives null.
        if (loadingPosition == ILoadingView.Style.TOP) {
            return ViewAdapters.toProgressView(loadingView, getContext());
        }
        return null;
    }

    @Override
    public ILoadingView getLoadingView() {
        return loadingView;
    }

    /**
     * Two-way adapters between IProgressView and ILoadingView, so either kind can fill either
     * role. Going from loading to progress shows with an empty message; going from progress to
     * loading drops the message.
     */
    private static class ViewAdapters {
        private static IProgressView toProgressView(final ILoadingView loadingView, final Context context) {
            if (loadingView == null) return null;
            return new IProgressView() {
                @Override
                public void onProgressChanged(int progress) {
                    loadingView.onProgressChanged(progress);
                }

                @Override
                public void show() {
                    loadingView.show("");
                }

                @Override
                public void hide() {
                    loadingView.hide();
                }

                @Override
                public View asView() {
                    return loadingView.asView(context);
                }
            };
        }

        private static ILoadingView toLoadingView(final IProgressView progressView) {
            if (progressView == null) return null;
            return new ILoadingView() {
                @Override
                public void onProgressChanged(int progress) {
                    progressView.onProgressChanged(progress);
                }

                @Override
                public void show(CharSequence message) {
                    // IProgressView.show takes no text, so the message is lost.
                    progressView.show();
                }

                @Override
                public void hide() {
                    progressView.hide();
                }

                @Override
                public View asView(Context context) {
                    return progressView.asView();
                }
            };
        }
    }

    //***************************** ERROR ******************************//
    @Override
    public void showErrorView() {
        // The creator is called only while no error view is held; the result is kept and reused on
        // later calls.
        if (errorView == null && errorViewCreator != null) {
            errorView = this.errorViewCreator.call();
        }
        if (errorView != null) {
            if (this.errorView.getParent() != null) {
                container.removeView(errorView);
            }
            container.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The web view is hidden and the error view brought to the front, so only the error is
            // visible.
            ViewUtil.hide(webView.asView());
            errorView.bringToFront();
        }
        // Loading and the refresh indicator stop even when no error view is available.
        dismissLoadingDialog();
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void hideErrorView() {
        // errorView is kept after removal, so the next showErrorView reuses it instead of calling
        // the creator again.
        ViewUtil.show(webView.asView());
        if (errorView != null) {
            container.removeView(errorView);
        }

    }

    @Override
    public void customBackAction(Action0 back) {
        backAction = back;
    }

    @Override
    public void customBackFunction(Func0<Boolean> back) {
        // Example: set A, then set B, and previous is A; resetBackFunction restores A. Setting C
        // after B makes B the previous one, so A can no longer be restored.
        previousBackFunction = backFunction;
        backFunction = back;
    }

    @Override
    public void resetBackFunction() {
        backFunction = previousBackFunction;
    }

    @Override
    public void setBottomBar(View view) {
        final ViewGroup bottom = (ViewGroup) rootView.findViewById(R.id.bottomBar);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Each call adds another view;
        // earlier ones are never removed.
        bottom.addView(view, -1, -2);
    }

    @Override
    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshEnabled = enable;
        refreshLayout.setEnabled(enable);
        // Listeners are installed only when enabling. Disabling just turns the layout off,
        // although ScrollListener can turn it back on at the top of the page.
        if (enable) {
            refreshLayout.setOnRefreshListener(RefreshListener.of(this));
            webView.setWebViewScrollChangeListener(ScrollListener.of(this));
        }
    }

    @Override
    public boolean isSwipeRefreshEnable() {
        return swipeRefreshEnabled;
    }

    @Override
    public void onAuth() {
        // After a successful authorisation the page reloads so it can pick up the new state.
        if (webView != null && !isDestroyed())
            webView.reload();
    }

    @Override
    public void onCancel() {
        if (webView != null && !isDestroyed()) {
            // Tells the page through the JS bridge handler "onAuthCancel", with empty data.
            webView.getJsBridge().callHandler("onAuthCancel", "");
        }
    }
}
