/*
 * Timer callback that, under the view's lock, brings the loading view to the front and shows it
 * only if showing is still true; the emitted value is ignored.
 */
package com.android.wacai.webview.option.webview;

import com.lanrovan.lib.common.util.ViewUtil;

import rx.functions.Action1;

final class ShowProgressAction implements Action1 {

    private final ProgressLoadingView view;

    private ShowProgressAction(ProgressLoadingView view) {
        this.view = view;
    }

    public static Action1 create(ProgressLoadingView view) {
        return new ShowProgressAction(view);
    }

    @Override
    public void call(Object o) {
        synchronized (view.lock) {
            if (view.showing) {
                view.progressView.bringToFront();
                ViewUtil.show(view.progressView);
            }
        }
    }
}
