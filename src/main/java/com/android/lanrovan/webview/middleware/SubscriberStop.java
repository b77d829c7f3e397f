/*
 * Stop used in asynchronous runs: stopping emits the null result and completes the run's
 * subscriber through MiddleWareManager.emitResult, without starting the next middleware.
 */
package com.android.lanrovan.webview.middleware;

import rx.Subscriber;

final class SubscriberStop implements Stop {

    private final MiddleWareManager manager;
    private final Subscriber subscriber;

    private SubscriberStop(MiddleWareManager manager, Subscriber subscriber) {
        this.manager = manager;
        this.subscriber = subscriber;
    }

    public static Stop create(MiddleWareManager manager, Subscriber subscriber) {
        return new SubscriberStop(manager, subscriber);
    }

    @Override
    public void stop() {
        manager.emitResult(subscriber);
    }
}
