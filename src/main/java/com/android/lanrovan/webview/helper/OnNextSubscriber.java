package com.android.lanrovan.webview.helper;

import rx.Subscriber;

/**
 * A subscriber for callers that only care about some of the events; the others are ignored.
 */
public class OnNextSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
