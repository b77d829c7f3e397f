/*
 * Per-domain loading view option: stores one LoadingFactory for each UrlPattern and, through
 * middleware, installs that factory's loading view on each new WebView's host and lets the factory
 * clean up on destroy. Every store goes through registerLoadingFactory, where a TOP-style factory
 * can only be replaced by another TOP-style one.
 */
package com.android.wacai.webview.option.webview;

import com.android.lanrovan.webview.option.webview.AbstractOpUnit;

import com.android.lanrovan.webview.ILoadingView;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.middleware.IMiddleWare;
import com.android.lanrovan.webview.middleware.IOnWebViewCreate;
import com.android.lanrovan.webview.middleware.IOnWebViewDestroy;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.wacai.webview.option.UrlPattern;
import com.android.lanrovan.webview.option.webview.middleware.IDomainMiddleWare;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 加载视图 配置
 */
@Singleton
public class LoadingViewOption extends AbstractOpUnit<LoadingFactory> {

    /**
     * Placement used when a factory reports no style.
     */
    private ILoadingView.Style defaultStyle = ILoadingView.Style.CENTER;

    @Override
    public void putOp(UrlPattern pattern, LoadingFactory loadingFactory) {
        // Routes plain putOp calls through the same replacement rule.
        registerLoadingFactory(pattern, loadingFactory);
    }

    @Inject
    LoadingViewOption() {
    }

    /**
     * Replaces unless the stored factory has TOP style and the new one does not. Example: the app
     * domain starts with ProgressLoadingFactory (CENTER); a TOP factory then replaces it, and a
     * later CENTER factory is ignored. A stored null, or a factory whose style is null, is always
     * replaced.
     */
    public void registerLoadingFactory(UrlPattern pattern, LoadingFactory loadingFactory) {
        if (!hasOp(pattern)) {
            super.putOp(pattern, loadingFactory);
        } else {
            LoadingFactory factory = getOp(pattern);
            if (factory == null) {
                super.putOp(pattern, loadingFactory);
            } else if (factory.style() != ILoadingView.Style.TOP) {
                super.putOp(pattern, loadingFactory);
            } else {//已添加顶部样式
                if (loadingFactory.style() == ILoadingView.Style.TOP) {//只允许添加顶部样式
                    super.putOp(pattern, loadingFactory);
                }
            }
        }
    }

    @Override
    public IMiddleWare getMiddleWare(UrlPattern domain) {
        return new LoadingViewMiddleware(domain);
    }

    private class LoadingViewMiddleware implements IOnWebViewCreate, IOnWebViewDestroy, IDomainMiddleWare {

        private final UrlPattern domain;

        private LoadingViewMiddleware(UrlPattern domain) {
            this.domain = domain;
        }

        @Override
        public UrlPattern[] getDomain() {
            return new UrlPattern[]{domain};
        }

        @Override
        public void onWebViewCreate(final WebViewContext webView, Stop stop, Next next) {
            // Looked up per WebView creation, so the view comes from the factory stored for the
            // domain at that time; each branch continues the chain exactly once.
            LoadingFactory loadingFactory = getOp(domain);
            ILoadingView loadingView;
            if (loadingFactory == null) {
                next.next();
            } else if ((loadingView = loadingFactory.progressView(webView)) == null) {
                next.next();
            } else if (loadingFactory.style() == null) {
                webView.getWebViewHost().setLoadingView(loadingView, defaultStyle);
                next.next();
            } else {
                webView.getWebViewHost().setLoadingView(loadingView, loadingFactory.style());
                next.next();
            }
        }

        @Override
        public void onWebViewDestroy(WebViewContext webView, Stop stop) {
            // Lets the currently stored factory release what it holds for this WebView, such as
            // ProgressLoadingFactory's subscriptions.
            LoadingFactory loadingFactory = getOp(domain);
            if (loadingFactory != null) {
                loadingFactory.onDestroy(webView);
            }
        }
    }

}
