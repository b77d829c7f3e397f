/*
 * RxJava filter that lets the loading timer's tick through only while page progress is still below
 * the configured maximum. Progress is read from the loading middleware at call time.
 */
package com.android.wacai.webview.middleware.handlers;

import com.android.wacai.webview.WebViewConfig;

import rx.functions.Func1;

final class LoadingDelayFilter implements Func1 {

    private final PageStateMiddlewares.LoadingIndicatorMiddleware loadingMiddleware;
    private final WebViewConfig.LoadingDelay pageConfig;

    private LoadingDelayFilter(PageStateMiddlewares.LoadingIndicatorMiddleware loadingMiddleware, WebViewConfig.LoadingDelay pageConfig) {
        this.loadingMiddleware = loadingMiddleware;
        this.pageConfig = pageConfig;
    }

    public static Func1 create(PageStateMiddlewares.LoadingIndicatorMiddleware loadingMiddleware, WebViewConfig.LoadingDelay pageConfig) {
        return new LoadingDelayFilter(loadingMiddleware, pageConfig);
    }

    @Override
    public Object call(Object o) {
        // With maxProgress 60, progress 40 passes and loading is shown, while progress 80 drops
        // the tick. The input value is ignored.
        return loadingMiddleware.pageProgress < pageConfig.maxProgress;
    }
}
