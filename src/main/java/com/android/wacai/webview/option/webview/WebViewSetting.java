/*
 * Applies all web view option units to one domain, or to every stored domain.
 */
package com.android.wacai.webview.option.webview;

import com.android.wacai.webview.option.Domain;

public interface WebViewSetting {
    void apply(Domain domain);

    void applyAll();
}
