/*
 * Implements OptionComponent by keeping one memoizing provider per option type, each built in
 * initialize from that option's factory singleton. The four accessors and both inject methods all
 * read from these same providers. As a result, a WebViewOption, a WebViewInjectTarget and direct
 * callers all get the same four option objects from one component. The only way to create a
 * component is builder().build(), because the constructor is private.
 */
package com.android.lanrovan.webview.di.component;

import com.android.lanrovan.webview.WebViewInjectTarget;
import com.android.lanrovan.webview.WebViewMembersInjector;
import com.android.wacai.webview.option.WebViewOption;
import com.android.wacai.webview.option.WebViewOptionMembersInjector;
import com.android.wacai.webview.option.webview.ErrorViewOption;
import com.android.wacai.webview.option.webview.ErrorViewOptionFactory;
import com.android.wacai.webview.option.webview.GeolocationOption;
import com.android.wacai.webview.option.webview.GeolocationOptionFactory;
import com.android.wacai.webview.option.webview.LoadingViewOption;
import com.android.wacai.webview.option.webview.LoadingViewOptionFactory;
import com.android.wacai.webview.option.webview.NavBarOption;
import com.android.wacai.webview.option.webview.NavBarOptionFactory;

import javax.inject.Provider;

public final class DaggerOptionComponent implements OptionComponent {
    /**
     * Each provider is assigned once in initialize, which the constructor calls, so none of these
     * fields is null by the time a public method runs.
     */
    private Provider<GeolocationOption> locationProvider;
    private Provider<ErrorViewOption> errorPageProvider;
    private Provider<LoadingViewOption> loadingPageProvider;
    private Provider<NavBarOption> navBarProvider;

    private DaggerOptionComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a fresh Builder each time; the Builder has no settings, so it only leads to build().
     */
    public static Builder builder() {
        return new Builder();
    }

    // Scoped providers: each option is created once per component
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // DoubleCheck creates the option lazily on the first get() and returns that instance
        // afterwards. It locks, so concurrent first calls still yield one object.
        this.locationProvider = dagger.internal.DoubleCheck.provider(GeolocationOptionFactory.getInstance());
        this.errorPageProvider = dagger.internal.DoubleCheck.provider(ErrorViewOptionFactory.getInstance());
        this.loadingPageProvider = dagger.internal.DoubleCheck.provider(LoadingViewOptionFactory.getInstance());
        this.navBarProvider = dagger.internal.DoubleCheck.provider(NavBarOptionFactory.getInstance());
    }

    @Override
    public void inject(WebViewOption webViewOption) {
        injectOption(webViewOption);
    }

    @Override
    public void inject(WebViewInjectTarget webView) {
        injectWebView(webView);
    }

    @Override
    public GeolocationOption location() {
        return locationProvider.get();
    }

    @Override
    public ErrorViewOption errorPage() {
        return errorPageProvider.get();
    }

    @Override
    public LoadingViewOption loadingPage() {
        return loadingPageProvider.get();
    }

    @Override
    public NavBarOption navBar() {
        return navBarProvider.get();
    }

    /**
     * Sets only the geolocation, error view and loading view options; the nav bar option is not
     * given to a WebViewOption. Returns the same instance it received.
     */
    private WebViewOption injectOption(WebViewOption instance) {
        WebViewOptionMembersInjector.setGeolocationOption(instance, locationProvider.get());
        WebViewOptionMembersInjector.setErrorViewOption(instance, errorPageProvider.get());
        WebViewOptionMembersInjector.setLoadingViewOption(instance, loadingPageProvider.get());
        return instance;
    }

    /**
     * Passes all four options to the web view target. It reuses the instances already given to any
     * WebViewOption injected by this component.
     */
    private WebViewInjectTarget injectWebView(WebViewInjectTarget instance) {
        WebViewMembersInjector.injectSettings(instance, navBarProvider.get());
        WebViewMembersInjector.injectWebViewOption(instance, errorPageProvider.get());
        WebViewMembersInjector.injectFeatureFlags(instance, loadingPageProvider.get());
        WebViewMembersInjector.injectClientOptions(instance, locationProvider.get());
        return instance;
    }

    /**
     * Takes no modules or arguments, because WebViewModule declares nothing. Each build() call
     * creates a new component with its own set of option instances.
     */
    public static final class Builder {
        private Builder() {
        }

        public OptionComponent build() {
            return new DaggerOptionComponent(this);
        }
    }
}
