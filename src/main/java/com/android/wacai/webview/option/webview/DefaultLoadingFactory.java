/*
 * Supplies the default loading indicator: a centred view that appears only if loading lasts longer
 * than 500 ms and hides once progress passes 25. One view is inflated on the first asView() call
 * and kept in a field shared by every loading view the factory hands out. Each web view host gets
 * its own list of delay timers, which onDestroy() removes and unsubscribes. Callers must call
 * asView() before show().
 */
package com.android.wacai.webview.option.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.lanrovan.webview.ILoadingView;
import com.android.lanrovan.webview.WacWebViewContext;
import com.android.lanrovan.webview.WebViewHost;
import com.android.wacai.webview.library.R;
import com.lanrovan.lib.common.util.ViewUtil;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.SubscriptionList;

public class DefaultLoadingFactory implements LoadingFactory {
    /**
     * Shared by all ILoadingView instances from this factory; null until asView() runs.
     */
    View view;
    /**
     * Timer lists keyed by web view host, so onDestroy() can cancel the pending delays of that
     * host.
     */
    private HashMap<WebViewHost, SubscriptionList> subscriptions = new HashMap<>();

    @Override
    public ILoadingView progressView(WacWebViewContext ctx) {
        final SubscriptionList delaySubs = new SubscriptionList();
        subscriptions.put(ctx.getWebViewHost(), delaySubs);
        return new ILoadingView() {
            @Override
            public void onProgressChanged(int newProgress) {
                // Example: progress 30 hides the view, so a fast page may never show it at all.
                if (newProgress > 25) {
                    hide();
                }
            }

            private boolean shown;

            @Override
            public void show(CharSequence text) {
                // The shown flag makes a repeated show() do nothing while one is already pending
                // or visible.
                if (!shown) {
                    shown = true;
                    if (view == null) {
                        Log.e("DefaultLoading", "must call asView first");
                    } else {
                        // Kept hidden while the text is set; it becomes visible only when the
                        // delay fires.
                        ViewUtil.hide(view);
                        TextView tvCircleValue = (TextView) view.findViewById(R.id.webv_tvCircleValue);
                        if (TextUtils.isEmpty(text)) {
                            tvCircleValue.setText(R.string.webv_sdk_default_loading);
                        } else {
                            tvCircleValue.setText(text);
                        }
                        //延迟500ms再显示
                        delaySubs.add(Observable.timer(500L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> onDelayElapsed(aLong)));
                    }
                }
            }

            // Runs on the main thread because of observeOn. If hide() ran during the 500 ms wait,
            // shown is false and the view stays hidden; bringToFront() keeps it above the web
            // content.
            final void onDelayElapsed(Long aLong) {
                if (shown) {
                    view.bringToFront();
                    ViewUtil.show(view);
                }
            }

            @Override
            public void hide() {
                // Clearing shown stops a pending timer from showing the view and lets the next
                // show() start a new delay.
                ViewUtil.hide(view);
                shown = false;
            }

            @Override
            public View asView(Context context) {
                // Returns the shared view on every call and ignores the context after the first
                // inflation.
                if (view != null) {
                    return view;
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.webv_loading, null, false);
                    ViewUtil.hide(view);
                    return view;
                }
            }
        };
    }

    @Override
    public ILoadingView.Style style() {
        return ILoadingView.Style.CENTER;
    }

    @Override
    public void onDestroy(WacWebViewContext ctx) {
        // A null context or an unknown host leaves nothing to cancel.
        SubscriptionList subs = ctx == null ? null : subscriptions.remove(ctx.getWebViewHost());
        if(subs != null){
            subs.unsubscribe();
        }
    }


}
