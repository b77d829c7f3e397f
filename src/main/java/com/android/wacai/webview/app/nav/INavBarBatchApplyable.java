package com.android.wacai.webview.app.nav;

/**
 * A nav bar that collects settings while the page is created and applies them in one go.
 */
public interface INavBarBatchApplyable {
    void onBatchApply();
}
