/*
 * Runs every registered listener for the event's stage, one after another, and exposes the outcome
 * as an Observable<String>. dispatch wraps each listener in a deferred Observable. concat
 * subscribes to them in list order, so a listener starts only after the previous one has called
 * onNext. An onError from any listener ends the chain, and the remaining listeners are skipped.
 */
package com.lanrovan.android.neutron.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.lanrovan.android.neutron.router.NeutronError;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class NeutronLifecycleManager {

    /**
     * The list is copy-on-write, so a change during a dispatch does not disturb its iteration.
     */
    static List<INeutronLifecycleCallbacks> listeners = new CopyOnWriteArrayList<>();

    public static Observable<String> dispatch(final NeutronEvent event) {

        // emits the listener list as a single item
        Observable<List<INeutronLifecycleCallbacks>> ob = Observable.<List<INeutronLifecycleCallbacks>>just(listeners);

        return ob.flatMap(new Func1<List<INeutronLifecycleCallbacks>, Observable<String>>() {
            @Override
            public Observable<String> call(List<INeutronLifecycleCallbacks> iNeutronLifecycleCallbackses) {
                List<Observable<String>> items = new ArrayList<>();
                // The list is read when the result is subscribed, not when dispatch is called.
                for (int i = 0; i < iNeutronLifecycleCallbackses.size(); i++) {
                    final INeutronLifecycleCallbacks callbacks = iNeutronLifecycleCallbackses.get(i);
                    items.add(Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            notifyCallback(callbacks, event, subscriber);
                        }
                    }));
                }
                // last() leaves one "" however many listeners ran. An empty list uses
                // createEmptyObservable, because last() on no items would raise an error.
                return items.isEmpty() ? createEmptyObservable() : Observable.concat(items).last();
            }
        });
    }

    private static Observable<String> createEmptyObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Adapts the lifecycle Subscriber to an Rx subscriber. A listener that calls neither method
     * leaves concat waiting forever.
     */
    private static void notifyCallback(INeutronLifecycleCallbacks callbacks, final NeutronEvent event, final Subscriber<? super String> subscriber) {
        com.lanrovan.android.neutron.lifecycle.Subscriber iLifecycleSubscriber = new com.lanrovan.android.neutron.lifecycle.Subscriber() {
            @Override
            public void onNext() {
                // Completing right after the single item lets concat subscribe to the next
                // listener.
                subscriber.onNext("");
                subscriber.onCompleted();
            }

            @Override
            public void onError(NeutronError error) {
                subscriber.onError(error);
            }
        };
        switch (event.stage) {
            case BEFORE_NEUTRON:
                callbacks.onBeforeNeutron(event, iLifecycleSubscriber);
                break;
            case BEFORE_TARGET:
                callbacks.onBeforeTarget(event, iLifecycleSubscriber);
                break;
            case AFTER_TARGET:
                callbacks.onAfterTarget(event, iLifecycleSubscriber);
                break;
            case AFTER_NEUTRON:
                callbacks.onAfterNeutron(event, iLifecycleSubscriber);
                break;
        }
    }
}
