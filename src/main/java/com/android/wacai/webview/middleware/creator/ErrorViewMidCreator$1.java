/*
 * When a page finishes with an error and the host is still alive, this installs an error-view
 * creator on the WebView host that builds its View lazily; every path ends by handing control to
 * the next middleware.
 */
package com.android.wacai.webview.middleware.creator;

import android.view.View;

import com.android.lanrovan.webview.WacWebViewContext;
import com.android.wacai.webview.exception.WebError;
import com.android.lanrovan.webview.middleware.IOnWebViewPageFinish;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.Stop;

import rx.functions.Func0;
import rx.functions.Func1;

/*package*/ final class ErrorViewMidCreator$1 implements IOnWebViewPageFinish {
    /**
     * Factory that is given the context and must return a View. It runs only when the host calls
     * the installed creator, never during onPageFinished itself.
     */
    Func1 func;

    @Override
    public void onPageFinished(WacWebViewContext context, WebError error, Stop stop, Next next) {
        // A destroyed host gets no creator, but the chain still continues.
        if (context.getHostContext().isDestroyed()) {
            next.next();
            return;
        }

        if (error != null) {
            // 添加有界面的错误页创建器
            Func0<View> creator = () -> createErrorView(func, context);
            context.getWebView().getHost().setErrorViewCreator(creator);
        }

        next.next();
    }

    private static View createErrorView(Func1 func, WacWebViewContext mContext) {
        //noinspection unchecked
        return (View) func.call(mContext);
    }
}
