package com.android.lanrovan.webview.middleware;

/**
 * Marker of everything MiddleWareManager can chain; the IOnWebView* interfaces say which events
 * a middleware takes.
 */
public interface IMiddleWare {
}
