/*
 * Builds a vertical layout with a thin progress bar above a WebView that fills the remaining
 * height. The WebView has scripting, DOM storage, caching and zoom turned on. Page and progress
 * callbacks go to ChromeClient and WebClient, each of which receives this layout, and loading is
 * handed to a LoadTask that runs asynchronously. A PageLoadListener can be stored for notices that
 * a page has loaded.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selravo.wjz.R;

public class BrowserLayout extends LinearLayout {

    Context context = null;
    WebView webView = null;
    /**
     * This is applied as COMPLEX_UNIT_PX, so applyDimension returns it unchanged and the bar is 5
     * pixels tall at any screen density.
     */
    private int progressHeight = 5;
    ProgressBar progressBar = null;
    PageLoadListener loadListener;

    String url;

    public BrowserLayout(Context context) {
        super(context);
        init(context);
    }

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);

        // Inflated with a null parent, so the XML's layout params are dropped. Its size comes from
        // the width -1 (MATCH_PARENT) and the computed height passed to addView.
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progress_horizontal, null);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        this.addView(progressBar, -1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, progressHeight,
                getResources().getDisplayMetrics()));

        webView = new WebView(context);

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        webView.getSettings().setBuiltInZoomControls(false); // 不启用内置缩放控件
        webView.getSettings().setSupportMultipleWindows(true); // 多窗口
        webView.getSettings().setUseWideViewPort(true); // 支持viewport
        webView.getSettings().setLoadWithOverviewMode(true); // setUseWideViewPort
        // 和setLoadWithOverviewMode同时使用可以将图片调整合适webview的大小
        webView.getSettings().setSupportZoom(true); // 支持缩放
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadsImagesAutomatically(true); // 支持自动加载图片
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // A height of 0 with weight 1 lets the web view take all the space left under the progress
        // bar.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        addView(webView, layoutParams);

        // Both clients are given this layout, not the WebView, as their argument.
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setWebViewClient(new WebClient(this));
    }

    public void load(Context context, String url) {

        // Delegates to loadUrlAsync, passing on the given context rather than the one stored at
        // construction.
        loadUrlAsync(context, url);
    }

    public void loadUrlAsync(Context context, String url) {

        new LoadTask(this, context, url).execute();
    }

    public WebView getWebView() {
        return webView != null ? webView : null;
    }


    public void setWebViewLoadListener(PageLoadListener mWebViewLoadListener) {
        this.loadListener = mWebViewLoadListener;
    }

    public static interface PageLoadListener {

        void onPageLoaded(String url);
    }
}
