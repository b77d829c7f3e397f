/*
 * Process-wide holder of the built-in WebView options. Construction injects the geolocation, error
 * view and loading view options, creates the single AppDomain pattern and seeds app-wide defaults;
 * applyOptions then dispatches each option for that app-wide pattern.
 */
package com.android.wacai.webview.option;

import com.android.lanrovan.webview.di.component.WebViewComponent;
import com.android.wacai.webview.option.webview.ErrorViewOption;
import com.android.wacai.webview.option.webview.GeolocationOption;
import com.android.wacai.webview.option.webview.LoadingViewOption;
import com.android.wacai.webview.option.webview.ProgressLoadingFactory;

import javax.inject.Inject;

/**
 * WebView 配置
 */
public class WebViewOption implements Option {

    @Inject
    GeolocationOption geolocationOption;

    @Inject
    ErrorViewOption errorViewOption;
    @Inject
    LoadingViewOption loadingViewOption;

    private final UrlPattern.AppDomain appDomain;
    private static volatile WebViewOption instance;

    /**
     * Injection must come before initOptions, which dereferences the injected fields.
     */
    private WebViewOption() {
        WebViewComponent.getInstance().getComponent().inject(this);
        appDomain = new UrlPattern.AppDomain();
        initOptions();
    }

    /**
     * Uses the field rather than UrlPattern.appDomain(): while this constructor runs, instance is
     * still null, so going through getInstance would start a second construction.
     */
    private void initOptions() {
        // Defaults for every URL: geolocation off, the built-in error page and a centred progress
        // loader.
        geolocationOption.putOp(appDomain, false);
        errorViewOption.putOp(appDomain, DefaultErrorViewFactory.getInstance());
        loadingViewOption.registerLoadingFactory(appDomain, new ProgressLoadingFactory());
    }

    public static WebViewOption getInstance() {
        if (instance == null) {
            synchronized (WebViewOption.class) {
                if (instance == null) {
                    instance = new WebViewOption();
                }
            }
        }
        return instance;
    }


    /**
     * 应用配置，已注册配置写入注册器
     */
    public void applyOptions() {
        loadingViewOption.dispatch(UrlPattern.appDomain());
        geolocationOption.dispatch(UrlPattern.appDomain());
        errorViewOption.dispatch(UrlPattern.appDomain());
    }

    UrlPattern.AppDomain getAppDomain() {
        return appDomain;
    }
}
