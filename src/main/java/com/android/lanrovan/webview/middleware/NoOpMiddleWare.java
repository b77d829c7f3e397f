/*
 * Pass-through base for middlewares that override only some hooks: each void hook calls next at
 * once, and each boolean hook returns false without calling stop.
 */
package com.android.lanrovan.webview.middleware;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.ValueCallback;

import com.android.lanrovan.webview.WacJsResult;
import com.android.lanrovan.webview.WacSslErrorHandler;
import com.android.lanrovan.webview.WebViewContext;

/**
 * Only the before-create hook comes from an interface here; the other methods are plain public
 * methods a subclass can override.
 */
public abstract class NoOpMiddleWare implements IOnBeforeWebViewCreate {


    @Override
    public void beforeOnWebViewCreate(WebViewContext context, Stop stop, Next next) {
        next.next();
    }

    public void onProgressChanged(WebViewContext context, int progress, Stop stop, Next next) {
        next.next();
    }

    public void onPageStarted(WebViewContext context, String url, Stop stop, Next next) {
        next.next();
    }

    public void onActivityResult(WebViewContext context, int requestCode, int resultCode, Intent data, Stop stop, Next next) {
        next.next();
    }

    public void onTitleReceived(WebViewContext context, String title, Stop stop, Next next) {
        next.next();
    }

    public void onFileChooser(WebViewContext context, ValueCallback<Uri> callback, Stop stop, Next next) {
        next.next();
    }

    /**
     * The false result is returned without calling stop, so nothing marks the chain as stopped.
     */
    public boolean onReceivedSslError(WebViewContext context, WacSslErrorHandler handler, SslError error, Stop stop) {
        return false;
    }

    public boolean onJsAlert(WebViewContext context, String url, String message, WacJsResult result, Stop stop) {
        return false;
    }

    public boolean onJsPrompt(WebViewContext context, String url, String message, String defaultValue, WacJsResult result, Stop stop) {
        return false;
    }

    public boolean onJsConfirm(WebViewContext context, String url, String message, WacJsResult result, Stop stop) {
        return false;
    }
}
