/*
 * Passes each WebViewSetting call on to the four injected option units, in the order nav bar,
 * error page, loading page, location.
 */
package com.android.wacai.webview.option.webview;

import com.android.wacai.webview.option.Domain;

import javax.inject.Inject;

public class WebViewSettingImpl implements WebViewSetting {
    private final ErrorPage errorPage;
    private final LoadingPage loadingPage;
    private final Location location;
    private final NavBar navBar;

    /**
     * The four units are injected once and kept for the lifetime of this object.
     */
    @Inject
    WebViewSettingImpl(ErrorPage errorPage, LoadingPage loadingPage, Location location, NavBar navBar) {
        this.errorPage = errorPage;
        this.loadingPage = loadingPage;
        this.location = location;
        this.navBar = navBar;
    }

    @Override
    public void apply(Domain domain) {
        navBar.apply(domain);
        errorPage.apply(domain);
        loadingPage.apply(domain);
        location.apply(domain);
    }

    @Override
    public void applyAll() {
        // Each unit applies its own set of stored domains, so the units can cover different
        // domains.
        navBar.applyAll();
        errorPage.applyAll();
        loadingPage.applyAll();
        location.applyAll();
    }
}
