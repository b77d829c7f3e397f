/*
 * Takes a color string from a pigeon message, parses it with Color.parseColor on the main thread
 * and applies it to the activity's status bar. On success the promise is resolved with true; if
 * anything throws, it is rejected with the error message.
 */
package com.lanrovan.android.rn.bridge.ui.piegon;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

import com.lanrovan.android.reduxpigeon.PigeonListening;
import com.lanrovan.android.reduxpigeon.PigeonPromise;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class StatusColorPigeonListening implements PigeonListening {

    @Override
    public void run(Activity activity, Object o, PigeonPromise promise) {
        // A payload that is not a String throws ClassCastException here, before the promise is
        // ever settled.
        setStatusColor(activity, (String)o, promise);
    }

    public void setStatusColor(Activity activity, String statusString, PigeonPromise promise) {
        Observable.empty().observeOn(AndroidSchedulers.mainThread())
            .doOnCompleted((Action0) ()->{
                // Catching Throwable means an unparsable color such as "#12345" rejects the
                // promise instead of crashing.
                try {
                    applyStatusBarColor(activity, Color.parseColor(statusString));
                    promise.resolve(true);
                } catch (Throwable e) {
                    promise.reject(e.getMessage());
                }
            })
            .subscribe();
    }

    private void applyStatusBarColor(Activity activity, int statusBarColor) {
        // Below API 21 nothing changes, yet the promise is still resolved with true.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusBarColor);
        }
    }
}
