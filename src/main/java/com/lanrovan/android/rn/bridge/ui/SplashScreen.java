/*
 * Shows and hides one splash Dialog whose layout comes from the SDK's splash config. The UI work
 * is done by subscribing to an empty Observable observed on the main-thread scheduler, so
 * onCompleted runs on the main thread. The dialog lives in a single static field, so hideSplash
 * dismisses whatever showSplash last created. The splash config is cleared after it is used, so a
 * later showSplash does nothing until a new config is set.
 */
package com.lanrovan.android.rn.bridge.ui;

import android.app.Activity;
import android.app.Dialog;

import com.lanrovan.android.rn.bridge.R;
import com.lanrovan.android.rn.bridge.ReactBridgeSDK;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SplashScreen {

    /**
     * Shared by show and hide; it is written inside main-thread callbacks and reset to null on
     * every hide.
     */
    private static Dialog dialog;

    public static void showSplash(final Activity activity, final boolean isFullscreen) {
        if(activity != null) {
            // Observable.empty completes at once, so onCompleted is the only callback that fires,
            // and observeOn moves it onto the main thread.
            Observable.empty().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    if(!activity.isFinishing() && ReactBridgeSDK.getConfig().getSplashConfig() != null) {
                        dialog = new Dialog(activity,
                            isFullscreen ? R.style.RN_SplashScreen_Fullscreen : R.style.RN_SplashScreen_SplashTheme);

                        dialog.setContentView(ReactBridgeSDK.getConfig().getSplashConfig().layout);

                        // Clearing the config makes the splash one-shot: later calls fail the null
                        // check above.
                        ReactBridgeSDK.getConfig().setSplashConfig(null);

                        dialog.setCancelable(false);

                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {

                }
            });

        }
    }

    public static void showSplashDefault(final Activity activity) {
        showSplash(activity, false);
    }

    public static void hideSplash() {
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                if (dialog != null && dialog.isShowing()) {
                    // Dismiss is skipped when the owning activity is already finishing, yet the
                    // field is cleared in every case.
                    if (dialog.getContext() instanceof Activity) {
                        if (!((Activity) dialog.getContext()).isFinishing()) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
                dialog = null;
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object o) {

            }
        });

    }
}
