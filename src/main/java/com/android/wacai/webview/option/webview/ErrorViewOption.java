/*
 * Per-domain error view option: stores a ViewFactory for each UrlPattern and supplies middleware
 * that installs an error view creator on the host of each new WebView. The creator looks up the
 * factory only when it is called, so the factory used is the one stored for the domain at that
 * moment, not at WebView creation.
 */
package com.android.wacai.webview.option.webview;

import com.android.lanrovan.webview.option.webview.AbstractOpUnit;

import android.view.View;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.middleware.IMiddleWare;
import com.android.lanrovan.webview.middleware.IOnWebViewCreate;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.wacai.webview.option.UrlPattern;
import com.android.lanrovan.webview.option.webview.middleware.IDomainMiddleWare;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * WebError 配置
 */
@Singleton
public class ErrorViewOption extends AbstractOpUnit<ViewFactory> {

    @Inject
    ErrorViewOption() {
    }

    @Override
    public IMiddleWare getMiddleWare(UrlPattern domain) {
        return new ErrorViewMiddleware(domain);
    }

    /**
     * Builds the error view from the WebView when asked. Only the creator is installed at
     * creation time.
     */
    class ErrorViewMiddleware implements IOnWebViewCreate, IDomainMiddleWare {

        final UrlPattern domain;


        private ErrorViewMiddleware(UrlPattern domain) {
            this.domain = domain;
        }

        @Override
        public void onWebViewCreate(WebViewContext webView, Stop stop, Next next) {
            // The lambda keeps the WebViewContext and domain; it yields null when no factory is
            // stored for the domain.
            webView.getWebView().getHost().setErrorViewCreator(() -> getErrorView(webView, domain));
            next.next();
        }


        @Override
        public UrlPattern[] getDomain() {
            // A new single-element array on each call.
            return new UrlPattern[]{domain};
        }
    }

    private View getErrorView(WebViewContext webView, UrlPattern domain) {
        ViewFactory factory = getOp(domain);
        if (factory == null) {
            return null;
        }
        return factory.create(webView);
    }

}
