/*
 * Tracks page-load state in the web view's attributes and arbitrates SSL errors. A page start sets
 * a loading flag and records proxy URLs, so a second proxy load destroys the web view; page
 * finishes that arrive without that flag are dropped. SSL errors are cancelled, or allowed by the
 * whitelist, by earlier user consent for the host, or through a blocking dialog whose cancel
 * button feeds an error finish back through the lifecycle dispatcher into onPageFinished.
 */
package com.android.wacai.webview.middleware.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;

import com.android.lanrovan.webview.LifeCycleDispatcher;
import com.android.wacai.webview.R;
import com.android.wacai.webview.SslWhitelist;
import com.android.lanrovan.webview.UrlUtils;
import com.android.lanrovan.webview.WacSslErrorHandler;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.error2.PageLabel;
import com.android.lanrovan.webview.middleware.IOnWebViewPageFinish;
import com.android.lanrovan.webview.middleware.Next;
import com.android.lanrovan.webview.middleware.NoOpMiddleWare;
import com.android.lanrovan.webview.middleware.Stop;
import com.android.wacai.webview.widget.WacCustomDialog;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLException;

public class DebugMiddleWare extends NoOpMiddleWare implements IOnWebViewPageFinish {

    /**
     * Per instance, true while this middleware's SSL dialog is open, so further errors are
     * cancelled instead of stacking dialogs.
     */
    boolean sslDialogShown;
    /**
     * Static, so consent given once covers the accepted hosts in every instance for the life of
     * the process; it is set only when a host is added.
     */
    private static boolean sslAccepted;
    private static final Set<String> sslAcceptedHosts = Collections.synchronizedSet(new HashSet<String>());

    private PageLabel lastError;
    private final String proxyLoadedKey = "IS_PROXY_URL_LOADED";
    private final String loadingKey = "is_loading";

    @Override
    public void onPageStarted(final WebViewContext webViewContext, String url, Stop stop,
            Next next) {
        webViewContext.getAttributes().put(loadingKey, true)   ;
        // Clears the error label left by a cancelled SSL dialog on the previous page.
        lastError = null;
        // a proxy url may only be loaded once per web view
        if (UrlUtils.isProxyUrl(url)) {
            if (webViewContext.getAttributes().getBoolean(proxyLoadedKey, false)) {
                webViewContext.getWebView().destroy();
                stop.stop();
                return;
            }
            webViewContext.getAttributes().put(proxyLoadedKey,  true);
        }
        next.next();
    }

    @Override
    public void onPageFinished(WebViewContext context, PageLabel label, Stop stop, Next next) {
        // ignore finish events without a started page load
        if (!context.getAttributes().getBoolean(loadingKey, false)) {
            stop.stop();
            return;
        }

        // An error finish leaves the flag set: the WebView's own finish of the failed page still
        // follows, and the page-state and bridge middlewares expect it after the error.
        if (label == null) {
            context.getAttributes().put(loadingKey, false);
        }
        next.next();
    }

    @Override
    public boolean onReceivedSslError(final WebViewContext webViewContext, final WacSslErrorHandler handler, final SslError error, Stop stop) {
        // A destroyed view cannot show a dialog, and an error without a URL cannot be matched to a
        // host, so either is cancelled at once.
        if (webViewContext.getWebView().isDestroyed() || error == null || error.getUrl() == null) {
            handler.cancel();
            stop.stop();
            return true;
        }

        if (SslWhitelist.getInstance().isTrusted(error.getUrl())) {
            handler.proceed();
            stop.stop();
            return true;
        }
        // Every SSL error that is not whitelisted is reported, including ones later allowed by
        // host consent.
        SdkManager.getInstance().getUpdater().printException(new SSLException(error.toString()));


        final Uri uri = Uri.parse(error.getUrl());

        // Example: after the user confirms for one host, a later error on that host proceeds
        // silently, while an error on any other host still shows the dialog.
        if (sslAccepted && sslAcceptedHosts.contains(uri.getHost())) {
            handler.proceed();
            stop.stop();
            return true;
        }

        if (sslDialogShown) {
            handler.cancel();
            stop.stop();
            return true;
        }


        Context context = webViewContext.getWebView().getAndroidContext();

        final WacCustomDialog dialog = new WacCustomDialog(context,
                context.getString(R.string.webv_dig_repay_title),
                uri.getHost() + context.getString(R.string.webv_ssl_error_message), false);
        // Back press and outside touch cannot close it, so the user must answer through the
        // buttons.
        dialog.setCancelable(false);
        dialog.setConfirmText(context.getString(R.string.webv_confirm_goon));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sslDialogShown = false;
            }
        });
        dialog.setDialogClick(new WacCustomDialog.DialogClick() {
            @Override
            public void onClickCancel() {
                handler.cancel();
                sslDialogShown = false;
                // The -11 label reaches onPageFinished as a non-null label, so the loading flag
                // stays set there.
                lastError = new PageLabel(-11, error.toString(), error.getUrl());
                LifeCycleDispatcher.dispatchPageFinished(webViewContext, lastError.getUrl(), lastError);
            }

            @Override
            public void onClickConfirm() {
                sslAcceptedHosts.add(uri.getHost());
                sslAccepted = true;
                sslDialogShown = false;
                handler.proceed();
            }
        });
        dialog.show();
        sslDialogShown = true;
        stop.stop();
        return true;
    }
}
