/*
 * Holds four option objects that a dependency-injection component fills in when the object is
 * constructed, writing them into the package-private @Inject fields.
 */
package com.android.lanrovan.webview;

import com.android.lanrovan.webview.di.component.WebViewComponent;
import com.android.wacai.webview.option.webview.ErrorViewOption;
import com.android.wacai.webview.option.webview.GeolocationOption;
import com.android.wacai.webview.option.webview.LoadingViewOption;
import com.android.wacai.webview.option.webview.NavBarOption;

import javax.inject.Inject;

public class WebViewInjectTarget{
    @Inject
    NavBarOption settings;
    @Inject
    ErrorViewOption webViewOption;
    @Inject
    LoadingViewOption featureFlags;
    @Inject
    GeolocationOption clientOptions;

    /**
     * Being private, only this class can create instances, and each new instance injects itself at
     * once through the shared WebViewComponent.
     */
    private WebViewInjectTarget() {
        WebViewComponent.getInstance().getComponent().inject(this);
    }
}
