/*
 * Fills WebViewOption's three injected option fields from their providers. injectMembers accepts
 * an Object and casts it to WebViewOption; injectFields asks each provider for a value once, in
 * the order geolocation, error view, loading view, and hands each to the matching static setter.
 * The fields must be filled before WebViewOption's initOptions reads them.
 */
package com.android.wacai.webview.option;

import com.android.wacai.webview.option.webview.ErrorViewOption;
import com.android.wacai.webview.option.webview.GeolocationOption;
import com.android.wacai.webview.option.webview.LoadingViewOption;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewOptionMembersInjector implements MembersInjector {
    private Provider<GeolocationOption> geolocationProvider;
    private Provider<ErrorViewOption> errorViewProvider;
    private Provider<LoadingViewOption> loadingViewProvider;

    public WebViewOptionMembersInjector(Provider<GeolocationOption> geolocationProvider, Provider<ErrorViewOption> errorViewProvider, Provider<LoadingViewOption> loadingViewProvider) {
        this.geolocationProvider = geolocationProvider;
        this.errorViewProvider = errorViewProvider;
        this.loadingViewProvider = loadingViewProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // An argument that is not a WebViewOption fails here with ClassCastException.
        injectFields((WebViewOption) instance);
    }

    public void injectFields(WebViewOption instance) {
        setGeolocationOption(instance, geolocationProvider.get());
        setErrorViewOption(instance, errorViewProvider.get());
        setLoadingViewOption(instance, loadingViewProvider.get());

    }


    /**
     * These setters write the package-private fields directly, so one field can also be set on its
     * own.
     */
    public static void setGeolocationOption(WebViewOption instance, GeolocationOption geolocation) {
        instance.geolocationOption = geolocation;
    }

    public static void setErrorViewOption(WebViewOption instance, ErrorViewOption errorViewOption) {
        instance.errorViewOption = errorViewOption;
    }

    public static void setLoadingViewOption(WebViewOption instance, LoadingViewOption loadingViewOption) {
        instance.loadingViewOption = loadingViewOption;
    }
}
