/*
 * Shows one URL, passed in under EXTRA_URL, in a WebView under a toolbar whose title follows the
 * page title. JavaScript is on, file URLs may not reach other files or origins, and three
 * system-injected JavaScript interfaces are removed before loading. Downloads are handed to
 * IntentHelper.openUrl instead of being fetched in the view.
 */
package com.selravo.wjz.activity;

import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selravo.wjz.R;
import com.selravo.wjz.utils.IntentHelper;

public class SimpleWebViewActivity extends BaseSwipeBackActivity {
    public static final String EXTRA_URL = "EXTRA_URL";

    /**
     * Builds the explicit intent this screen expects; onCreate reads the url back from EXTRA_URL.
     */
    public static Intent makeIntent(Context context, String url) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_simple_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Intent intent = getIntent();
        if (null != intent) {
            String url = intent.getStringExtra(EXTRA_URL);
            loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl(String url) {
        WebView webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles and titles beginning with http are skipped, so a URL reported as
                // the page title never replaces the current toolbar title.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    getSupportActionBar().setTitle(title);
                }
            }
        });
        // 移除系统注入的JavaScript接口
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        webView.loadUrl(url);

        // Any download link opens through IntentHelper, with this activity as context.
        webView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimetype, contentLength) ->
                IntentHelper.openUrl(SimpleWebViewActivity.this, downloadUrl));
    }

    @Override
    protected boolean isCheckGestureOnResume() {
        // When the intent has extras, the is_check_gesture extra decides, defaulting to true if
        // only that key is absent. With no extras at all, the base class decides.
        if (getIntent() != null
                && getIntent().getExtras() != null) {
            return getIntent().getBooleanExtra("is_check_gesture", true);
        } else {
            return super.isCheckGestureOnResume();
        }
    }
}
