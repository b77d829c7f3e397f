/*
 * Stores an error-view factory per Domain and registers a page-finish middleware for each applied
 * domain. When a page finishes with an error on a host that is not destroyed, the middleware gives
 * the host an error-view creator. That creator looks up the factory stored for its domain only
 * when the view is built. In every case the middleware passes control on with next.next().
 */
package com.android.wacai.webview.option.webview;

import android.view.View;

import com.android.lanrovan.webview.WacWebViewContext;
import com.android.wacai.webview.exception.WebError;
import com.android.lanrovan.webview.middleware.IMiddleWare;
import com.android.lanrovan.webview.middleware.IOnWebViewPageFinish;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.wacai.webview.option.Domain;
import com.android.lanrovan.webview.option.webview.middleware.IDomainMiddleWare;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ErrorPage extends WebViewOpUnit<ViewFactory> {

    @Inject
    ErrorPage() {

    }

    @Override
    public IMiddleWare createMiddleware(Domain domain) {
        return new ErrorPageMiddleWare(domain);
    }

    class ErrorPageMiddleWare implements IOnWebViewPageFinish, IDomainMiddleWare {
        private final Domain domain;

        private ErrorPageMiddleWare(Domain domain) {
            this.domain = domain;
        }

        @Override
        public void onPageFinished(WacWebViewContext ctx, WebError e, Stop stop, Next next) {
            // A destroyed host gets no error view creator, but the chain still continues.
            if(ctx.getWebViewHost().isDestroyed()){
                next.next();
            }else{
                if (e != null) {
                    // The lambda defers the lookup, so a factory changed after the page finished
                    // is the one actually used.
                    ctx.getWebView().getHost().setErrorViewCreator(() -> createErrorView(ctx));
                }
                next.next();
            }
        }

        final View createErrorView(WacWebViewContext ctx) {
            return createView(ctx, domain);
        }

        @Override
        public Domain[] getDomain() {
            return new Domain[]{domain};
        }
    }

    private View createView(WacWebViewContext ctx, Domain domain) {
        // With no factory stored for the domain, the creator returns null.
        ViewFactory op = getOp(domain);
        return op == null ? null : op.create(ctx);
    }
}
