/*
 * Runs an action on the main thread. If the caller is already on the main thread, the action runs
 * at once. Otherwise it becomes the onCompleted of an empty Observable observed on the main
 * scheduler, so it runs later and the call returns immediately.
 */
package com.lanrovan.android.rn.bridge.util;

import android.os.Looper;

import com.lanrovan.android.rn.bridge.SimpleSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class ObservableHelper {

  public static void runOnMainThread(Action0 action) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      action.call();
    } else {
      Observable.empty().observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SimpleSubscriber() {
            @Override public void onCompleted() {
              action.call();
            }
          });
    }
  }
}
