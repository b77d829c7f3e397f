/*
 * Fans WebView lifecycle and client events out to the middleware chain held by MiddleWareManager,
 * with one static method per event. Each method picks the chain with a URL from the WebView
 * (original, start or current, depending on the event) and filters middleware by interface or
 * class. In the createObservable and execute calls, a middleware that does not match calls
 * next.next() right away. In the callUntilStop calls, the callback returns a value instead: false
 * or null for a middleware that does not match. The two creation events return the Observable from
 * createObservable, and the rest return void or a boolean.
 */
package com.android.lanrovan.webview;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.ValueCallback;

import com.android.lanrovan.webview.error2.PageLabel;
import com.android.lanrovan.webview.middleware.IOnBeforeWebViewCreate;
import com.android.lanrovan.webview.middleware.IOnWebViewActive;
import com.android.lanrovan.webview.middleware.IOnWebViewCreate;
import com.android.lanrovan.webview.middleware.IOnWebViewDeActive;
import com.android.lanrovan.webview.middleware.IOnWebViewDestroy;
import com.android.lanrovan.webview.middleware.IOnWebViewPageFinish;
import com.android.lanrovan.webview.middleware.IOnWebViewUrlLoad;
import com.android.lanrovan.webview.middleware.MiddleWareManager;
import com.android.lanrovan.webview.middleware.NoOpMiddleWare;
import com.lanrovan.lib.common.assist.DebugLog;

import rx.Observable;

/**
 * 生命周期转发器，负责把 WebView 的生命周期事件分发给各个中间件
 */
public class LifeCycleDispatcher {

    /**
     * 生命周期分发 创建WebView之前
     */
    public static Observable dispatchBeforeCreate(final WebViewContext webViewContext) {
        // The chain is keyed on the WebView's original URL. An IOnBeforeWebViewCreate middleware
        // gets the manager-supplied o plus stop and next, while any other middleware is passed
        // over by calling next.next() directly.
        return MiddleWareManager.getInstance().createObservable(webViewContext.getWebView().getOriginalUrl(), webViewContext, (ware, o, stop, next) -> {
            if (ware instanceof IOnBeforeWebViewCreate) {
                ((IOnBeforeWebViewCreate) ware).beforeOnWebViewCreate(o, stop, next);
            } else {
                next.next();
            }
            return null;
        });
    }

    /**
     * 生命周期分发 创建WebView
     */
    public static Observable dispatchCreate(final WebViewContext webViewContext) {
        // The DebugLog.enabled guard skips building the concatenated string, including
        // webViewContext's toString, when debug logging is off.
        if (DebugLog.enabled) {
            DebugLog.debug("LifeCycleDispatcher", "onWebViewCreate:" + webViewContext);
        }
        // Unlike dispatchBeforeCreate, a matching middleware receives webViewContext itself rather
        // than the o handed in by the manager.
        return MiddleWareManager.getInstance().createObservable(webViewContext.getWebView().getOriginalUrl(), webViewContext, (ware, o, stop, next) -> {
            if (ware instanceof IOnWebViewCreate) {
                if (DebugLog.enabled) {
                    DebugLog.debug("LifeCycleDispatcher", String.format("run onWebViewCreate in %s", ware.getClass().getName()));
                }
                ((IOnWebViewCreate) ware).onWebViewCreate(webViewContext, stop, next);
            } else {
                next.next();
            }
            return null;
        });
    }

    /**
     * WebView 被激活
     */
    public static void dispatchActive(final WebViewContext webViewContext) {
        if (DebugLog.enabled) {
            DebugLog.debug("LifeCycleDispatcher", "onActive");
        }

        // Returns before touching the chain when the host reports destroyed, so no
        // IOnWebViewActive middleware runs for it.
        if (webViewContext.getHost().isDestroyed()) {
            return;
        }
        // Uses execute rather than createObservable, so nothing is handed back to the caller; the
        // chain is keyed on the original URL, as in the create events.
        MiddleWareManager.getInstance().execute(webViewContext.getWebView().getOriginalUrl(), webViewContext, (ware, o, stop, next) -> {
            if (ware instanceof IOnWebViewActive) {
                if (DebugLog.enabled) {
                    DebugLog.debug("LifeCycleDispatcher", String.format("run onActive in %s ", ware.getClass().getName()));
                }
                ((IOnWebViewActive) ware).onActive(webViewContext, stop, next);
            } else {
                next.next();
            }
            return null;
        });
    }

    /**
     * Url 加载拦截
     */
    public static boolean dispatchUrlLoad(final WebViewContext webViewContext, final String url) {

        if (DebugLog.enabled) {
            DebugLog.debug("LifeCycleDispatcher", "onUrlLoad:" + url);
        }

        // A destroyed host short-circuits to true without asking any middleware.
        if (webViewContext.getHost().isDestroyed()) {
            return true;
        }

        // The callUntilStop callback gets only ware and stop, with no next. Each IOnWebViewUrlLoad
        // middleware's boolean becomes the callback's result, and other middleware yield false.
        // The cast needs the manager to hand back a Boolean.
        return (boolean) MiddleWareManager.getInstance().callUntilStop(webViewContext.getWebView().getOriginalUrl(), webViewContext, (ware, stop) -> {
            boolean res = false;
            if (ware instanceof IOnWebViewUrlLoad) {
                res = ((IOnWebViewUrlLoad) ware).onUrlLoad(webViewContext, url, stop);
                if (DebugLog.enabled) {
                    DebugLog.debug("LifeCycleDispatcher",
                            String.format("run onUrlLoad in %s with value %s",
                                    ware.getClass().getName(), res));
                }
            }
            return res;
        });
    }

    /**
     * 页面加载完成
     */
    public static void dispatchPageFinished(final WebViewContext webViewContext, final String url, final PageLabel label) {

        if (DebugLog.enabled) {
            DebugLog.debug("LifeCycleDispatcher", "onPageFinished:" + url);
            // The label is optional: a null label only skips the WebError log line, and it is
            // still passed to middleware unchanged.
            if (label != null) {
                DebugLog.debug("LifeCycleDispatcher", "WebError:" + label.getTitle());
            }
        }

        if (webViewContext.getHost().isDestroyed()) {
            return;
        }

        // This chain is keyed on getStartUrl rather than getOriginalUrl, so its middleware set can
        // differ from the one used for active and deactive events.
        MiddleWareManager.getInstance().execute(webViewContext.getWebView().getStartUrl(), webViewContext, (ware, o, stop, next) -> {
            if (ware instanceof IOnWebViewPageFinish) {
                if (DebugLog.enabled) {
                    DebugLog.debug("LifeCycleDispatcher", String.format("run onPageFinished in %s ", ware.getClass().getName()));
                }
                ((IOnWebViewPageFinish) ware).onPageFinished(o, label, stop, next);
            } else {
                next.next();
            }
            return null;
        });
    }

    /**
     * WebView UI 不可见
     */
    public static void dispatchDeActive(final WebViewContext webViewContext) {
        if (DebugLog.enabled) {
            DebugLog.debug("LifeCycleDispatcher", "onDeActive");
        }

        if (webViewContext.getHost().isDestroyed()) {
            return;
        }

        // onDeActive receives the manager-supplied o, whereas onActive is given webViewContext
        // directly.
        MiddleWareManager.getInstance().execute(webViewContext.getWebView().getOriginalUrl(), webViewContext, (ware, o, stop, next) -> {
            if (ware instanceof IOnWebViewDeActive) {
                if (DebugLog.enabled) {
                    DebugLog.debug("LifeCycleDispatcher", String.format("run onDeActive in %s ", ware.getClass().getName()));
                }
                ((IOnWebViewDeActive) ware).onDeActive(o, stop, next);
            } else {
                next.next();
            }
            return null;
        });
    }

    /**
     * 页面销毁
     */
    public static void dispatchDestroy(final WebViewContext webViewContext) {
        if (DebugLog.enabled) {
            DebugLog.debug("LifeCycleDispatcher", "onWebViewDestroyed:" + webViewContext);
        }
        // There is no isDestroyed check here, so destroy middleware still run when the host
        // already reports destroyed. IOnWebViewDestroy gets only stop, and every callback returns
        // null.
        MiddleWareManager.getInstance().callUntilStop(webViewContext.getWebView().getOriginalUrl(), webViewContext, (ware, stop) -> {
            if (ware instanceof IOnWebViewDestroy) {
                if (DebugLog.enabled) {
                    DebugLog.debug("LifeCycleDispatcher", String.format("run onWebViewDestroy in %s", ware.getClass().getName()));
                }
                ((IOnWebViewDestroy) ware).onWebViewDestroy(webViewContext, stop);
            }
            return null;
        });
    }

    /**
     * Forwards a received page title only to NoOpMiddleWare instances, in a chain keyed on the
     * start URL, and returns early for a destroyed host.
     */
    public static void dispatchReceivedTitle(final WebViewContext webViewContext, final String title) {
        if (webViewContext.getHost().isDestroyed()) {
            return;
        }

        MiddleWareManager.getInstance().execute(webViewContext.getWebView().getStartUrl(), webViewContext, (ware, o, stop, next) -> {
            if (ware instanceof NoOpMiddleWare) {
                ((NoOpMiddleWare) ware).onTitleReceived(o, title, stop, next);
            } else {
                next.next();
            }
            return null;
        });
    }

    /**
     * 加载进度变化，传入的 next 不做任何事
     */
    public static void dispatchProgress(WebViewContext webViewContext, int progress) {
        if (webViewContext.getHost().isDestroyed()) {
            return;
        }

        // callUntilStop supplies no next, so an empty lambda fills that parameter of
        // onProgressChanged.
        MiddleWareManager.getInstance().callUntilStop(webViewContext.getWebView().getStartUrl(), webViewContext, (ware, stop) -> {
            if (ware instanceof NoOpMiddleWare) {
                ((NoOpMiddleWare) ware).onProgressChanged(webViewContext, progress, stop, () -> {});
            }
            return null;
        });
    }

    /**
     * Routes a JavaScript alert to NoOpMiddleWare instances through callUntilStop keyed on
     * getCurrentUrl, and other middleware answer false. There is no destroyed-host check, and the
     * result is cast to boolean.
     */
    public static boolean dispatchJsAlert(final WebViewContext webViewContext, final String url, final String message, final WacJsResult result) {
        return (boolean) MiddleWareManager.getInstance().callUntilStop(webViewContext.getWebView().getCurrentUrl(), webViewContext, (ware, stop) -> {
            if (ware instanceof NoOpMiddleWare) {
                return ((NoOpMiddleWare) ware).onJsAlert(webViewContext, url, message, result, stop);
            } else {
                return false;
            }
        });
    }

    /**
     * Same pattern as dispatchJsAlert, routed to onJsConfirm.
     */
    public static boolean dispatchJsConfirm(final WebViewContext webViewContext, final String url, final String message, final WacJsResult result) {
        return (boolean) MiddleWareManager.getInstance().callUntilStop(webViewContext.getWebView().getCurrentUrl(), webViewContext, (ware, stop) -> {
            if (ware instanceof NoOpMiddleWare) {
                return ((NoOpMiddleWare) ware).onJsConfirm(webViewContext, url, message, result, stop);
            } else {
                return false;
            }
        });
    }

    /**
     * Same pattern as dispatchJsAlert, with defaultValue also forwarded to onJsPrompt.
     */
    public static boolean dispatchJsPrompt(final WebViewContext webViewContext, final String url, final String message, final String defaultValue, final WacJsResult result) {
        return (boolean) MiddleWareManager.getInstance().callUntilStop(webViewContext.getWebView().getCurrentUrl(), webViewContext, (ware, stop) -> {
            if (ware instanceof NoOpMiddleWare) {
                return ((NoOpMiddleWare) ware).onJsPrompt(webViewContext, url, message, defaultValue, result, stop);
            } else {
                return false;
            }
        });
    }

    /**
     * Hands url to each NoOpMiddleWare's onPageStarted, while the chain itself is chosen by
     * getCurrentUrl.
     */
    public static void dispatchUrlUpdate(final WebViewContext webViewContext, final String url) {
        MiddleWareManager.getInstance().execute(webViewContext.getWebView().getCurrentUrl(), webViewContext, (ware, o, stop, next) -> {
            if (ware instanceof NoOpMiddleWare) {
                ((NoOpMiddleWare) ware).onPageStarted(o, url, stop, next);
            } else {
                next.next();
            }
            return null;

        });
    }

    /**
     * Passes requestCode, resultCode and data through unchanged to each NoOpMiddleWare, in a chain
     * keyed on the current URL.
     */
    public static void dispatchActivityResult(final WebViewContext webViewContext, final int requestCode, final int resultCode, final Intent data) {
        MiddleWareManager.getInstance().execute(webViewContext.getWebView().getCurrentUrl(), webViewContext, (ware, o, stop, next) -> {
            if (ware instanceof NoOpMiddleWare) {
                ((NoOpMiddleWare) ware).onActivityResult(webViewContext, requestCode, resultCode, data, stop, next);
            } else {
                next.next();
            }
            return null;

        });
    }

    public static void dispatchSslError(final WebViewContext webViewContext, final WacSslErrorHandler sslErrorHandler, final SslError sslError) {
        // The method returns void, so the value from callUntilStop is dropped; sslErrorHandler and
        // sslError are handed to each NoOpMiddleWare.
        MiddleWareManager.getInstance().callUntilStop(webViewContext.getWebView().getCurrentUrl(), webViewContext, (ware, stop) -> {
            if (ware instanceof NoOpMiddleWare) {
                return ((NoOpMiddleWare) ware).onReceivedSslError(webViewContext, sslErrorHandler, sslError, stop);
            } else {
                return false;
            }
        });
    }

    /**
     * Passes the uploadFile callback on to NoOpMiddleWare instances, and other middleware are
     * passed over with next.next().
     */
    public static void dispatchFileChooser(final WebViewContext webViewContext, final ValueCallback<Uri> uploadFile) {
        MiddleWareManager.getInstance().execute(webViewContext.getWebView().getCurrentUrl(), webViewContext, (ware, o, stop, next) -> {
            if (ware instanceof NoOpMiddleWare) {
                ((NoOpMiddleWare) ware).onFileChooser(webViewContext, uploadFile, stop, next);
            } else {
                next.next();
            }
            return null;
        });
    }
}
