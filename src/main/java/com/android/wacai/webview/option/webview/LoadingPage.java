/*
 * Stores a LoadingFactory per Domain and registers a middleware for each applied domain. The
 * middleware installs the factory's loading view on each new web view and calls the factory's
 * onDestroy() when the web view is destroyed. Storing goes through putFactory(), which lets a
 * TOP-style factory resist replacement by a factory of another style. The middleware reads the
 * factory at each create or destroy event, so a later change applies to web views created
 * afterwards.
 */
package com.android.wacai.webview.option.webview;

import com.android.lanrovan.webview.ILoadingView;
import com.android.lanrovan.webview.WacWebViewContext;
import com.android.lanrovan.webview.middleware.IMiddleWare;
import com.android.lanrovan.webview.middleware.IOnWebViewCreate;
import com.android.lanrovan.webview.middleware.IOnWebViewDestroy;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.wacai.webview.option.Domain;
import com.android.lanrovan.webview.option.webview.middleware.IDomainMiddleWare;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LoadingPage extends WebViewOpUnit {
    /**
     * Routes every generic putOp() through putFactory() so the TOP rule always applies; an op that
     * is not a LoadingFactory throws ClassCastException.
     */
    @Override
    public void putOp(Domain domain, Object op) {
        putFactory(domain, (LoadingFactory) op);
    }

    @Inject
    LoadingPage() {

    }

    @Override
    public IMiddleWare createMiddleware(Domain domain) {
        return new LoadingPageMiddleWare(domain);
    }

    /**
     * Fallback style used when a registered factory reports a null style.
     */
    private ILoadingView.Style loadingStyle = ILoadingView.Style.CENTER;

    /**
     * Example: old CENTER with new TOP is replaced; old TOP with new CENTER keeps the old one; old
     * TOP with new TOP is replaced.
     */
    public void putFactory(Domain domain, LoadingFactory fac) {
        if (!hasOp(domain)) {
            super.putOp(domain, fac);
        } else {
            LoadingFactory old = (LoadingFactory) getOp(domain);
            if (old == null) {
                super.putOp(domain, fac);
            } else {
                // An old factory whose style is null counts as not TOP, so it is replaced.
                if (old.style() != ILoadingView.Style.TOP) {
                    //只要老的loading不是TOP就覆盖
                    super.putOp(domain, fac);
                } else if (fac.style() == ILoadingView.Style.TOP) {
                    //若老的是top，则新的loading一定要为top，才可以替换
                    super.putOp(domain, fac);
                }
                //其他情况老的Loading有top则不被覆盖
            }
        }
    }

    private class LoadingPageMiddleWare implements IOnWebViewCreate, IOnWebViewDestroy, IDomainMiddleWare {

        private final Domain domain;

        private LoadingPageMiddleWare(Domain domain) {
            this.domain = domain;
        }

        @Override
        public Domain[] getDomain() {
            return new Domain[]{domain};
        }

        @Override
        public void onWebViewCreate(WacWebViewContext ctx, Stop stop, Next next) {
            // progressView is called once per create, and the same loading view is both checked
            // for null and installed.
            LoadingFactory loadingFactory = (LoadingFactory) getOp(domain);
            ILoadingView progressView = loadingFactory == null ? null : loadingFactory.progressView(ctx);
            // Every branch ends in next.next(), so the chain continues whether or not a loading
            // view was installed.
            if (loadingFactory == null) {
                next.next();
            } else if (progressView == null) {
                next.next();
            } else if (loadingFactory.style() == null) {
                //注册了loading但是style为null，就用loadingStyle的
                ctx.getWebViewHost().setLoadingView(progressView, loadingStyle);
                next.next();
            } else {
                ctx.getWebViewHost().setLoadingView(progressView, loadingFactory.style());
                next.next();
            }
        }

        @Override
        public void onWebViewDestroy(WacWebViewContext ctx, Stop stop) {
            // Looks up the current factory, which may differ from the one that built the view if
            // it was replaced in the meantime.
            LoadingFactory loadingFactory = (LoadingFactory) getOp(domain);
            if (loadingFactory != null) {
                loadingFactory.onDestroy(ctx);
            }
        }
    }
}
