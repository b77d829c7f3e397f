package com.jakewharton.rxbinding.a;

import android.view.View;

import rx.android.MainThreadSubscription;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits one item per click for as long as the subscriber stays subscribed.
 */
final class b implements Observable.OnSubscribe<Void> {
    private final View a_4;

    b(View view) {
        this.a_4 = view;
    }

    @Override public void call(final Subscriber<? super Void> subscriber) {
        MainThreadSubscription.verifyMainThread();

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!subscriber.isUnsubscribed()) {
                    // Clicks carry no payload, so each one is emitted as null on the Void stream.
                    subscriber.onNext(null);
                }
            }
        };

        a_4.setOnClickListener(listener);

        // On unsubscribe, the view's click listener is cleared.
        subscriber.add(new MainThreadSubscription() {
            @Override protected void onUnsubscribe() {
                a_4.setOnClickListener(null);
            }
        });
    }
}
