/*
 * Builds WebViewSettingImpl objects for Dagger from four providers. get() and create() each build
 * a new WebViewSettingImpl. newInstance() asks every provider for its unit at that moment, so the
 * factory holds only the providers and never a built object.
 */
package com.android.wacai.webview.option.webview;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewSettingImpl_Factory implements Factory {
    private Provider<ErrorPage> errorPageProvider;
    private Provider<LoadingPage> loadingPageProvider;
    private Provider<Location> locationProvider;
    private Provider<NavBar> navBarProvider;

    public WebViewSettingImpl_Factory(Provider<ErrorPage> errorPageProvider, Provider<LoadingPage> loadingPageProvider, Provider<Location> locationProvider, Provider<NavBar> navBarProvider) {
        this.errorPageProvider = errorPageProvider;
        this.loadingPageProvider = loadingPageProvider;
        this.locationProvider = locationProvider;
        this.navBarProvider = navBarProvider;
    }

    @Override
    public Object get() {
        // Returns Object because Factory is used without a type argument, so callers must cast.
        return create();
    }

    public WebViewSettingImpl create() {
        WebViewSettingImpl result = newInstance(errorPageProvider, loadingPageProvider, locationProvider, navBarProvider);

        return result;
    }

    public static WebViewSettingImpl newInstance(Provider<ErrorPage> errorPageProvider, Provider<LoadingPage> loadingPageProvider, Provider<Location> locationProvider, Provider<NavBar> navBarProvider) {
        // Units are fetched in constructor order: error page, loading page, location, nav bar.
        return new WebViewSettingImpl(errorPageProvider.get(), loadingPageProvider.get(), locationProvider.get(), navBarProvider.get());
    }
}
