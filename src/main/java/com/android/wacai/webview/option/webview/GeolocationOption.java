/*
 * Per-domain switch for WebView geolocation: stores a Boolean for each UrlPattern, and the
 * middleware for a domain sets the WebView's geolocation setting from that value each time a URL
 * loads. WebViewOption stores false for the app-wide pattern.
 */
package com.android.wacai.webview.option.webview;

import com.android.lanrovan.webview.option.webview.AbstractOpUnit;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.middleware.IMiddleWare;
import com.android.lanrovan.webview.middleware.IOnWebViewUrlLoad;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.wacai.webview.option.UrlPattern;
import com.android.lanrovan.webview.option.webview.middleware.IDomainMiddleWare;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * WebGeolocationOption 配置
 */
@Singleton
public class GeolocationOption extends AbstractOpUnit<Boolean> {

    @Inject
    GeolocationOption() {
    }

    @Override
    public IMiddleWare getMiddleWare(UrlPattern domain) {
        return new GeolocationMiddleware(domain);
    }

    private class GeolocationMiddleware implements IOnWebViewUrlLoad, IDomainMiddleWare {
        private final UrlPattern domain;

        private GeolocationMiddleware(UrlPattern domain) {
            this.domain = domain;

        }


        /**
         * The value is read on every load, so a value stored after the WebView was created takes
         * effect at its next URL load.
         */
        @Override
        public boolean onUrlLoad(WebViewContext webView, String url, Stop stop) {
            //url 命中规则
            webView.getWebView().getSetting().setGeolocationEnabled(getOp(domain));
            return false;
        }

        @Override
        public UrlPattern[] getDomain() {
            return new UrlPattern[]{domain};
        }
    }

}
