/*
 * Two middlewares that reflect page state in the host UI. The first shows the host's error view
 * when a load fails and picks the navigation bar title on later finishes. The second shows a
 * loading view, either at once or after a configured delay if progress is still low, passes
 * progress to the loading view and sets titles as they arrive. Each keeps state between callbacks:
 * an error flag in the first, and the current progress and the pending timer in the second.
 */
package com.android.wacai.webview.middleware.handlers;

import android.text.TextUtils;

import com.android.lanrovan.webview.NavBar;
import com.android.wacai.webview.PlaceholderUrls;
import com.android.wacai.webview.R;
import com.android.wacai.webview.WebViewConfig;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.error2.PageLabel;
import com.android.lanrovan.webview.helper.OnNextSubscriber;
import com.android.lanrovan.webview.middleware.IOnWebViewDestroy;
import com.android.lanrovan.webview.middleware.IOnWebViewPageFinish;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.NoOpMiddleWare;
import com.android.lanrovan.webview.middleware.Stop;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PageStateMiddlewares {
    /** 处理页面加载错误：显示错误页并设置标题 */
    public static class NetworkErrorTitleMiddleware extends NoOpMiddleWare implements IOnWebViewPageFinish{

        /**
         * Set by a failed finish and read by the next finish to choose the title, then cleared.
         */
        private boolean networkErrorShown;

        @Override
        public void onPageFinished(WebViewContext viewContext, PageLabel pageLabel, Stop stop, Next next) {
            if(pageLabel != null){
                networkErrorShown = true;
                //显示自定义错误页面
                viewContext.getHost().showErrorView();
                next.next();
                return;
            }

            final NavBar navBar = viewContext.getHost().getNavBar();
            // After a failed finish, the next finish keeps the error view and sets the network
            // error title. The finish after that hides the error view and uses the page title.
            if(networkErrorShown){
                navBar.setTitle(viewContext.getHost().getAndroidContext().getString(R.string.webv_txtNetworkError));
            } else {
                viewContext.getHost().hideErrorView();
                String title = viewContext.getWebView().getTitle();
                // A null title or the placeholder URL text leaves the previous title in place.
                if (title != null && !TextUtils.equals(PlaceholderUrls.placeholderUrl(), title)) {
                    navBar.setTitle(title);
                }
            }
            networkErrorShown = false;
            next.next();
        }
    }

    /**
     * 显示loading 并更新加载进度
     */
    public static class LoadingIndicatorMiddleware extends NoOpMiddleWare implements IOnWebViewDestroy, IOnWebViewPageFinish {

       /**
        * Written by onProgressChanged and read by LoadingDelayFilter on the timer's scheduler.
        * Reset to 0 whenever the timer is cancelled.
        */
       transient int pageProgress;

        private Subscription loadingSubscription;

        @Override
        public void onPageStarted(final WebViewContext viewContext, String url, Stop stop, Next next) {
            final WebViewConfig.LoadingDelay pageConfig = WebViewConfig.getInstance().getLoadingDelay();
            // Without a delay config the loading view appears at once, and no timer is started.
            if (pageConfig == null) {
                viewContext.getHost().showLoading("");
                next.next();
                return;
            }
            // Cancelling first drops any timer from an earlier load and resets progress to 0, so
            // the filter judges this load from the start.
            cancelLoadingTimer();
            // 延迟后进度仍未达到阈值才显示 loading
            loadingSubscription = Observable.timer(pageConfig.delayMillis, TimeUnit.MILLISECONDS)
                    .filter(LoadingDelayFilter.create(this, pageConfig))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OnNextSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            onDelayElapsed(aLong);
                        }


                        void onDelayElapsed(Long aLong) {
                            // The host may be destroyed by the time the tick arrives, so loading
                            // is shown only while it is still alive.
                            if (!viewContext.getHost().isDestroyed()) {
                                viewContext.getHost().showLoading("");
                            }
                        }
                    });
            next.next();
        }

        @Override
        public void onProgressChanged(WebViewContext viewContext, int progress, Stop stop, Next next) {
            pageProgress = progress;
            // The loading view gets progress only for a non-placeholder start URL and only when
            // the host has one; pageProgress is updated in every case.
            if (!PlaceholderUrls.isPlaceholderUrl(viewContext.getWebView().getStartUrl()) &&
                    viewContext.getHost().getLoadingView() != null) {
                viewContext.getHost().getLoadingView().onProgressChanged(progress);
            }
            next.next();
        }

        @Override
        public void onPageFinished(WebViewContext viewContext, PageLabel pageLabel, Stop stop, Next next) {
            // A finish, successful or failed, cancels the pending show, so a load that finishes
            // within the delay shows no loading.
            cancelLoadingTimer();
            next.next();
        }

        @Override
        public void onWebViewDestroy(WebViewContext viewContext, Stop stop) {
            // The timer is cancelled here without calling next, since destroy callbacks get no
            // Next.
            cancelLoadingTimer();
        }

        private void cancelLoadingTimer() {
            pageProgress = 0;
            if (loadingSubscription != null && !loadingSubscription.isUnsubscribed()) {
                loadingSubscription.unsubscribe();
            }
            loadingSubscription = null;
        }

        @Override
        public void onTitleReceived(WebViewContext viewContext, String title, Stop stop, Next next) {
            // 占位页和 about:blank 的标题不显示
            if (!TextUtils.equals(title, PlaceholderUrls.placeholderUrl()) && !TextUtils.equals(title, "about:blank")) {
                viewContext.getHost().getNavBar().setTitle(title);
            }
            next.next();
        }
    }
}
