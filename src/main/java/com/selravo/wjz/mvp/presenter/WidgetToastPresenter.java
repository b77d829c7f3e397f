/*
 * Hides the floating-window toast after a delay.
 */
package com.selravo.wjz.mvp.presenter;

import android.os.Handler;

import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;
import com.selravo.wjz.mvp.contract.WidgetToastContract;

/**
 * 悬浮窗中Toast显示
 */
public class WidgetToastPresenter implements WidgetToastContract.IWidgetToastPresenter {

    private WidgetToastContract.IWidgetToastView toastView;

    private Handler handler;

    @Override
    public IBaseModel getModel() {
        return createModel();
    }

    @Override
    public IBaseView getView() {
        return getToastView();
    }

    public WidgetToastPresenter(WidgetToastContract.IWidgetToastView toastView) {
        this.toastView = toastView;
    }

    public WidgetToastContract.IWidgetToastView getToastView() {
        return toastView;
    }

    /**
     * Each call cancels any pending hide and posts a new one, so only the latest delay counts. For
     * example, calling with 3000 and then with 1000 half a second later hides the toast at 1500
     * ms. The Handler is created on the first call and tied to the calling thread's Looper.
     */
    @Override
    public void startTimeTask(String message,int time) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacksAndMessages(null);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                toastView.hideToast();
            }
        };
        handler.postDelayed(runnable,time);
    }

    public WidgetToastContract.IWidgetToastModel createModel() {
        return null;
    }
}
