/*
 * Sets the four @Inject fields of WebViewInjectTarget from one Provider each, following dagger's
 * MembersInjector contract. injectMembers delegates to injectFields, which calls each provider's
 * get() and stores the result through a static setter. Those setters can also be called directly
 * with a ready value. Writing the fields works because this class is in the same package and the
 * fields are package-private.
 */
package com.android.lanrovan.webview;

import com.android.wacai.webview.option.webview.ErrorViewOption;
import com.android.wacai.webview.option.webview.GeolocationOption;
import com.android.wacai.webview.option.webview.LoadingViewOption;
import com.android.wacai.webview.option.webview.NavBarOption;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewMembersInjector implements MembersInjector<WebViewInjectTarget> {
    private Provider<NavBarOption> settingsProvider;
    private Provider<ErrorViewOption> webViewOptionProvider;
    private Provider<LoadingViewOption> featureFlagsProvider;
    private Provider<GeolocationOption> clientOptionsProvider;

    /**
     * The providers are only stored here. get() runs on every injectFields call, so each injection
     * receives whatever the providers return at that moment.
     */
    public WebViewMembersInjector(Provider<NavBarOption> settingsProvider, Provider<ErrorViewOption> webViewOptionProvider, Provider<LoadingViewOption> featureFlagsProvider, Provider<GeolocationOption> clientOptionsProvider) {
        this.settingsProvider = settingsProvider;
        this.webViewOptionProvider = webViewOptionProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.clientOptionsProvider = clientOptionsProvider;
    }

    @Override
    public void injectMembers(final WebViewInjectTarget instance) {
        injectFields(instance);
    }

    public void injectFields(final WebViewInjectTarget instance) {
        injectSettings(instance, settingsProvider.get());
        injectWebViewOption(instance, webViewOptionProvider.get());
        injectFeatureFlags(instance, featureFlagsProvider.get());
        injectClientOptions(instance, clientOptionsProvider.get());
    }

    public static void injectSettings(final WebViewInjectTarget instance, final NavBarOption o) {
        instance.settings = o;
    }

    public static void injectWebViewOption(final WebViewInjectTarget instance, final ErrorViewOption o) {
        instance.webViewOption = o;
    }

    public static void injectFeatureFlags(final WebViewInjectTarget instance, final LoadingViewOption o) {
        instance.featureFlags = o;
    }

    public static void injectClientOptions(final WebViewInjectTarget instance, final GeolocationOption o) {
        instance.clientOptions = o;
    }


}
