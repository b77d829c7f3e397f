/*
 * Shows a web report page inside a lazily loaded fragment, passes visibility changes to a
 * Presenter, and reloads the page each time the fragment becomes visible. The page address starts
 * at a fixed base, and an event-bus message of type 24 can extend it; the new address is used on
 * the next load. Before each load, the cookies from CookieHolder are copied into the web view's
 * cookie store for that address.
 */
package com.selravo.wjz.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.presenter.Presenter;
import com.selravo.wjz.activity.view.UrlLoadView;
import com.selravo.wjz.api.client.CookieHolder;
import com.selravo.wjz.common.AppLogger;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.ui.view.X5WebView;
import com.lanrovan.wjz.tool.StringUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ReportFragment extends BaseFragment implements UrlLoadView {
    private String tag = ReportFragment.class.getName();

    @Bind(R.id.forum_context)
    X5WebView txWebview;

    /**
     * Only handleEvent reassigns this, and loadUrl reads it on every call, so a change shows up
     * the next time the fragment becomes visible.
     */
    private String reportUrl = "https://api.bookkeeping.example/bill/to_report";

    private X5WebView.WebViewLoadListener loadListener = new ReportWebListener(this);
    @Bind(R.id.my_profile_tracker)
    ProgressBar mProgressBar;
    private Presenter presenter;

    @Override
    protected void onFirstUserVisible() {
        presenter.onFirstUserVisible();
        AppLogger.log("reportFragment:", "onFirstUserVisible");
        // The listener is attached once, on the first visible pass.
        txWebview.setWebViewLoadListener(loadListener);
    }

    @Override
    protected void onUserVisible() {
        presenter.onUserVisible();
        AppLogger.log("reportFragment:", "onUserVisible");
        // Reloads on every return to view, so the page picks up any new address and the current
        // cookies.
        loadUrl();
    }

    @Override
    protected void onUserInvisible() {
        presenter.onUserInvisible();
        AppLogger.log("reportFragment:", "onUserInvisible");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_view;
    }


    @Override
    protected boolean isLazyLoad() {
        return true;
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    @Override
    protected void handleEvent(EventMessage event) {
        switch (event.getType()) {
            case 24:
                String url = (String) event.getData();
                AppLogger.log(tag, url);
                // A non-empty value such as "?type=1" yields the base followed by "?type=1".
                // Anything empty resets the address to the bare base, so an earlier suffix never
                // stays in place.
                if (StringUtils.isNotEmpty(url)) {
                    reportUrl = "https://api.bookkeeping.example/bill/to_report" + url;
                }else{
                    reportUrl ="https://api.bookkeeping.example/bill/to_report";
                }
                break;
        }
    }

    /**
     * Returns true when the web view had history and stepped back, so the caller should not handle
     * the key. Returns false when there is nothing to go back to.
     */
    public boolean onBackPressed() {
        if (txWebview.canGoBack()) {
            txWebview.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void loadUrl() {
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        try {
            // Each stored cookie is written as key=value against the report address, so an entry
            // token→abc becomes "token=abc" for that address.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            Map<String, String> map = CookieHolder.getCookies();
            if (map != null && !map.isEmpty()) {
                for (String key : map.keySet()) {
                    String cookieValue = map.get(key);
                    cookieManager.setCookie(reportUrl, key + "=" + cookieValue);
                }
            }
            cookieManager.setCookie(reportUrl, "domain=api.bookkeeping.example");
            AppLogger.log("webview加载地址:", reportUrl);
            txWebview.loadUrl(reportUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, and the visibility callbacks above call it without a null
        // check.
        presenter = new Presenter(context, this);
        presenter.handleArguments(getArguments());
    }
}
