/*
 * Lets pull-to-refresh work only while the web view is scrolled to its very top and the fragment's
 * swipe-refresh flag is on, checked again on every scroll change.
 */
package com.android.lanrovan.webview.app;

import com.android.lanrovan.webview.IWacWebView;

final class ScrollListener implements IWacWebView.OnScrollChangeListener {

    private final WacWebViewFragment fragment;

    private ScrollListener(WacWebViewFragment fragment) {
        this.fragment = fragment;
    }

    public static IWacWebView.OnScrollChangeListener of(WacWebViewFragment fragment) {
        return new ScrollListener(fragment);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the new vertical scroll offset. Example: t = 0 with the flag on enables the layout;
        // t = 120 disables it, so dragging down inside the page scrolls the page instead of
        // refreshing it.
        fragment.refreshLayout.setEnabled(fragment.swipeRefreshEnabled && t == 0);
    }
}
