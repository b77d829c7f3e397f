/*
 * Stands for a JavaScript function the page passed to a native method: it holds the injected
 * object's name, the function's queue index and only a weak link to the view.
 */
package com.android.wacai.webview.jsbridge;

import com.android.lanrovan.webview.IWacWebView;

import java.lang.ref.WeakReference;

public class JsFunctionRef {
    private WeakReference<IWacWebView> viewRef;
    private String                     name;
    private int                        callbackId;
    private boolean                    alive = true;

    public JsFunctionRef(IWacWebView view, String injectName, int callbackId) {
        this.viewRef = new WeakReference<IWacWebView>(view);
        this.name = injectName;
        this.callbackId = callbackId;
    }

    /** Calls the page's function once with the JSON argument; later calls do nothing. */
    public void apply(String json) {
        IWacWebView view = viewRef.get();
        if (!alive || view == null) {
            return;
        }
        alive = false;
        // The false flag makes the injected callback delete the queue entry after this call,
        // matching the single use kept by alive.
        view.evalJavascript(String.format("javascript:window.%s.callback(%d,false,%s)", name, callbackId, json), null);
    }
}
