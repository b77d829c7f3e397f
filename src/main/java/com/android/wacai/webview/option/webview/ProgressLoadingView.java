/*
 * Loading indicator whose view appears only after a 500 ms delay and hides once page progress
 * passes 25. asView must run first to inflate and cache the hidden layout; show sets the message
 * and starts a timer whose ShowProgressAction reveals the view only if showing is still set, so a
 * hide within the delay keeps it hidden. All state changes go through lock, which
 * ShowProgressAction shares.
 */
package com.android.wacai.webview.option.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.lanrovan.webview.ILoadingView;
import com.android.wacai.webview.library.R;
import com.lanrovan.lib.common.util.ViewUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.internal.util.SubscriptionList;

class ProgressLoadingView implements ILoadingView {

    final ProgressLoadingFactory factory;
    View progressView;
    final SubscriptionList subscriptions;
    transient boolean showing;

    Object lock;

    ProgressLoadingView(ProgressLoadingFactory factory, SubscriptionList subscriptions) {
        this.factory = factory;
        this.subscriptions = subscriptions;
        lock = new Object();
    }

    @Override
    public void onProgressChanged(int newProgress) {
        synchronized (lock) {
            // Strictly above 25: progress 26 hides the view, 25 leaves it.
            if (newProgress > 25) {
                hide();
            }
        }
    }

    @Override
    public void show(CharSequence msg) {
        synchronized (lock) {
            // Repeated show calls while showing start no new timer.
            if (showing) {
                return;
            }
            // showing is set before the view check, so when asView has not run it stays true and
            // later show calls return early until hide runs.
            showing = true;
            if (progressView == null) {
                Log.e("DefaultLoading", "must call asView first");
                return;
            }
            ViewUtil.hide(progressView);
            TextView text = (TextView) progressView.findViewById(R.id.webv_tvCircleValue);
            // Null or empty msg falls back to the default loading text.
            if (TextUtils.isEmpty(msg)) {
                text.setText(R.string.webv_sdk_default_loading);
            } else {
                text.setText(msg);
            }
            // 延迟 500ms 后再显示加载视图
            subscriptions.add(Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ShowProgressAction.create(this)));
        }
    }

    @Override
    public void hide() {
        synchronized (lock) {
            ViewUtil.hide(progressView);
            showing = false;
        }
    }

    @Override
    public View asView(Context context) {
        synchronized (lock) {
            if (progressView != null) {
                return progressView;
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            progressView = inflater.inflate(R.layout.webv_loading, null, false);
            ViewUtil.hide(progressView);
            return progressView;
        }
    }
}
