/*
 * Runs an action on the Android main thread. If the caller is already on it, the action runs
 * directly; otherwise an empty Observable is observed on the main scheduler and the action is
 * called when it completes.
 */
package com.android.lanrovan.webview.helper;

import android.os.Looper;

import rx.Observable;
import rx.functions.Action0;

public class MainThreadRunner {
    public static void runOnMainThread(final Action0 action) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            action.call();
        } else {
            Observable.empty().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OnNextSubscriber(){
                @Override
                public void onCompleted() {
                    action.call();
                }
            });
        }
    }
}
