/*
 * Stores a geolocation on/off flag per Domain and registers a URL-load middleware for each applied
 * domain. On every URL load matched to that domain, the middleware sets the web view's geolocation
 * setting to the stored flag. The flag is read at load time, so a changed value applies from the
 * next load.
 */
package com.android.wacai.webview.option.webview;

import com.android.lanrovan.webview.WacWebViewContext;
import com.android.lanrovan.webview.middleware.IMiddleWare;
import com.android.lanrovan.webview.middleware.IOnWebViewUrlLoad;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.wacai.webview.option.Domain;
import com.android.lanrovan.webview.option.webview.middleware.IDomainMiddleWare;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Location extends WebViewOpUnit<Boolean> {
    @Inject
    Location() {
    }

    @Override
    public IMiddleWare createMiddleware(Domain domain) {
        return new LocationMiddleWare(domain);
    }

    private class LocationMiddleWare implements IOnWebViewUrlLoad, IDomainMiddleWare {
        private final Domain domain;

        private LocationMiddleWare(Domain domain) {
            this.domain = domain;
        }

        @Override
        public boolean onUrlLoad(WacWebViewContext ctx, String url, Stop stop) {
            // The stored Boolean is unboxed here, so the domain must have a flag stored.
            ctx.getWebView().getSetting().setGeolocationEnabled(getOp(domain));
            return false;
        }

        @Override
        public Domain[] getDomain() {
            return new Domain[]{domain};
        }
    }
}
