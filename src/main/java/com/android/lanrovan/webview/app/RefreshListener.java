/*
 * Handles a pull-to-refresh by reloading the fragment's web view and then clearing the refresh
 * indicator on the main thread after a fixed 1500 ms delay, whether or not the page has finished
 * loading. The fragment installs it through of when swipe refresh is turned on.
 */
package com.android.lanrovan.webview.app;

import android.support.v4.widget.SwipeRefreshLayout;

import com.android.lanrovan.webview.helper.OnNextSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;

final class RefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    private final WacWebViewFragment fragment;

    private RefreshListener(WacWebViewFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener of(WacWebViewFragment fragment){
        return new RefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.webView.reload();
        // stop the refresh indicator after 1.5 seconds
        Observable.timer(1500L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OnNextSubscriber() {
            @Override
            public void onNext(Object o) {
                // The timer sends one Long tick; the value is ignored, and only its arrival
                // matters.
                refreshDone((Long) o);
            }

            public void refreshDone(Long o) {
                fragment.refreshLayout.setRefreshing(false);
            }
        });
    }
}
