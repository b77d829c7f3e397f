package com.android.wacai.webview.option.webview;

import android.view.View;

import com.android.wacai.webview.WebViewContext;
import com.android.wacai.webview.middleware.IMiddleWare;
import com.android.wacai.webview.middleware.IOnWebViewCreate;
import com.android.wacai.webview.middleware.Next;
import com.android.wacai.webview.middleware.Stop;
import com.android.wacai.webview.option.UrlPattern;
import com.android.wacai.webview.option.webview.middleware.IDomainMiddleWare;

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
     * Passed to ErrorViewCreators together with the WebView. Only the creator is installed at
     * creation time.
     */
    class ErrorViewMiddleware implements IOnWebViewCreate, IDomainMiddleWare {

        final UrlPattern domain;


        private ErrorViewMiddleware(UrlPattern domain) {
            this.domain = domain;
        }

        @Override
        public void onWebViewCreate(WebViewContext webView, Stop stop, Next next) {
            webView.getWebView().getHost().setErrorViewCreator(ErrorViewCreators.create(this, webView));
            // The chain always continues after the creator is installed.
            next.next();
        }


        @Override
        public UrlPattern[] getDomain() {
            return new UrlPattern[]{domain};
        }
    }

    /**
     * Returns null when no factory is registered for domain. Otherwise it builds a new view on
     * each call.
     */
    private View getErrorView(WebViewContext webView, UrlPattern domain) {
        ViewFactory factory = getOp(domain);
        if (factory == null) {
            return null;
        }
        return factory.create(webView);
    }

}
