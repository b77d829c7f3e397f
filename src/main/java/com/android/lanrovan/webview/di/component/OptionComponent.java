/*
 * Dagger singleton component built on WebViewModule. It injects WebViewOption and
 * WebViewInjectTarget instances and also exposes the geolocation, error page, loading page and nav
 * bar options. DaggerOptionComponent implements it, so one component instance hands out the same
 * option objects on every call.
 */
package com.android.lanrovan.webview.di.component;

import com.android.lanrovan.webview.WebViewInjectTarget;
import com.android.lanrovan.webview.di.module.WebViewModule;
import com.android.wacai.webview.option.WebViewOption;
import com.android.wacai.webview.option.webview.ErrorViewOption;
import com.android.wacai.webview.option.webview.GeolocationOption;
import com.android.wacai.webview.option.webview.LoadingViewOption;
import com.android.wacai.webview.option.webview.NavBarOption;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {WebViewModule.class})
public interface OptionComponent {
    void inject(WebViewOption option);

    void inject(WebViewInjectTarget webView);

    GeolocationOption location();

    ErrorViewOption errorPage();

    LoadingViewOption loadingPage();

    NavBarOption navBar();
}
