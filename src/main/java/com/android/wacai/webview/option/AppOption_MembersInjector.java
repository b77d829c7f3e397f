/*
 * Sets the four option-unit fields of an AppOption from Dagger providers. injectFields() asks each
 * provider once, in the order location, error page, loading page, nav bar. It hands each result to
 * a static setter that writes the field directly, which works because AppOption's fields are
 * package-private and this class is in the same package.
 */
package com.android.wacai.webview.option;

import com.android.wacai.webview.option.webview.ErrorPage;
import com.android.wacai.webview.option.webview.LoadingPage;
import com.android.wacai.webview.option.webview.Location;
import com.android.wacai.webview.option.webview.NavBar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppOption_MembersInjector implements MembersInjector {
    private Provider<Location> locationProvider;
    private Provider<ErrorPage> errorPageProvider;
    private Provider<LoadingPage> loadingPageProvider;
    private Provider<NavBar> navBarProvider;

    public AppOption_MembersInjector(Provider<Location> locationProvider, Provider<ErrorPage> errorPageProvider, Provider<LoadingPage> loadingPageProvider, Provider<NavBar> navBarProvider) {
        this.locationProvider = locationProvider;
        this.errorPageProvider = errorPageProvider;
        this.loadingPageProvider = loadingPageProvider;
        this.navBarProvider = navBarProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast is unchecked, so passing anything other than an AppOption throws
        // ClassCastException.
        injectFields((AppOption) instance);
    }

    public void injectFields(AppOption instance) {

        // Each get() is a fresh request per injection; whether the same unit object comes back
        // each time depends on how the provider is bound.
        setLocation(instance, locationProvider.get());
        setErrorPage(instance, errorPageProvider.get());
        setLoadingPage(instance, loadingPageProvider.get());
        setNavBar(instance, navBarProvider.get());
    }

    /**
     * Static, so a field can be set on an instance without going through injectFields().
     */
    public static void setLocation(AppOption instance, Location location) {
        instance.location = location;
    }

    public static void setErrorPage(AppOption instance, ErrorPage errorPage) {
        instance.errorPage = errorPage;
    }

    public static void setLoadingPage(AppOption instance, LoadingPage loadingPage) {
        instance.loadingPage = loadingPage;
    }

    public static void setNavBar(AppOption instance, NavBar navBar) {
        instance.navBar = navBar;
    }
}
