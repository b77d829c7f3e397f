/*
 * Chrome client that forwards page title, progress, JavaScript dialogs and file-choice requests to
 * LifeCycleDispatcher along with the shared WebViewContext. Dialog callbacks first check that the
 * context's host exists and is not destroyed; if not, the dialog is cancelled and reported as
 * handled. Native JsResult objects are wrapped in WacJsResult so the dispatcher can confirm or
 * cancel them. For the API 21 file chooser, one pending Uri[] callback is held in fileCallback
 * until onFileChosen answers it or a newer request replaces it.
 */
package com.android.lanrovan.webview.webview;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.Keep;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.lanrovan.webview.WacJsResult;
import com.android.lanrovan.webview.WebViewHost;
import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.LifeCycleDispatcher;

public class WacWebChromeClient extends WebChromeClient {

    private final String TAG = "WacWebChromeClient";

    /**
     * The one pending file-chooser callback, null when no choice is awaited.
     */
    private ValueCallback<Uri[]> fileCallback;

    private WebViewContext webViewContext;

    public WacWebChromeClient(WebViewContext context) {
        this.webViewContext = context;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // The host is destroyed only if it exists and is not already destroyed.
        if (!isHostAlive()) {
            return;
        }
        webViewContext.getHost().destroy();
    }

    private boolean isHostAlive() {
        // Alive means a context, a host, and a host not yet destroyed.
        if (webViewContext == null) return false;

        WebViewHost host = webViewContext.getHost();
        if (host == null || host.isDestroyed()) {
            return false;
        }

        return true;
    }


    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true after cancel tells WebView the dialog was handled, so no default alert
        // appears once the host is gone.
        if (!isHostAlive()) {
            result.cancel();
            return true;
        }

        // The dispatcher's return value decides whether WebView shows its own dialog; an alert has
        // no text result, so confirmWithResult just confirms.
        return LifeCycleDispatcher.dispatchJsAlert(webViewContext, url, message,
                new WacJsResult() {
                    @Override
                    public void confirmWithResult(String msg) {
                        result.confirm();
                    }

                    @Override
                    public void confirm() {
                        result.confirm();
                    }

                    @Override
                    public void cancel() {
                        result.cancel();
                    }
                });
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        if (!isHostAlive()) {
            result.cancel();
            return true;
        }

        // Same wrapping as the alert: confirm and confirmWithResult both give a plain confirm.
        return LifeCycleDispatcher.dispatchJsConfirm(webViewContext, url, message,
                new WacJsResult() {
                    @Override
                    public void confirmWithResult(String msg) {
                        result.confirm();
                    }

                    @Override
                    public void confirm() {
                        result.confirm();
                    }

                    @Override
                    public void cancel() {
                        result.cancel();
                    }
                });
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {
        if (!isHostAlive()) {
            result.cancel();
            return true;
        }

        // Only the prompt passes text back: confirmWithResult answers the prompt with msg.
        return LifeCycleDispatcher.dispatchJsPrompt(webViewContext, url, message, defaultValue,
                new WacJsResult() {
                    @Override
                    public void confirmWithResult(String msg) {
                        result.confirm(msg);
                    }

                    @Override
                    public void confirm() {
                        result.confirm();
                    }

                    @Override
                    public void cancel() {
                        result.cancel();
                    }
                });
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Base title handling is not called; only the dispatcher sees the title.
        LifeCycleDispatcher.dispatchReceivedTitle(webViewContext, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        LifeCycleDispatcher.dispatchProgress(webViewContext, newProgress);
    }

    //<!-------选择图片所需--------------------------------------------------------------------------
    @Keep
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        // Legacy chooser overloads, kept by @Keep, adapt the single-Uri callback and deliver the
        // chosen Uri straight to it, without touching fileCallback.
        ValueCallback<Uri> uriCallback = uri -> uploadFile.onReceiveValue(uri);
        LifeCycleDispatcher.dispatchFileChooser(webViewContext, uriCallback);
    }

    @Keep
    public void openFileChooser(ValueCallback uploadFile, String acceptType) {
        // Raw callback type, so the Uri is passed through unchecked.
        ValueCallback<Uri> uriCallback = uri -> uploadFile.onReceiveValue(uri);
        LifeCycleDispatcher.dispatchFileChooser(webViewContext, uriCallback);
    }

    @Keep
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                String capture) {
        ValueCallback<Uri> uriCallback = uri -> uploadFile.onReceiveValue(uri);
        LifeCycleDispatcher.dispatchFileChooser(webViewContext, uriCallback);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Keep
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // A still-pending earlier callback is answered with null first, so WebView is not left
        // waiting on it.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        fileCallback = filePathCallback;
        boolean binded;
        try {
            // the single chosen uri is delivered as an array, then the pending callback is released
            ValueCallback<Uri> uriCallback = uri -> {
                // Delivers only if this request is still the pending one, so a late answer to a
                // replaced request is dropped.
                if (fileCallback == filePathCallback) onFileChosen(uri);
            };
            LifeCycleDispatcher.dispatchFileChooser(webViewContext, uriCallback);
            binded = true;
        } catch (Throwable throwable) {
            // If dispatching throws, the callback is dropped and false tells WebView this client
            // will not invoke it.
            binded = false;
            fileCallback = null;
        }
        return binded;
    }

    public void onFileChosen(Uri uri) {
        // A chosen Uri arrives as a one-element array and null means nothing was chosen;
        // fileCallback must be non-null here, and clearing it afterwards stops a second answer.
        if (uri != null) {
            fileCallback.onReceiveValue(new Uri[]{uri});
        } else {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = null;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks every console message as handled here.
        return true;
    }
}
