/*
 * Shared, stateless ViewFactory that inflates the built-in error layout with the WebView's own
 * Context and wires its retry view to reload the page; WebViewOption registers it as the error
 * view for the app-wide pattern.
 */
package com.android.wacai.webview.option;

import android.view.LayoutInflater;
import android.view.View;

import com.android.lanrovan.webview.WebViewContext;
import com.android.wacai.webview.library.R;
import com.android.wacai.webview.option.webview.ViewFactory;

final class DefaultErrorViewFactory implements ViewFactory {

    private static final DefaultErrorViewFactory INSTANCE = new DefaultErrorViewFactory();

    private DefaultErrorViewFactory() {
    }

    public static ViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public View create(WebViewContext webView) {
        View errorView = LayoutInflater.from(webView.getWebView().getContext()).inflate(R.layout.webv_webview_error, null, false);
        View errorRetry = errorView.findViewById(R.id.wv_load_error);
        // The retry view is optional; without it the error view is still returned, just without
        // reload on click.
        if (errorRetry != null) {
            errorRetry.setOnClickListener(ErrorRetryListener.create(webView));
        }
        return errorView;
    }
}
