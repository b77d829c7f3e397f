/*
 * Per-domain navigation bar option: stores a NavConfig for each UrlPattern, and its middleware
 * applies that config to the host's nav bar when a WebView is created. Nothing is applied when no
 * config is stored or the host has no nav bar; the middleware chain continues in every case.
 */
package com.android.wacai.webview.option.webview;

import com.android.lanrovan.webview.option.webview.AbstractOpUnit;

import com.android.lanrovan.webview.NavConfig;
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
 * 导航栏 配置
 */
@Singleton
public class NavBarOption extends AbstractOpUnit<NavConfig> {

    @Inject
    NavBarOption() {
    }

    @Override
    public IMiddleWare getMiddleWare(UrlPattern domain) {
        return new NavBarMiddleware(domain);
    }

    private class NavBarMiddleware implements IOnWebViewCreate, IDomainMiddleWare {

        private final UrlPattern domain;


        private NavBarMiddleware(UrlPattern domain) {
            this.domain = domain;
        }

        @Override
        public UrlPattern[] getDomain() {
            return new UrlPattern[]{domain};
        }

        @Override
        public void onWebViewCreate(final WebViewContext webView, Stop stop, Next next) {
            // next.next() runs whether or not a config was applied.
            applyNavBar(webView);
            next.next();
        }

        private boolean applyNavBar(WebViewContext webView) {
            // The config is read at creation time, so later stores for the domain affect only
            // WebViews created afterwards.
            NavConfig config = getOp(domain);
            if (config == null) {
                return false;
            }
            if (webView.getWebViewHost().getNavBar() == null) {
                return false;
            }
            webView.getWebViewHost().getNavBar().apply(webView, config);
            return false;
        }
    }

}
