/*
 * Runs a page-defined navigation button: its native callback when one is set, otherwise its
 * contentDescription evaluated as JavaScript in the web view captured when the row was rendered.
 */
package com.android.wacai.webview.app.nav;

import android.view.View;

import com.android.lanrovan.webview.IWacWebView;
import com.android.lanrovan.webview.NavConfig;

final class WebButtonClickListener implements View.OnClickListener {

    /**
     * Held by reference, so the onClick field is read at click time, not at render time.
     */
    private final NavConfig.NavItem button;
    private final IWacWebView webView;

    private WebButtonClickListener(NavConfig.NavItem button, IWacWebView webView) {
        this.button = button;
        this.webView = webView;
    }

    public static View.OnClickListener create(NavConfig.NavItem button, IWacWebView webView) {
        return new WebButtonClickListener(button, webView);
    }

    @Override
    public void onClick(View v) {
        if (button.onClick != null) {
            button.onClick.call(v);
        } else {
            webView.evalJavascript(button.contentDescription, null);
        }
    }
}
