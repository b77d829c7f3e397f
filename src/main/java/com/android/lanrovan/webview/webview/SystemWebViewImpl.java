/*
 * Android WebView that implements IWacWebView by delegating most queries and loads to an
 * IWebViewController, while keeping its own settings adapter, destroy state and script-evaluation
 * guard. setController must come first: it stores the controller and runs setupWebView, which
 * builds the chrome and page clients around the controller's WebViewContext, so controller-backed
 * calls or setRequestInterceptor before it hit a null field. simpleLoadUrl loads into the native
 * WebView with merged headers and marks the page as loaded; evalJavascript drops scripts until
 * then and after destroy. destroy and evalJavascript lock on the instance, so a script cannot run
 * during teardown.
 */
package com.android.lanrovan.webview.webview;

import com.android.wacai.webview.webview.WacWebViewClient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.VisibleForTesting;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lanrovan.webview.IWacWebView;
import com.android.lanrovan.webview.IWebViewController;
import com.android.lanrovan.webview.PendingTaskManager;
import com.android.lanrovan.webview.WebViewHost;
import com.android.lanrovan.webview.UrlUtils;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.IJsBridge;
import com.android.lanrovan.webview.config.IRequestInterceptor;
import com.lanrovan.android.point.PointTraceSessionManager;
import com.lanrovan.lib.common.assist.DebugLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SystemWebViewImpl extends WebView implements IWacWebView {

    private WacWebViewClient wacClient;
    /**
     * Read by the chrome client's geolocation prompt; the settings adapter's setGeolocationEnabled
     * updates it alongside the native setting.
     */
    public AtomicBoolean geolocationEnabled = new AtomicBoolean(false);
    private IWacWebView.OnScrollChangeListener scrollListener;

    public SystemWebViewImpl(Context context) {
        this(context, null);
    }

    public SystemWebViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemWebViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Assigned by setController; every controller-backed method dereferences it without a null
     * check.
     */
    private IWebViewController controller;

    @Override
    public void setController(IWebViewController controller) {
        this.controller = controller;
        // Setup needs the controller's WebViewContext, so the field is assigned before
        // setupWebView runs.
        setupWebView();
    }

    @Override
    public void addHeader(String key, String value) {
        controller.addHeader(key, value);
    }

    @Override
    public void addHeaders(Map<String, String> headers) {
        controller.addHeaders(headers);
    }

    @Override
    public String getCurrentUrl() {
        return controller.getCurrentUrl();
    }

    @Override
    public String getStartUrl() {
        // Set from the page client's onPageStarted, so it holds the URL of the most recent page
        // start, or null before any.
        return startUrl;
    }

    @Override
    public String getOriginalUrl() {
        return controller.getOriginalUrl();
    }

    @Override
    public WebViewHost getHost() {
        return controller.getHost();
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        controller.loadUrl(url, headers);
    }

    @Override
    public IJsBridge getJsBridge() {
        return controller.getJsBridge();
    }

    @Override
    public WebViewContext getWebViewContext() {
        return controller.getWebViewContext();
    }

    @Override
    public PendingTaskManager pendingTaskManager() {
        return controller.pendingTaskManager();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The controller is notified after the native detach handling.
        controller.onDetachedFromWindow();
    }

    /**
     * Set by destroy and checked by evalJavascript under the same lock.
     */
    private boolean destroyed;

    @Override
    public void destroy() {
        // Locked on the instance so evalJavascript cannot run a script while teardown is underway.
        synchronized (this) {
            detachAndClear();

            // Restores the accessibility state saved by fixAccessibility, then releases the native
            // WebView.
            if (active) {
                restoreAccessibility();
                super.destroy();
            }
            destroyed = true;
        }
    }

    @Override
    public Activity getAndroidContext() {
        return getHost().getAndroidContext();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Removes child views, detaches this view from its parent if it has one, clears the tag and
     * clears back/forward history; the parent cast assumes the parent is a ViewGroup.
     */
    public void detachAndClear() {
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setTag(null);
        clearHistory();
    }

    private void setupWebView() {
        // Drops three JavaScript interfaces by name on API 11 and above, before any page is
        // loaded.
        if (Build.VERSION.SDK_INT >= 11) {
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
            removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Runs once per setController; the guard inside keeps it from saving state twice.
        fixAccessibility();

        // Software layer rendering is forced for one device brand on API 11 and above.
        if ("Xiaomi".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // downloads are handed to an external app
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Any exception from parsing or starting the activity is swallowed, so a download URL
            // no app can open is simply ignored.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getHost().getAndroidContext().startActivity(intent);
            } catch (Exception ignore) {
            }
        });
        setWebChromeClient(new WacWebChromeClient(controller.getWebViewContext()) {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Both the grant and the retain flag follow the current geolocation setting, so
                // with the setting off the origin is denied and the answer is not remembered.
                callback.invoke(origin, geolocationEnabled.get(), geolocationEnabled.get());
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        wacClient = new WacWebViewClient(controller.getWebViewContext()) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the URL that getStartUrl returns.
                SystemWebViewImpl.this.startUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The controller may consume the event; when it returns true the base client's
                // finish handling is skipped.
                if (SystemWebViewImpl.this.controller.onPageFinished(SystemWebViewImpl.this, url)) {
                    return;
                }
                super.onPageFinished(view, url);
            }
        };
        setWebViewClient(wacClient);
        final WebSettings settings = getSettings();
        settings.setSavePassword(false);
    }

    private boolean active = true;
    private String startUrl;

    @Override
    public void simpleLoadUrl(String url, Map<String, String> headers) {
        // Headers merge in order: controller headers, then caller headers replacing any with the
        // same key, then X-Trace-Id overriding both. For example controller {A:1} and caller {A:2,
        // B:3} give {A:2, B:3} plus X-Trace-Id set to the current trace id. Copying keeps the
        // controller's map unchanged.
        Map<String, String> allHeaders = new HashMap<>(controller.getHeaders());
        if (headers != null) {
            allHeaders.putAll(headers);
        }
        allHeaders.put("X-Trace-Id", PointTraceSessionManager.getInstance().getTraceId());
        super.loadUrl(url, allHeaders);
        // Set after the load call; from then on evalJavascript stops dropping scripts.
        pageLoaded.set(true);
    }


    @Override
    public void evalJavascript(String js, ValueCallback<String> valueCallback) {
        // A null script is ignored without logging, before taking the lock.
        if (js == null) {
            return;
        }
        synchronized (this) {
            if (destroyed) {
                return;
            }
            if (DebugLog.enabled) {
                DebugLog.debug("SystemWebViewImpl", "run js:" + js);
            }
            // Scripts sent before the first simpleLoadUrl are logged and dropped, not queued.
            if (!pageLoaded.get()) {
                DebugLog.warn("SystemWebViewImpl", "warning, don't eval js before loadUrl:" + js);
                return;
            }
            // Adds the scheme prefix when absent, e.g. "foo()" becomes "javascript:foo()"; a
            // script already starting with it is left as is.
            if (!js.startsWith("javascript:")) {
                js = "javascript:" + js;
            }
            try {
                // API 19 and above uses evaluateJavascript with the callback; older levels load
                // the script as a URL, and the callback is not invoked.
                if (Build.VERSION.SDK_INT >= 19) {
                    super.evaluateJavascript(js, valueCallback);
                } else {
                    super.loadUrl(js);
                }
            } catch (Exception e) {
                // Errors are logged and not rethrown to the caller.
                DebugLog.error("SystemWebViewImpl", "evalJavascript failed", e);
            }
        }
    }

    private AtomicBoolean pageLoaded = new AtomicBoolean(false);

    @Override
    public IWacWebView.WacWebViewSetting getSetting() {
        return settings;
    }

    /**
     * Adapter that forwards each IWacWebView setting to the native WebSettings, fetched with
     * getSettings on each call.
     */
    private IWacWebView.WacWebViewSetting settings = new IWacWebView.WacWebViewSetting() {
        @Override
        public void setDomStorageEnabled(boolean enable) {
            getSettings().setDomStorageEnabled(enable);
        }

        @Override
        public void setJavaScriptEnabled(boolean enable) {
            getSettings().setJavaScriptEnabled(enable);
        }

        @Override
        public void setBuiltInZoomControls(boolean enable) {
            getSettings().setBuiltInZoomControls(enable);
        }

        @Override
        public void setDisplayZoomControls(boolean enable) {
            getSettings().setDisplayZoomControls(enable);
        }

        @Override
        public void setSupportZoom(boolean enable) {
            getSettings().setSupportZoom(enable);
        }

        @Override
        public void setUseWideViewPort(boolean enable) {
            getSettings().setUseWideViewPort(enable);
        }

        @Override
        public void setAppCacheEnabled(boolean enable) {
            getSettings().setAppCacheEnabled(enable);
        }

        @Override
        public void setAllowFileAccess(boolean enable) {
            getSettings().setAllowFileAccess(enable);
        }

        @Override
        public void setDatabaseEnabled(boolean enable) {
            getSettings().setDatabaseEnabled(enable);
        }

        @Override
        public void setUserAgentString(String ua) {
            getSettings().setUserAgentString(ua);
        }

        @Override
        public void setAppCachePath(String appCachePath) {
            getSettings().setAppCachePath(appCachePath);
        }

        @Override
        public String getUserAgentString() {
            return getSettings().getUserAgentString();
        }

        @Override
        public void setGeolocationDatabasePath(String databasePath) {
            getSettings().setGeolocationDatabasePath(databasePath);
        }

        @Override
        public void setGeolocationEnabled(boolean geolocationEnabled) {
            getSettings().setGeolocationEnabled(geolocationEnabled);
            // Mirrors the value into the flag used to answer geolocation prompts.
            SystemWebViewImpl.this.geolocationEnabled.set(geolocationEnabled);
        }

        @Override
        public void setAppCacheMode(int mode) {
            WebSettings webSettings = getSettings();
            // Despite the method name, this sets the WebSettings cache mode.
            webSettings.setCacheMode(mode);
        }

        @Override
        public void setTextZoom(int textZoom) {
            getSettings().setTextZoom(textZoom);
        }
    };

    @Override
    public void reload() {
        // For internal URLs, as judged by UrlUtils, the page is reloaded through the controller
        // with no extra headers, using the current URL or the original URL when the current one is
        // null; other URLs use the native reload.
        if (UrlUtils.isInternalUrl(getUrl())) {
            controller.loadUrl(getCurrentUrl() != null ? getCurrentUrl() : getOriginalUrl(), null);
        } else {
            super.reload();
        }
    }

    @Override
    public void setWebViewScrollChangeListener(IWacWebView.OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void setRequestInterceptor(IRequestInterceptor config) {
        // wacClient is created in setupWebView, so this must follow setController.
        wacClient.setRequestInterceptor(config);
    }

    @VisibleForTesting
    public WacWebViewClient getWacWebviewClient() {
        return wacClient;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scroll changes reach the listener, when one is set, after the native handling.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Null means accessibility was never turned off here; true records that fixAccessibility
     * turned it off and restoreAccessibility must turn it back on.
     */
    private Boolean accessibilityWasEnabled;

    protected void fixAccessibility() {
        // Only on API 17, only once, and only if accessibility is currently on: the state is
        // saved, then accessibility is turned off through the AccessibilityManager.
        if (Build.VERSION.SDK_INT == 17 && accessibilityWasEnabled == null && isAccessibilityEnabled()) {
            accessibilityWasEnabled = true;
            setAccessibilityEnabled(false);
        }
    }

    private boolean isAccessibilityEnabled() {
        return ((AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE))
                .isEnabled();
    }

    private void setAccessibilityEnabled(boolean enabled) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        try {
            // Calls the manager's declared setAccessibilityState by reflection; any failure,
            // including a missing method, is logged and ignored.
            final Method setStateMethod = accessibilityManager.getClass().getDeclaredMethod("setAccessibilityState", boolean.class);
            setStateMethod.setAccessible(true);
            setStateMethod.invoke(accessibilityManager, enabled);
            setStateMethod.setAccessible(false);
        } catch (Throwable e) {
            DebugLog.error("SystemWebViewImpl", "setAccessibilityEnabled failed", e);
        }
    }

    private void restoreAccessibility() {
        if (accessibilityWasEnabled != null) {
            setAccessibilityEnabled(accessibilityWasEnabled);
        }
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable throwable) {
            // If the failure looks like the WebView provider cannot load, the view is destroyed
            // and the error swallowed; any other throwable is rethrown.
            if (isWebViewUnavailable(throwable)) {
                try {
                    destroy();
                } catch (Throwable ignore) {
                }
            } else {
                throw throwable;
            }
        }
    }

    public static boolean isWebViewUnavailable(Throwable throwable) {
        // Searches the text DebugLog.getStackTrace returns for three markers: a package not found,
        // a failed WebView load, or no installed WebView provider.
        final String rootCause = DebugLog.getStackTrace(throwable);
        return rootCause.contains("android.content.pm.PackageManager$NameNotFoundException")
                || rootCause.contains("java.lang.RuntimeException: Cannot load WebView")
                || rootCause.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed");
    }

    @Override
    public void clearHistory() {
        // Native history is cleared only while active is true.
        if (active) {
            super.clearHistory();
        }
    }

    @Override
    public View asView() {
        return this;
    }
}
