/*
 * Runs init on the first before-create event for this instance only; later events just continue
 * the chain.
 */
package com.android.lanrovan.webview.middleware;

import com.android.lanrovan.webview.WebViewContext;

public abstract class OnceInitMiddleWare implements IOnBeforeWebViewCreate {

    private boolean mInit = false;

    @Override
    public void beforeOnWebViewCreate(WebViewContext context, Stop stop, Next next) {
        if (!mInit) {
            mInit = true;
            init(context, stop, next);
        } else {
            next.next();
        }
    }

    /**
     * init must itself call next or stop, since the first event does not.
     */
    protected abstract void init(WebViewContext context, Stop stop, Next next);
}
